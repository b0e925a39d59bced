package com.genexus.gx.deployment;

import com.genexus.Application;
import com.genexus.GXTypeConstants;
import com.genexus.ModelContext;
import com.genexus.ui.GUIObjectString;
import com.genexus.ui.GXEdit;
import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

public final  class wwarning extends GXWorkpanel
{

	public wwarning( int remoteHandle )
	{
		super(remoteHandle, new ModelContext(wwarning .class));
	}

	public wwarning( int remoteHandle, ModelContext context )
	{
		super( remoteHandle , context );
	}

	protected String getObjectName( )
	{
		return "Warning" ;
	}

	protected String getFrmTitle( )
	{
		return "Warning" ;
	}

	protected GXMenuBar getMenuBar( )
	{
		return null;
	}

	protected int getFrmTop( )
	{
		return 0 ;
	}

	protected int getFrmLeft( )
	{
		return 0 ;
	}

	protected int getFrmWidth( )
	{
		return 397 ;
	}

	protected int getFrmHeight( )
	{
		return 294 ;
	}

	protected String getHelpId( )
	{
		return "HLP_WWarning.htm";
	}

	protected int getFrmBackground( )
	{
		return UIFactory.getColor(15) ;
	}

	protected int getFrmForeground( )
	{
		return UIFactory.getColor(6) ;
	}

	protected boolean isMainProgram( )
	{
		return false;
	}

	protected boolean isModal( )
	{
		return true;
	}

	protected boolean hasDBAccess( )
	{
		return false;
	}

	protected int getRefreshTimeout( )
	{
		return 0 ;
	}

	public boolean getRefreshTimeoutAlways( )
	{
		return true ;
	}

	protected boolean getPaintAfterStart( )
	{
		return true;
	}

	protected int getBorderStyle( )
	{
		return 2 ;
	}

	protected boolean getMaxButton( )
	{
		return true ;
	}

	protected boolean getMinButton( )
	{
		return true ;
	}

	protected boolean getCtrlBox( )
	{
		return true ;
	}

	protected boolean getShowInTaskbar( )
	{
		return true ;
	}

	protected String getFormIcon( )
	{
		return "";
	}

	protected boolean getAutocenter( )
	{
		return false ;
	}

	public void execute( String[] aP0 ,String[] aP1 ,String[] aP2 )
	{
		execute_int(aP0, aP1, aP2);
	}

	private void execute_int( String[] aP0 ,String[] aP1 ,String[] aP2 )
	{
		AV5Title = (String)aP0[0] ;
		this.aP0 = aP0 ;
		AV6Caption = (String)aP1[0] ;
		this.aP1 = aP1 ;
		AV7Text = (String)aP2[0] ;
		this.aP2 = aP2 ;
		start();
	}

	protected void standAlone( )
	{
		E11V0K2 ();
	}

	protected void GXRefresh( )
	{
		ControlsToVariables();
		GXRefreshCommand();
	}

	protected void GXRefreshCommand( )
	{
		standAlone();
		VariablesToControls();
	}

	public boolean isMDI( )
	{
		if (uwizard.isBatch ) {
			return false;
		}
		else
		{
			return super.isMDI() ;
		}
	}

	protected void GXStart( )
	{
		E12V0K2 ();
	}

	public void E12V0K2( )
	{
		eventNoLevelContext();
		// In batch mode the warnings go to the console and the panel closes
		if (uwizard.isBatch ) {
			System.out.println(AV6Caption);
			System.out.println(AV7Text);
			cleanup();
			return  ;
		}
		setCaption(AV5Title);
	}

	public void GXEnter( )
	{
		E13V0K2 ();
	}

	public void E13V0K2( )
	{
		eventLevelContext();
		returnInSub = true;
		cleanup();
	}

	protected void nextLoad( )
	{
	}

	protected void E11V0K2( )
	{
		nextLoad();
	}

	protected void screen( )
	{
		GXPanel1 = new GXPanel(this, 3, 21, 397, 294);
		setIBackground( UIFactory.getColor(15) );
		setIForeground( UIFactory.getColor(6) );
		GXPanel1.refreshFrame();
		edtavText = new GUIObjectString(new GXEdit(40, "", UIFactory.getFont("Courier New", 0, 9), 12, 40, 368, 207, GXPanel1, false, 2, GXTypeConstants.LONGVARCHAR, false, true), GXPanel1, 12, 40, 368, 207, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), false, "AV7Text");((GXEdit)edtavText.getGXComponent()).setAlignment(0);edtavText.addFocusListener(this);edtavText.getGXComponent().setHelpId("HLP_WWarning.htm");
		bttBtn_enter = UIFactory.getGXButton(GXPanel1 , "&OK", 291, 257, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttBtn_enter.setTooltip("OK"); bttBtn_enter.addActionListener(this); 
		lblCaption = UIFactory.getLabel(GXPanel1, AV6Caption, 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 14, 368, 13);
		focusManager.setControlList(new IFocusableControl[] {
				edtavText,
				bttBtn_enter
		});
	}

	protected void setFocusFirst( )
	{
	}

   public void reloadDynamicLists(int id) {
   }

	protected void VariablesToControls( )
	{
		edtavText.setValue(AV7Text);
	}

	protected void ControlsToVariables( )
	{
		AV7Text = edtavText.getValue();
	}

	protected void eventNoLevelContext( )
	{
		ControlsToVariables();
	}

	protected void eventLevelContext( )
	{
		ControlsToVariables();
	}

	protected void eventLevelResetContext( )
	{
	}

	protected void reloadGridRow( )
	{
	}

	protected void actionEventDispatch( Object eventSource )
	{
		if ( bttBtn_enter.isEventSource(eventSource) ) {
			E13V0K2 ();
			return ;
		}
	}

	protected void setCurrentGXCursor( Object eventSource )
	{
		if ( edtavText.isEventSource(eventSource) ) { setGXCursor( edtavText.getGXCursor() ); return  ;}
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	protected void updateAttributes( Object eventSource )
	{
		if ( edtavText.isEventSource(eventSource) ) { AV7Text = edtavText.getValue(); return  ;}
	}

	protected void itemEventDispatch( Object eventSource )
	{
	}

  public void mouseEventDispatch(Object eventSource, int modifier)
  {
  }

  public boolean keyEventDispatch(Object eventSource, int keyCode) {
        if (triggerEventEnter(eventSource, keyCode)) {
          E13V0K2 ();
          return true;
        }
        return false;
  }

  public boolean  menuActionPerformed( String action )
  {
  	return false;
  }

  public IGXButton getCancelButton() {
    return bttBtn_enter;
  }

	public void refreshArray(String array)
	{
	}

	protected void cleanup( )
	{
 		if ( cleanedUp )
		{
			return  ;
		}
		aP0[0] = AV5Title;
		aP1[0] = AV6Caption;
		aP2[0] = AV7Text;
		super.cleanup();
		Application.cleanup(context, this, remoteHandle);
	}

	public void initialize( )
	{
		returnInSub = (boolean)(false) ;
		reloadDynamicLists(0);
		Gx_err = (short)(0) ;
	}

	protected short Gx_err ;
	protected boolean returnInSub ;
	protected String AV5Title ;
	protected String AV6Caption ;
	protected String AV7Text ;
	protected String[] aP0 ;
	protected String[] aP1 ;
	protected String[] aP2 ;

	protected GXPanel GXPanel1;
	protected GUIObjectString edtavText;
	protected IGXButton bttBtn_enter;
	protected ILabel lblCaption;

}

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

public final  class wgetstri extends GXWorkpanel
{

	public wgetstri( int remoteHandle )
	{
		super(remoteHandle, new ModelContext(wgetstri .class));
	}

	public wgetstri( int remoteHandle, ModelContext context )
	{
		super( remoteHandle , context );
	}

	protected String getObjectName( )
	{
		return "GetStri" ;
	}

	protected String getFrmTitle( )
	{
		return "Get String" ;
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
		return 330 ;
	}

	protected int getFrmHeight( )
	{
		return 130 ;
	}

	protected String getHelpId( )
	{
		return "HLP_WGetStri.htm";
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

	public void execute( String[] aP0 ,String[] aP1 )
	{
		execute_int(aP0, aP1);
	}

	private void execute_int( String[] aP0 ,String[] aP1 )
	{
		AV5Value = (String)aP0[0] ;
		this.aP0 = aP0 ;
		AV6Title = (String)aP1[0] ;
		start();
	}

	protected void standAlone( )
	{
		E11V0J2 ();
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
		E12V0J2 ();
	}

	public void E12V0J2( )
	{
		eventNoLevelContext();
		AV7Ok = (byte)(0) ;
		// In batch mode nothing is asked and the value stays as it was
		if (uwizard.isBatch ) {
			cleanup();
			return  ;
		}
		setCaption(AV6Title);
	}

	public void GXEnter( )
	{
		E13V0J2 ();
	}

	public void E13V0J2( )
	{
		eventLevelContext();
		AV7Ok = (byte)(1) ;
		returnInSub = true;
		cleanup();
	}

	protected void nextLoad( )
	{
	}

	protected void E11V0J2( )
	{
		nextLoad();
	}

	protected void screen( )
	{
		GXPanel1 = new GXPanel(this, 3, 21, 330, 130);
		setIBackground( UIFactory.getColor(15) );
		setIForeground( UIFactory.getColor(6) );
		GXPanel1.refreshFrame();
		edtavValue = new GUIObjectString(new GXEdit(255, "", UIFactory.getFont("MS Sans Serif", 0, 8), 12, 36, 300, 21, GXPanel1, false, 2, GXTypeConstants.VARCHAR, false, true), GXPanel1, 12, 36, 300, 21, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 0, 8), true, "AV5Value");((GXEdit)edtavValue.getGXComponent()).setAlignment(0);edtavValue.addFocusListener(this);edtavValue.getGXComponent().setHelpId("HLP_WGetStri.htm");
		bttBtn_enter = UIFactory.getGXButton(GXPanel1 , "&OK", 12, 70, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttBtn_enter.setTooltip("OK"); bttBtn_enter.addActionListener(this); 
		bttBtn_cancel = UIFactory.getGXButton(GXPanel1 , "&Cancel", 223, 70, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttBtn_cancel.setTooltip("Cancel"); bttBtn_cancel.addActionListener(this); bttBtn_cancel.setFiresEvents(false);
		lblTitle = UIFactory.getLabel(GXPanel1, "Name :", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 14, 212, 13);
		focusManager.setControlList(new IFocusableControl[] {
				edtavValue,
				bttBtn_enter,
				bttBtn_cancel
		});
	}

	protected void setFocusFirst( )
	{
	}

   public void reloadDynamicLists(int id) {
   }

	protected void VariablesToControls( )
	{
		edtavValue.setValue(AV5Value);
	}

	protected void ControlsToVariables( )
	{
		AV5Value = edtavValue.getValue();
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
		if ( bttBtn_cancel.isEventSource(eventSource) ) {
			if ( canCleanup() )
			{
				cleanup();
			}
			return ;
		}
		if ( bttBtn_enter.isEventSource(eventSource) ) {
			E13V0J2 ();
			return ;
		}
	}

	protected void setCurrentGXCursor( Object eventSource )
	{
		if ( edtavValue.isEventSource(eventSource) ) { setGXCursor( edtavValue.getGXCursor() ); return  ;}
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	protected void updateAttributes( Object eventSource )
	{
		if ( edtavValue.isEventSource(eventSource) ) { AV5Value = edtavValue.getValue(); return  ;}
	}

	protected void itemEventDispatch( Object eventSource )
	{
	}

  public void mouseEventDispatch(Object eventSource, int modifier)
  {
  }

  public boolean keyEventDispatch(Object eventSource, int keyCode) {
        if (triggerEventEnter(eventSource, keyCode)) {
          E13V0J2 ();
          return true;
        }
        return false;
  }

  public boolean  menuActionPerformed( String action )
  {
  	return false;
  }

  public IGXButton getCancelButton() {
    return bttBtn_cancel;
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
		if ( AV7Ok == 1 )
		{
			aP0[0] = AV5Value;
		}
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
	protected String AV5Value ;
	protected String AV6Title ;
	protected byte AV7Ok ;
	protected String[] aP0 ;

	protected GXPanel GXPanel1;
	protected GUIObjectString edtavValue;
	protected IGXButton bttBtn_enter;
	protected IGXButton bttBtn_cancel;
	protected ILabel lblTitle;

}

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

public final  class werrorli extends GXWorkpanel
{

	public werrorli( int remoteHandle )
	{
		super(remoteHandle, new ModelContext(werrorli .class));
	}

	public werrorli( int remoteHandle, ModelContext context )
	{
		super( remoteHandle , context );
	}

	protected String getObjectName( )
	{
		return "ErrorLi" ;
	}

	protected String getFrmTitle( )
	{
		return "Classes not found" ;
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
		return "HLP_WErrorLi.htm";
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

	public void execute( String[] aP0 ,byte[] aP1 )
	{
		execute_int(aP0, aP1);
	}

	private void execute_int( String[] aP0 ,byte[] aP1 )
	{
		AV5Errores = (String)aP0[0] ;
		this.aP0 = aP0 ;
		AV6Out = (byte)aP1[0] ;
		this.aP1 = aP1 ;
		start();
	}

	protected void standAlone( )
	{
		E11V0I2 ();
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

	public void e12V072( )
	{
		eventLevelContext();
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
		E12V0I2 ();
	}

	public void E12V0I2( )
	{
		eventNoLevelContext();
		AV6Out = (byte)(0) ;
		// In batch mode the list goes to the console and the panel closes as if ignored
		if (uwizard.isBatch ) {
			System.out.println("Classes not found");
			System.out.println("The following classes weren\'t found :");
			System.out.println(AV5Errores);
			AV6Out = (byte)(1) ;
			cleanup();
			return  ;
		}
	}

	public void GXEnter( )
	{
		E13V0I2 ();
	}

	public void E13V0I2( )
	{
		eventLevelContext();
		AV6Out = (byte)(1) ;
		returnInSub = true;
		cleanup();
	}

	protected void nextLoad( )
	{
	}

	protected void E11V0I2( )
	{
		nextLoad();
	}

	protected void screen( )
	{
		GXPanel1 = new GXPanel(this, 3, 21, 397, 294);
		setIBackground( UIFactory.getColor(15) );
		setIForeground( UIFactory.getColor(6) );
		GXPanel1.refreshFrame();
		edtavErrores = new GUIObjectString(new GXEdit(40, "", UIFactory.getFont("Courier New", 0, 9), 12, 40, 368, 207, GXPanel1, false, 2, GXTypeConstants.LONGVARCHAR, false, true), GXPanel1, 12, 40, 368, 207, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), false, "AV5Errores");((GXEdit)edtavErrores.getGXComponent()).setAlignment(0);edtavErrores.addFocusListener(this);edtavErrores.getGXComponent().setHelpId("HLP_WErrorLi.htm");
		bttBtn_enter = UIFactory.getGXButton(GXPanel1 , "&Ignore", 12, 257, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttBtn_enter.setTooltip("Ignore"); bttBtn_enter.addActionListener(this); 
		bttBtn_cancel = UIFactory.getGXButton(GXPanel1 , "&Cancel", 291, 260, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttBtn_cancel.setTooltip("Cancel"); bttBtn_cancel.addActionListener(this); bttBtn_cancel.setFiresEvents(false);
		lblTitle = UIFactory.getLabel(GXPanel1, "The following classes weren\'t found :", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 14, 212, 13);
		focusManager.setControlList(new IFocusableControl[] {
				edtavErrores,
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
		edtavErrores.setValue(AV5Errores);
	}

	protected void ControlsToVariables( )
	{
		AV5Errores = edtavErrores.getValue();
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
			E13V0I2 ();
			return ;
		}
	}

	protected void setCurrentGXCursor( Object eventSource )
	{
		if ( edtavErrores.isEventSource(eventSource) ) { setGXCursor( edtavErrores.getGXCursor() ); return  ;}
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	protected void updateAttributes( Object eventSource )
	{
		if ( edtavErrores.isEventSource(eventSource) ) { AV5Errores = edtavErrores.getValue(); return  ;}
	}

	protected void itemEventDispatch( Object eventSource )
	{
	}

  public void mouseEventDispatch(Object eventSource, int modifier)
  {
  }

  public boolean keyEventDispatch(Object eventSource, int keyCode) {
        if (triggerEventEnter(eventSource, keyCode)) {
          E13V0I2 ();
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
		aP0[0] = AV5Errores;
		aP1[0] = AV6Out;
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
	protected String AV5Errores ;
	protected byte AV6Out ;
	protected String[] aP0 ;
	protected byte[] aP1 ;

	protected GXPanel GXPanel1;
	protected GUIObjectString edtavErrores;
	protected IGXButton bttBtn_enter;
	protected IGXButton bttBtn_cancel;
	protected ILabel lblTitle;

}

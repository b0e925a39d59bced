/*
 * Shows a fixed-size, non-modal About window that uses no database. screen() builds one panel
 * holding an OK button, three labels, a logo image and a framing rectangle. startEvent() then sets
 * the window caption from a localized message and replaces the placeholder text of the build and
 * runtime labels. The class keeps no data variables, so the transfers between variables and
 * controls are empty and a refresh only reaches the empty load chain. Pressing OK closes the
 * window through cleanup(), which returns early once cleanedUp is set.
 */
package com.genexus.gx.deployment;

import com.genexus.Application;
import com.genexus.Messages;
import com.genexus.ModelContext;
import com.genexus.PrivateUtilities;
import com.genexus.distributed.ORBClientFactory;
import com.genexus.ui.ApplicationUI;
import com.genexus.ui.GXMenuBar;
import com.genexus.ui.GXPanel;
import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;
import com.genexus.uifactory.IGXButton;
import com.genexus.uifactory.IGXImage;
import com.genexus.uifactory.IGXRectangle;
import com.genexus.uifactory.ILabel;
import com.genexus.uifactory.UIFactory;

public final  class wabout extends GXWorkpanel
{

	public wabout( int remoteHandle )
	{
		super(remoteHandle, new ModelContext(wabout .class));
	}

	public wabout( int remoteHandle, ModelContext context )
	{
		super( remoteHandle , context );
	}

	protected String getObjectName( )
	{
		return "About" ;
	}

	protected String getFrmTitle( )
	{
		return "About" ;
	}

	protected GXMenuBar getMenuBar( )
	{
		return ApplicationUI.getDefaultMenuBar(this);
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
		return 302 ;
	}

	protected int getFrmHeight( )
	{
		return 138 ;
	}

	protected String getHelpId( )
	{
		return "HLP_WAbout.htm";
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
		return false;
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
		return 3 ;
	}

	protected boolean getMaxButton( )
	{
		return false ;
	}

	protected boolean getMinButton( )
	{
		return false ;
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

	/**
	 * Takes no parameters, so execute_int has nothing to copy into fields before calling start().
	 */
	public void execute( )
	{
		execute_int();
	}

	private void execute_int( )
	{
		start();
	}

	protected void standAlone( )
	{
		loadEvent ();
	}

	/**
	 * Reads controls into variables, then reloads and writes them back. Both transfers are empty
	 * here, so a refresh only ends up calling the empty nextLoad().
	 */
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

	protected void GXStart( )
	{
		startEvent ();
	}

	/**
	 * Needs the controls from screen() to exist, since it sets captions on lblBuild, lblRuntime
	 * and bttCancel. The window caption is the localized menu text with its mnemonic marker
	 * removed. The runtime label reads, for example, "Using X, Y" when the UI name is X and the
	 * ORB name is Y.
	 */
	public void startEvent( )
	{
		eventNoLevelContext();
		Messages msg = Application.getClientMessages();
		setCaption(PrivateUtilities.removeMnemonicKey(msg.getMessage("GX_MnuAbout")));
		lblBuild.setCaption("Generator Build 10.3.115793");
		lblRuntime.setCaption("Using " + UIFactory.getUIName() + ", " + ORBClientFactory.getORBName());
		bttCancel.setCaption(msg.getMessage("GXM_button_ok"));
	}

	protected void nextLoad( )
	{
	}

	protected void loadEvent( )
	{
		nextLoad();
	}

	/**
	 * Builds every control on a single panel sized to the form, 302 by 138. The build and runtime
	 * labels start with placeholder text that startEvent overwrites. The focus list holds only the
	 * OK button.
	 */
	protected void screen( )
	{
		panel1 = new GXPanel(this, 3, 21, 302, 138);
		setIBackground( UIFactory.getColor(15) );
		setIForeground( UIFactory.getColor(6) );
		panel1.refreshFrame();
		// The form listens for this button's actions, and actionEventDispatch matches it as its
		// only source.
		bttCancel = UIFactory.getGXButton(panel1 , "&Ok", 223, 106, 71, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttCancel.setTooltip("Ok"); bttCancel.addActionListener(this); bttCancel.setFiresEvents(false);
		lblApplication = UIFactory.getLabel(panel1, "GeneXus Java Application", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 21, 150, 13);
		lblBuild = UIFactory.getLabel(panel1, "XXXXXXXXXXXXXXXXXXX", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 45, 153, 13);
		lblRuntime = UIFactory.getLabel(panel1, "XXXXXXXXXXXXXXXXXXX", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 70, 153, 13);
		imgLogo = UIFactory.getGXImage(panel1, "logochico1.jpg", 223, 9, 72, 84);
		rctFrame = UIFactory.getGXRectangle(panel1, 1, 0, 8, 209, 120, Integer.MAX_VALUE, UIFactory.getColor(8), 2);
		focusManager.setControlList(new IFocusableControl[] {
				bttCancel
		});
	}

	/**
	 * Puts focus on the OK button, the only focusable control.
	 */
	protected void setFocusFirst( )
	{
		setFocus(bttCancel, true);
	}

   public void reloadDynamicLists(int id) {
   }

	protected void VariablesToControls( )
	{
	}

	protected void ControlsToVariables( )
	{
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

	/**
	 * Only the OK button is matched. The window closes only when canCleanup() allows it; otherwise
	 * it stays open. The early return stops any further dispatch.
	 */
	protected void actionEventDispatch( Object eventSource )
	{
		if ( bttCancel.isEventSource(eventSource) ) {
			if ( canCleanup() )
			{
				cleanup();
			}
			return ;
		}
	}

	protected void setCurrentGXCursor( Object eventSource )
	{
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	protected void updateAttributes( Object eventSource )
	{
	}

	protected void itemEventDispatch( Object eventSource )
	{
	}

  public void mouseEventDispatch(Object eventSource, int modifier)
  {
  }

  /**
   * Returns true when triggerEventEnter reports a match, but takes no other action because this
   * form defines no Enter event. Every other key returns false.
   */
  public boolean keyEventDispatch(Object eventSource, int keyCode) {
        if (triggerEventEnter(eventSource, keyCode)) {
          return true;
        }
        return false;
  }

  public boolean  menuActionPerformed( String action )
  {
  	return false;
  }

  /**
   * Hands out the OK button as this form's cancel button.
   */
  public IGXButton getCancelButton() {
    return bttCancel;
  }

	public void refreshArray(String array)
	{
	}

	/**
	 * The cleanedUp check makes repeated calls return before any teardown. The base teardown runs
	 * before the context is released through Application.cleanup.
	 */
	protected void cleanup( )
	{
 		if ( cleanedUp )
		{
			return  ;
		}
		super.cleanup();
		Application.cleanup(context, this, remoteHandle);
	}

	/**
	 * Resets the error code to zero before the form runs.
	 */
	public void initialize( )
	{
		reloadDynamicLists(0);
		gxErr = 0 ;
	}

	protected short gxErr ;

	protected GXPanel panel1;
	protected IGXButton bttCancel;
	protected ILabel lblApplication;
	protected ILabel lblBuild;
	protected ILabel lblRuntime;
	protected IGXImage imgLogo;
	protected IGXRectangle rctFrame;

}

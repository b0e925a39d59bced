/*
 * Shows a modal window listing classes that could not be found and reports back whether the user
 * chose to ignore them. The caller passes one-element arrays: execute reads the list text and the
 * flag from slot 0, and cleanup writes the current text and flag back into the same slots, so the
 * arrays serve as return values. The list text moves between the errors field and the edit control
 * through VariablesToControls and ControlsToVariables. Ignore sets the flag to 1, while Cancel
 * leaves the 0 set in startEvent. In batch mode the list is printed to standard output and the
 * window closes at once with the flag set to 1.
 */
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

	public void execute( String[] errorsHolder ,byte[] ignoredHolder )
	{
		execute_int(errorsHolder, ignoredHolder);
	}

	/**
	 * Both arrays must be non-null and have at least one element, or these reads throw. The array
	 * references are kept so cleanup can write results into them. startEvent overwrites the
	 * incoming flag, so its value on entry does not affect the result.
	 */
	private void execute_int( String[] errorsHolder ,byte[] ignoredHolder )
	{
		errors = errorsHolder[0] ;
		this.errorsHolder = errorsHolder ;
		ignored = ignoredHolder[0] ;
		this.ignoredHolder = ignoredHolder ;
		start();
	}

	protected void standAlone( )
	{
		loadEvent ();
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

	public void refreshEvent( )
	{
		eventLevelContext();
	}

	/**
	 * In batch mode the window is never treated as MDI, whatever the base class would report.
	 */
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
		startEvent ();
	}

	/**
	 * Resets the flag to 0, so closing by Cancel, or by any path other than Ignore, returns 0. In
	 * batch mode the flag must be set to 1 before cleanup(), because cleanup copies it into the
	 * caller's array.
	 */
	public void startEvent( )
	{
		eventNoLevelContext();
		ignored = 0 ;
		// In batch mode the list goes to the console and the panel closes as if ignored
		if (uwizard.isBatch ) {
			System.out.println("Classes not found");
			System.out.println("The following classes weren\'t found :");
			System.out.println(errors);
			ignored = 1 ;
			cleanup();
			return  ;
		}
	}

	public void GXEnter( )
	{
		enterEvent ();
	}

	/**
	 * Reached from the Ignore button and from keys that triggerEventEnter matches. The control
	 * text is read into errors first, so the caller gets back the text as it stands in the
	 * control, together with flag 1.
	 */
	public void enterEvent( )
	{
		eventLevelContext();
		ignored = 1 ;
		returnInSub = true;
		cleanup();
	}

	protected void nextLoad( )
	{
	}

	protected void loadEvent( )
	{
		nextLoad();
	}

	/**
	 * The list is a multi-line long-text edit in a fixed-pitch font, bound under the name
	 * AV5Errores. The focus order is list, then Ignore, then Cancel.
	 */
	protected void screen( )
	{
		panel1 = new GXPanel(this, 3, 21, 397, 294);
		setIBackground( UIFactory.getColor(15) );
		setIForeground( UIFactory.getColor(6) );
		panel1.refreshFrame();
		edtErrors = new GUIObjectString(new GXEdit(40, "", UIFactory.getFont("Courier New", 0, 9), 12, 40, 368, 207, panel1, false, 2, GXTypeConstants.LONGVARCHAR, false, true), panel1, 12, 40, 368, 207, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), false, "AV5Errores");((GXEdit)edtErrors.getGXComponent()).setAlignment(0);edtErrors.addFocusListener(this);edtErrors.getGXComponent().setHelpId("HLP_WErrorLi.htm");
		bttEnter = UIFactory.getGXButton(panel1 , "&Ignore", 12, 257, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttEnter.setTooltip("Ignore"); bttEnter.addActionListener(this); 
		bttCancel = UIFactory.getGXButton(panel1 , "&Cancel", 291, 260, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttCancel.setTooltip("Cancel"); bttCancel.addActionListener(this); bttCancel.setFiresEvents(false);
		lblTitle = UIFactory.getLabel(panel1, "The following classes weren\'t found :", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 14, 212, 13);
		focusManager.setControlList(new IFocusableControl[] {
				edtErrors,
				bttEnter,
				bttCancel
		});
	}

	protected void setFocusFirst( )
	{
	}

   public void reloadDynamicLists(int id) {
   }

	/**
	 * Pushes the errors text into the edit control; ControlsToVariables below does the reverse.
	 */
	protected void VariablesToControls( )
	{
		edtErrors.setValue(errors);
	}

	protected void ControlsToVariables( )
	{
		errors = edtErrors.getValue();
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
	 * Cancel is checked first and closes only when canCleanup() allows it, leaving the flag at 0.
	 * Ignore goes through enterEvent, which calls cleanup without that check.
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
		if ( bttEnter.isEventSource(eventSource) ) {
			enterEvent ();
			return ;
		}
	}

	protected void setCurrentGXCursor( Object eventSource )
	{
		// Passes the list control's cursor to the form only when that control raised the event.
		if ( edtErrors.isEventSource(eventSource) ) { setGXCursor( edtErrors.getGXCursor() ); return  ;}
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	/**
	 * Keeps errors in step with the edit control when the control raises the event, so cleanup
	 * writes back the latest text.
	 */
	protected void updateAttributes( Object eventSource )
	{
		if ( edtErrors.isEventSource(eventSource) ) { errors = edtErrors.getValue(); return  ;}
	}

	protected void itemEventDispatch( Object eventSource )
	{
	}

  public void mouseEventDispatch(Object eventSource, int modifier)
  {
  }

  /**
   * A matched key runs the same path as the Ignore button, sets the flag to 1 and closes the
   * window.
   */
  public boolean keyEventDispatch(Object eventSource, int keyCode) {
        if (triggerEventEnter(eventSource, keyCode)) {
          enterEvent ();
          return true;
        }
        return false;
  }

  public boolean  menuActionPerformed( String action )
  {
  	return false;
  }

  public IGXButton getCancelButton() {
    return bttCancel;
  }

	public void refreshArray(String array)
	{
	}

	/**
	 * Writes the results into the caller's arrays before the base teardown. Once cleanedUp is set,
	 * later calls return before writing anything, so the first close decides what the caller sees.
	 */
	protected void cleanup( )
	{
 		if ( cleanedUp )
		{
			return  ;
		}
		errorsHolder[0] = errors;
		ignoredHolder[0] = ignored;
		super.cleanup();
		Application.cleanup(context, this, remoteHandle);
	}

	/**
	 * Clears returnInSub and the error code before the form runs.
	 */
	public void initialize( )
	{
		returnInSub = false ;
		reloadDynamicLists(0);
		gxErr = 0 ;
	}

	protected short gxErr ;
	protected boolean returnInSub ;
	protected String errors ;
	protected byte ignored ;
	/**
	 * One-element arrays owned by the caller; slot 0 receives the results when cleanup runs.
	 */
	protected String[] errorsHolder ;
	protected byte[] ignoredHolder ;

	protected GXPanel panel1;
	protected GUIObjectString edtErrors;
	protected IGXButton bttEnter;
	protected IGXButton bttCancel;
	protected ILabel lblTitle;

}

/*
 * Shows a modal warning window with a bold caption label, a multi-line text box and an OK button,
 * and hands the three strings back through the caller's arrays. execute copies element 0 of each
 * holder into the fields and calls start. In batch mode startEvent prints the caption and text to
 * standard output and closes at once. Otherwise the window stays open until OK or Enter runs
 * enterEvent. Either way cleanup writes title, caption and text back into the holders, so the text
 * box's content at closing becomes textHolder[0].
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

	/**
	 * Each holder must be non-null with at least one element, because execute_int reads element 0
	 * of all three before anything else runs.
	 */
	public void execute( String[] titleHolder ,String[] captionHolder ,String[] textHolder )
	{
		execute_int(titleHolder, captionHolder, textHolder);
	}

	private void execute_int( String[] titleHolder ,String[] captionHolder ,String[] textHolder )
	{
		title = titleHolder[0] ;
		// The arrays are kept, not only their first values, so that cleanup can write the final
		// values back into the caller's arrays.
		this.titleHolder = titleHolder ;
		caption = captionHolder[0] ;
		this.captionHolder = captionHolder ;
		text = textHolder[0] ;
		this.textHolder = textHolder ;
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

	/**
	 * A batch run is never shown as an MDI child, because no window is meant to appear in that
	 * mode.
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

	public void startEvent( )
	{
		// The text box is read into the text field before the batch branch, so the printed text is
		// whatever the control holds at start.
		eventNoLevelContext();
		// In batch mode the warnings go to the console and the panel closes
		if (uwizard.isBatch ) {
			System.out.println(caption);
			System.out.println(text);
			// Closing here writes the holders back and skips setCaption, so a batch run never sets
			// a window title.
			cleanup();
			return  ;
		}
		setCaption(title);
	}

	public void GXEnter( )
	{
		enterEvent ();
	}

	public void enterEvent( )
	{
		eventLevelContext();
		// The flag is set before cleanup, and initialize clears it again at the next start.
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

	protected void screen( )
	{
		panel1 = new GXPanel(this, 3, 21, 397, 294);
		setIBackground( UIFactory.getColor(15) );
		setIForeground( UIFactory.getColor(6) );
		panel1.refreshFrame();
		// The box is bound to the variable name AV7Text; its value comes from VariablesToControls,
		// not from this constructor call, which passes an empty string.
		edtText = new GUIObjectString(new GXEdit(40, "", UIFactory.getFont("Courier New", 0, 9), 12, 40, 368, 207, panel1, false, 2, GXTypeConstants.LONGVARCHAR, false, true), panel1, 12, 40, 368, 207, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("Courier New", 0, 9), false, "AV7Text");((GXEdit)edtText.getGXComponent()).setAlignment(0);edtText.addFocusListener(this);edtText.getGXComponent().setHelpId("HLP_WWarning.htm");
		bttEnter = UIFactory.getGXButton(panel1 , "&OK", 291, 257, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttEnter.setTooltip("OK"); bttEnter.addActionListener(this); 
		// The label takes the caption once, when the screen is built, so a later change to the
		// caption field does not reach the label.
		lblCaption = UIFactory.getLabel(panel1, caption, 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 14, 368, 13);
		// The tab order is the text box first, then the OK button.
		focusManager.setControlList(new IFocusableControl[] {
				edtText,
				bttEnter
		});
	}

	protected void setFocusFirst( )
	{
	}

   public void reloadDynamicLists(int id) {
   }

	protected void VariablesToControls( )
	{
		// The text field flows into the control here, and ControlsToVariables flows it back.
		edtText.setValue(text);
	}

	protected void ControlsToVariables( )
	{
		text = edtText.getValue();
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
		if ( bttEnter.isEventSource(eventSource) ) {
			enterEvent ();
			return ;
		}
	}

	protected void setCurrentGXCursor( Object eventSource )
	{
		if ( edtText.isEventSource(eventSource) ) { setGXCursor( edtText.getGXCursor() ); return  ;}
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	protected void updateAttributes( Object eventSource )
	{
		// A change in the text box is copied into the text field at once, so cleanup hands back
		// the edited text even if no later read of the controls happens.
		if ( edtText.isEventSource(eventSource) ) { text = edtText.getValue(); return  ;}
	}

	protected void itemEventDispatch( Object eventSource )
	{
	}

  public void mouseEventDispatch(Object eventSource, int modifier)
  {
  }

  public boolean keyEventDispatch(Object eventSource, int keyCode) {
        // triggerEventEnter decides whether the key counts as Enter; returning true marks the key
        // as handled, and false lets other handling go on.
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
    // The OK button also serves as the cancel button, so cancelling runs through the same button
    // and leads to the same write-back.
    return bttEnter;
  }

	public void refreshArray(String array)
	{
	}

	protected void cleanup( )
	{
 		// When the panel is already marked as cleaned up, the holders are left as they are, so a
 		// second call does not overwrite them again.
 		if ( cleanedUp )
		{
			return  ;
		}
		// The holders are filled before the base cleanup and Application.cleanup release the
		// panel, so the caller reads the final values after execute returns.
		titleHolder[0] = title;
		captionHolder[0] = caption;
		textHolder[0] = text;
		super.cleanup();
		Application.cleanup(context, this, remoteHandle);
	}

	public void initialize( )
	{
		returnInSub = false ;
		reloadDynamicLists(0);
		gxErr = 0 ;
	}

	protected short gxErr ;
	protected boolean returnInSub ;
	protected String title ;
	protected String caption ;
	protected String text ;
	protected String[] titleHolder ;
	protected String[] captionHolder ;
	protected String[] textHolder ;

	protected GXPanel panel1;
	protected GUIObjectString edtText;
	protected IGXButton bttEnter;
	protected ILabel lblCaption;

}

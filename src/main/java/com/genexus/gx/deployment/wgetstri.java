/*
 * A modal panel that asks for one string and hands it back through the caller's array. execute
 * stores the value and title, then start() shows the panel, and startEvent clears ok and sets the
 * caption. OK or Enter sets ok to 1 before cleanup, and cleanup copies value into valueHolder[0]
 * only then. Cancel, and batch mode, which closes the panel as soon as it starts, leave the
 * caller's array as it was.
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

	/**
	 * Only index 0 of each array is read, and valueHolder[0] is also where the result goes. For
	 * example, if it holds "abc" and the user types "xyz" and presses OK, it ends as "xyz"; after
	 * Cancel it stays "abc".
	 */
	public void execute( String[] valueHolder ,String[] titleHolder )
	{
		execute_int(valueHolder, titleHolder);
	}

	private void execute_int( String[] valueHolder ,String[] titleHolder )
	{
		// value starts as the caller's string, so any close other than OK writes nothing new.
		value = valueHolder[0] ;
		this.valueHolder = valueHolder ;
		title = titleHolder[0] ;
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

	public boolean isMDI( )
	{
		// In batch mode the panel is never an MDI child.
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
		eventNoLevelContext();
		// ok is reset here so that a close by anything but OK or Enter leaves the holder
		// untouched.
		ok = 0 ;
		// In batch mode nothing is asked and the value stays as it was
		if (uwizard.isBatch ) {
			cleanup();
			return  ;
		}
		// The title passed in becomes the window caption; the label keeps its fixed text.
		setCaption(title);
	}

	public void GXEnter( )
	{
		enterEvent ();
	}

	public void enterEvent( )
	{
		eventLevelContext();
		// ok has to be 1 before cleanup runs, because cleanup reads it to decide whether to write
		// back the value.
		ok = 1 ;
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
		panel1 = new GXPanel(this, 3, 21, 330, 130);
		setIBackground( UIFactory.getColor(15) );
		setIForeground( UIFactory.getColor(6) );
		panel1.refreshFrame();
		edtValue = new GUIObjectString(new GXEdit(255, "", UIFactory.getFont("MS Sans Serif", 0, 8), 12, 36, 300, 21, panel1, false, 2, GXTypeConstants.VARCHAR, false, true), panel1, 12, 36, 300, 21, UIFactory.getColor(5), UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 0, 8), true, "AV5Value");((GXEdit)edtValue.getGXComponent()).setAlignment(0);edtValue.addFocusListener(this);edtValue.getGXComponent().setHelpId("HLP_WGetStri.htm");
		bttEnter = UIFactory.getGXButton(panel1 , "&OK", 12, 70, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttEnter.setTooltip("OK"); bttEnter.addActionListener(this); 
		bttCancel = UIFactory.getGXButton(panel1 , "&Cancel", 223, 70, 89, 23, UIFactory.getFont("MS Sans Serif", 0, 8)); bttCancel.setTooltip("Cancel"); bttCancel.addActionListener(this); bttCancel.setFiresEvents(false);
		lblTitle = UIFactory.getLabel(panel1, "Name :", 0, Integer.MAX_VALUE, UIFactory.getColor(8), UIFactory.getFont("MS Sans Serif", 1, 8), false, 0, 13, 14, 212, 13);
		// Focus moves from the edit to OK to Cancel.
		focusManager.setControlList(new IFocusableControl[] {
				edtValue,
				bttEnter,
				bttCancel
		});
	}

	protected void setFocusFirst( )
	{
	}

   public void reloadDynamicLists(int id) {
   }

	protected void VariablesToControls( )
	{
		edtValue.setValue(value);
	}

	protected void ControlsToVariables( )
	{
		// enterEvent calls this through eventLevelContext, so the typed text is in value before
		// cleanup copies it.
		value = edtValue.getValue();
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
		// Cancel closes only when canCleanup allows it; ok stays 0, so nothing is written back.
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
		if ( edtValue.isEventSource(eventSource) ) { setGXCursor( edtValue.getGXCursor() ); return  ;}
	}

	protected void gotFocusEventDispatch( Object eventSource )
	{
	}

	protected void focusEventDispatch( Object eventSource )
	{
	}

	protected void updateAttributes( Object eventSource )
	{
		// This keeps value in step with the edit as the user changes it.
		if ( edtValue.isEventSource(eventSource) ) { value = edtValue.getValue(); return  ;}
	}

	protected void itemEventDispatch( Object eventSource )
	{
	}

  public void mouseEventDispatch(Object eventSource, int modifier)
  {
  }

  public boolean keyEventDispatch(Object eventSource, int keyCode) {
        // A key that triggerEventEnter accepts takes the same path as the OK button.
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

	protected void cleanup( )
	{
 		// OK, Enter, Cancel and a batch start all reach cleanup; this check lets only the first
 		// call write the holder and release the panel.
 		if ( cleanedUp )
		{
			return  ;
		}
		if ( ok == 1 )
		{
			valueHolder[0] = value;
		}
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
	protected String value ;
	protected String title ;
	/**
	 * ok is 1 only after enterEvent and 0 otherwise, and it decides the write-back in cleanup.
	 */
	protected byte ok ;
	/**
	 * The caller's own array; its element 0 is replaced on OK.
	 */
	protected String[] valueHolder ;

	protected GXPanel panel1;
	protected GUIObjectString edtValue;
	protected IGXButton bttEnter;
	protected IGXButton bttCancel;
	protected ILabel lblTitle;

}

/* Stand-in for the runtime library: a push button made by UIFactory. */
package com.genexus.uifactory;

import com.genexus.ui.GXWorkpanel;
import com.genexus.ui.IFocusableControl;

public interface IGXButton extends IFocusableControl
{
	void setTooltip(String text);

	// A click goes to the panel's actionEventDispatch, a key to its keyEventDispatch, with the button as source
	void addActionListener(GXWorkpanel panel);

	void setFiresEvents(boolean firesEvents);

	boolean isEventSource(Object eventSource);

	void setGXEnabled(int enabled);

	void setCaption(String caption);
}

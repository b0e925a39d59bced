/*
 * Stand-in for the runtime library: the context a panel runs in. msgStatus shows a text in the
 * status bar of the panel that registered one, and prints it (when not empty) while no window shows it.
 */
package com.genexus;

import com.genexus.ui.GXStatusBar;

public class ModelContext
{
	public GXStatusBar statusBar;

	public ModelContext(Class packageClass)
	{
	}

	public void msgStatus(String text)
	{
		if (statusBar != null)
			statusBar.setStatusPanelText(0, text);
		if ((statusBar == null || !statusBar.isShowing()) && text.length() > 0)
			System.out.println(text);
	}
}

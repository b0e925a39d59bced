/* Stand-in for the runtime library: a page of a tab control, with its own panel. */
package com.genexus.ui;

import com.genexus.PrivateUtilities;

import java.awt.Color;

public class GXTabPage
{
	private final GXPanel page = new GXPanel();

	// The page fills the tab control's content area; x, y, width, height and the last two arguments are not used
	public GXTabPage(GXTabControl control, String caption, int x, int y, int width, int height, int background, int foreground, int p1, int p2)
	{
		page.setBackground(new Color(background));
		page.setForeground(new Color(foreground));
		control.tabs.addTab(PrivateUtilities.removeMnemonicKey(caption), page);
	}

	public GXPanel getGXPanel()
	{
		return page;
	}
}

/* Stand-in for the runtime library: the status bar at the bottom of a panel. */
package com.genexus.ui;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class GXStatusBar extends JLabel
{
	public GXStatusBar()
	{
		super(" ");
		setBorder(BorderFactory.createLoweredBevelBorder());
	}

	// One text panel: every panel number sets it
	public void setStatusPanelText(int panel, String text)
	{
		setText(text.isEmpty() ? " " : text);
	}
}

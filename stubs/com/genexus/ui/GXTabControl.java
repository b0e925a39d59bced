/* Stand-in for the runtime library: a tab control on a form. */
package com.genexus.ui;

import java.awt.Color;
import javax.swing.JTabbedPane;

public class GXTabControl
{
	final JTabbedPane tabs = new JTabbedPane();

	// The last four arguments are not used by this stand-in
	public GXTabControl(GXWorkpanel panel, GXPanel parent, int x, int y, int width, int height, int background, int foreground, int p1, int p2, int p3, boolean p4)
	{
		tabs.setBounds(x, y, width, height);
		tabs.setBackground(new Color(background));
		tabs.setForeground(new Color(foreground));
		parent.add(tabs);
	}
}

/* Stand-in for the runtime library: an area of a form holding controls at absolute positions. */
package com.genexus.ui;

import javax.swing.JPanel;

public class GXPanel extends JPanel
{
	GXPanel()
	{
		super(null);
	}

	// The form's content area of the panel; start() sizes it (x, y: its place in the window's frame, not used here)
	public GXPanel(GXWorkpanel panel, int x, int y, int width, int height)
	{
		this();
		panel.form = this;
	}

	public void refreshFrame()
	{
		revalidate();
		repaint();
	}
}

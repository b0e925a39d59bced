/* Stand-in for the runtime library: an area of a form holding controls at absolute positions. */
package com.genexus.ui;

import java.awt.Dimension;
import javax.swing.JPanel;

public class GXPanel extends JPanel
{
	GXPanel()
	{
		super(null);
	}

	// The form's content area of the panel (x, y: its place in the window's frame, not used here)
	public GXPanel(GXWorkpanel panel, int x, int y, int width, int height)
	{
		this();
		setPreferredSize(new Dimension(width, height));
		panel.form = this;
	}

	public void refreshFrame()
	{
		revalidate();
		repaint();
	}
}

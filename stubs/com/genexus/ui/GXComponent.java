/* Stand-in for the runtime library: the Swing view of a control behind a GUIObject. */
package com.genexus.ui;

import javax.swing.JComponent;

public abstract class GXComponent
{
	GUIObject owner;
	protected JComponent view;		// placed on the panel
	protected JComponent inner;		// holds the value; gets the font, colours and keys
	protected boolean updating;		// set while code changes the view: no events then

	protected void setView(JComponent view, JComponent inner)
	{
		this.view = view;
		this.inner = inner;
	}

	public JComponent getComponent()
	{
		return view;
	}

	// No help system in this stand-in
	public void setHelpId(String helpId)
	{
	}

	abstract String getText();

	abstract void setText(String text);

	String getDescription()
	{
		return getText();
	}

	// A change made by the user
	protected void changed()
	{
		if (!updating && owner != null)
			owner.changed();
	}
}

/* Stand-in for the runtime library: a control holding a string (edit, combo, list box). */
package com.genexus.ui;

import java.awt.Font;

public class GUIObjectString extends GUIObject
{
	public GUIObjectString(GXComponent component, GXPanel panel, int x, int y, int width, int height, int background, int foreground, Font font, boolean editable, String name)
	{
		super(component, panel, x, y, width, height, background, foreground, font, editable);
	}

	// The key of the selected item, or the text of an edit
	public String getValue()
	{
		return component.getText();
	}

	// The description of the selected item, or the text of an edit
	public String getDescription()
	{
		return component.getDescription();
	}
}

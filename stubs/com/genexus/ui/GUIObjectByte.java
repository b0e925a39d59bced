/* Stand-in for the runtime library: a check box control holding a byte. */
package com.genexus.ui;

import java.awt.Font;

public class GUIObjectByte extends GUIObject
{
	public GUIObjectByte(GXCheckBox component, GXPanel panel, int x, int y, int width, int height, int background, int foreground, Font font, boolean editable, String name)
	{
		super(component, panel, x, y, width, height, background, foreground, font, editable);
	}

	public byte getValue()
	{
		return ((GXCheckBox) component).getByte();
	}

	public void setValue(byte value)
	{
		((GXCheckBox) component).setByte(value);
	}
}

/* Stand-in for the runtime library: a check box holding one of two byte values. */
package com.genexus.ui;

import javax.swing.JCheckBox;

public class GXCheckBox extends GXComponent
{
	private final JCheckBox box = new JCheckBox();
	private final byte checked, unchecked;

	public GXCheckBox(GXPanel panel, String caption, Byte checkedValue, Byte uncheckedValue)
	{
		GXButton.caption(box, caption);
		checked = checkedValue;
		unchecked = uncheckedValue;
		box.addItemListener(e -> changed());
		setView(box, box);
	}

	byte getByte()
	{
		return box.isSelected() ? checked : unchecked;
	}

	void setByte(byte value)
	{
		updating = true;
		box.setSelected(value == checked);
		updating = false;
	}

	String getText()
	{
		return String.valueOf(getByte());
	}

	void setText(String text)
	{
		setByte(Byte.parseByte(text.trim()));
	}
}

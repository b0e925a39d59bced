/* Stand-in for the runtime library: a combo box (also usable with no window). */
package com.genexus.ui;

import java.awt.event.ItemEvent;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class GXComboBox extends GXItemList
{
	private final JComboBox<String> combo = new JComboBox<>();

	public GXComboBox()
	{
		combo.addItemListener(e -> {
			if (!updating && e.getStateChange() == ItemEvent.SELECTED)
				select(combo.getSelectedIndex());
		});
		setView(combo, combo);
	}

	public GXComboBox(GXPanel panel)
	{
		this();
	}

	// A subclass that calls setView with another view overrides this
	protected void refresh()
	{
		combo.setModel(new DefaultComboBoxModel<>(descriptions));
		combo.setSelectedIndex(selected);
	}
}

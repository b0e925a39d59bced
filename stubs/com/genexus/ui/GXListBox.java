/* Stand-in for the runtime library: a list box. */
package com.genexus.ui;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class GXListBox extends GXItemList
{
	private final JList<String> list = new JList<>();

	public GXListBox(GXPanel panel)
	{
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(e -> {
			if (!updating && !e.getValueIsAdjusting())
				select(list.getSelectedIndex());
		});
		setView(new JScrollPane(list), list);
	}

	protected void refresh()
	{
		list.setListData(descriptions);
		list.setSelectedIndex(selected);
	}
}

/* Stand-in for the runtime library: the items (key and description) of a combo or list box, kept apart from Swing. */
package com.genexus.ui;

import java.util.Enumeration;
import java.util.Vector;

public abstract class GXItemList extends GXComponent
{
	protected final Vector<String> keys = new Vector<>();
	protected final Vector<String> descriptions = new Vector<>();
	protected int selected = -1;

	// A key already there keeps its place and takes the new description
	public void addItem(String key, String description)
	{
		int i = keys.indexOf(key);
		if (i >= 0)
			descriptions.set(i, description);
		else
		{
			keys.add(key);
			descriptions.add(description);
			if (keys.size() == 1)
				selected = 0;
		}
		showItems();
	}

	public void addItem(String key, String description, int image)
	{
		addItem(key, description);
	}

	public void removeItem(String key)
	{
		int i = keys.indexOf(key);
		if (i < 0)
			return;
		keys.remove(i);
		descriptions.remove(i);
		selected = selected == i ? -1 : selected > i ? selected - 1 : selected;
		showItems();
	}

	public void removeAllItems()
	{
		keys.clear();
		descriptions.clear();
		selected = -1;
		showItems();
	}

	public int getItemCount()
	{
		return keys.size();
	}

	public Enumeration<String> getKeys()
	{
		return new Vector<>(keys).elements();
	}

	public boolean containsKey(String key)
	{
		return keys.contains(key);
	}

	public String getItemDescription(String key)
	{
		int i = keys.indexOf(key);
		return i < 0 ? null : descriptions.get(i);
	}

	String getText()
	{
		return selected < 0 ? "" : keys.get(selected);
	}

	// Selects the item of that key, or nothing when it is not there
	void setText(String key)
	{
		selected = keys.indexOf(key);
		showItems();
	}

	String getDescription()
	{
		return selected < 0 ? "" : descriptions.get(selected);
	}

	// The user selected the item at index (-1: none)
	protected void select(int index)
	{
		selected = index;
		changed();
	}

	private void showItems()
	{
		updating = true;
		refresh();
		updating = false;
	}

	// Shows the items and the selection in the view
	protected abstract void refresh();
}

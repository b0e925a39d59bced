/* Stand-in for the runtime library: a control of a panel, holding a GXComponent placed on a GXPanel. */
package com.genexus.ui;

import java.awt.Color;
import java.awt.Font;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

public abstract class GUIObject implements IFocusableControl
{
	protected final GXComponent component;
	private GXWorkpanel focusPanel, itemPanel;

	// Integer.MAX_VALUE as background: transparent
	GUIObject(GXComponent component, GXPanel panel, int x, int y, int width, int height, int background, int foreground, Font font, boolean editable)
	{
		this.component = component;
		component.owner = this;
		JComponent inner = component.inner;
		component.view.setBounds(x, y, width, height);
		panel.add(component.view);
		if (background == Integer.MAX_VALUE)
			inner.setOpaque(false);
		else
			inner.setBackground(new Color(background));
		inner.setForeground(new Color(foreground));
		inner.setFont(font);
		if (inner instanceof JTextComponent)
			((JTextComponent) inner).setEditable(editable);
	}

	public GXComponent getGXComponent()
	{
		return component;
	}

	public boolean isEventSource(Object eventSource)
	{
		return eventSource == this;
	}

	// User changes go to the panel's updateAttributes; keys (but in a multi-line edit) to its keyEventDispatch
	public void addFocusListener(GXWorkpanel panel)
	{
		focusPanel = panel;
		if (!(component.inner instanceof JTextArea))
			panel.listenKeys(component.inner, this);
	}

	// User changes go to the panel's updateAttributes, then itemEventDispatch
	public void addItemListener(GXWorkpanel panel)
	{
		itemPanel = panel;
	}

	public void setEnabled(int enabled)
	{
		component.inner.setEnabled(enabled != 0);
	}

	public int getGXCursor()
	{
		return component.inner.getCursor().getType();
	}

	public void setValue(String value)
	{
		component.setText(value);
	}

	public void requestFocus()
	{
		component.inner.requestFocusInWindow();
	}

	void changed()
	{
		GXWorkpanel panel = itemPanel != null ? itemPanel : focusPanel;
		if (panel == null)
			return;
		panel.updateAttributes(this);
		if (itemPanel != null)
			itemPanel.itemEventDispatch(this);
	}
}

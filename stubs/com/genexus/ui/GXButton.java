/* Stand-in for the runtime library: a push button (made by UIFactory.getGXButton). */
package com.genexus.ui;

import com.genexus.PrivateUtilities;
import com.genexus.uifactory.IGXButton;

import java.awt.Font;
import java.awt.Insets;
import javax.swing.AbstractButton;
import javax.swing.JButton;

public class GXButton extends JButton implements IGXButton
{
	public GXButton(GXPanel panel, String caption, int x, int y, int width, int height, Font font)
	{
		setCaption(caption);
		setFont(font);
		setMargin(new Insets(0, 0, 0, 0));
		setBounds(x, y, width, height);
		panel.add(this);
	}

	// "&" marks the mnemonic and is not shown
	static void caption(AbstractButton button, String caption)
	{
		int i = caption.indexOf('&');
		button.setText(PrivateUtilities.removeMnemonicKey(caption));
		if (i >= 0 && i + 1 < caption.length())
			button.setMnemonic(caption.charAt(i + 1));
	}

	public void setCaption(String caption)
	{
		caption(this, caption);
	}

	public void setTooltip(String text)
	{
		setToolTipText(text);
	}

	// Whether the fields are validated before the action: nothing to validate in this stand-in
	public void setFiresEvents(boolean firesEvents)
	{
	}

	public boolean isEventSource(Object eventSource)
	{
		return eventSource == this;
	}

	public void setGXEnabled(int enabled)
	{
		setEnabled(enabled != 0);
	}

	public void addActionListener(GXWorkpanel panel)
	{
		addActionListener(e -> panel.actionEventDispatch(this));
		panel.listenKeys(this, this);
	}
}

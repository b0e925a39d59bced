/* Stand-in for the runtime library: a text edit, multi-line for LONGVARCHAR. */
package com.genexus.ui;

import com.genexus.GXTypeConstants;

import java.awt.Font;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class GXEdit extends GXComponent
{
	private final JTextComponent text;

	// Only the type is used: the place, font and colours come from the GUIObject
	public GXEdit(int length, String picture, Font font, int x, int y, int width, int height, GXPanel panel, boolean p1, int p2, int type, boolean p3, boolean p4)
	{
		if (type == GXTypeConstants.LONGVARCHAR)
		{
			text = new JTextArea();
			setView(new JScrollPane(text), text);
		}
		else
		{
			text = new JTextField();
			setView(text, text);
		}
		text.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e) { changed(); }
			public void removeUpdate(DocumentEvent e) { changed(); }
			public void changedUpdate(DocumentEvent e) { changed(); }
		});
	}

	// 0 left, 1 right, 2 center
	public void setAlignment(int alignment)
	{
		if (text instanceof JTextField)
			((JTextField) text).setHorizontalAlignment(alignment == 1 ? JTextField.RIGHT : alignment == 2 ? JTextField.CENTER : JTextField.LEFT);
	}

	String getText()
	{
		return text.getText();
	}

	void setText(String value)
	{
		updating = true;
		text.setText(value);
		text.setCaretPosition(0);
		updating = false;
	}
}

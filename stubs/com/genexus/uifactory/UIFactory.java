/* Stand-in for the runtime library: colours, fonts and the simple controls of a form, on Swing. */
package com.genexus.uifactory;

import com.genexus.PrivateUtilities;
import com.genexus.ui.GXButton;
import com.genexus.ui.GXPanel;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UIFactory
{
	// The classic system colours by index: 5 window, 6 window frame, 8 window text, 15 button face, 18 button text
	private static final int[] COLORS = {0xC0C0C0, 0x008080, 0x000080, 0x808080, 0xC0C0C0, 0xFFFFFF, 0x000000, 0x000000,
		0x000000, 0xFFFFFF, 0xC0C0C0, 0xC0C0C0, 0x808080, 0x000080, 0xFFFFFF, 0xC0C0C0, 0x808080, 0x808080, 0x000000};

	public static String getUIName()
	{
		return "Swing stand-in";
	}

	public static int getColor(int n)
	{
		return COLORS[n];
	}

	// style: 1 bold, 2 italic. A family that is not installed shows as the default one, which is
	// wider than the forms' own: one size up from the points keeps captions within their places.
	public static Font getFont(String name, int style, int size)
	{
		return new Font(name, style, size + 1);
	}

	public static IGXButton getGXButton(GXPanel panel, String caption, int x, int y, int width, int height, Font font)
	{
		return new GXButton(panel, caption, x, y, width, height, font);
	}

	// Integer.MAX_VALUE as background: transparent. The alignment, autoSize and border arguments are not used.
	public static ILabel getLabel(GXPanel panel, String caption, int alignment, int background, int foreground, Font font, boolean autoSize, int border, int x, int y, int width, int height)
	{
		Label label = new Label();
		label.setCaption(caption);
		label.setFont(font);
		return place(panel, label, background, foreground, x, y, width, height);
	}

	// Blank when the file is absent
	public static IGXImage getGXImage(GXPanel panel, String fileName, int x, int y, int width, int height)
	{
		Image image = new Image();
		if (new File(fileName).isFile())
			image.setIcon(new ImageIcon(fileName));
		image.setBounds(x, y, width, height);
		panel.add(image);
		return image;
	}

	public static IGXRectangle getGXRectangle(GXPanel panel, int style, int x, int y, int width, int height, int background, int line, int lineWidth)
	{
		Rectangle rectangle = new Rectangle();
		rectangle.setBorder(BorderFactory.createLineBorder(new Color(line), lineWidth));
		return place(panel, rectangle, background, line, x, y, width, height);
	}

	private static <T extends JComponent> T place(GXPanel panel, T c, int background, int foreground, int x, int y, int width, int height)
	{
		c.setOpaque(background != Integer.MAX_VALUE);
		if (background != Integer.MAX_VALUE)
			c.setBackground(new Color(background));
		c.setForeground(new Color(foreground));
		c.setBounds(x, y, width, height);
		panel.add(c);
		return c;
	}

	private static class Label extends JLabel implements ILabel
	{
		public void setCaption(String caption)
		{
			setText(PrivateUtilities.removeMnemonicKey(caption));
		}
	}

	private static class Image extends JLabel implements IGXImage
	{
	}

	private static class Rectangle extends JPanel implements IGXRectangle
	{
	}
}

/*
 * Stand-in for the runtime library: string helpers and the message box.
 */
package com.genexus;

import com.genexus.ui.GXWorkpanel;

import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public class GXutil
{
	/** A message box; printed when there is no display. */
	public static void msg(GXWorkpanel panel, String text)
	{
		if (GraphicsEnvironment.isHeadless())
			System.out.println(text);
		else
			JOptionPane.showMessageDialog(null, text);
	}

	/** Exactly n characters: cut, or filled on the right with fill. */
	public static String padr(String s, int n, String fill)
	{
		StringBuilder result = new StringBuilder(s);
		while (result.length() < n)
			result.append(fill);
		return result.substring(0, n);
	}

	public static String strReplace(String s, String from, String to)
	{
		return s.replace(from, to);
	}

	/** Compares with trailing blanks ignored; gives -1, 0 or 1. */
	public static int strcmp(String a, String b)
	{
		return Integer.signum(rtrim(a).compareTo(rtrim(b)));
	}

	public static String rtrim(String s)
	{
		return s.stripTrailing();
	}

	/** Only names the class, so that it is part of the build. */
	public static void refClasses(Class c)
	{
	}
}

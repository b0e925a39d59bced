/* Stand-in for the runtime library: the file choosers. Headless, nothing is chosen. */
package com.genexus.ui;

import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.io.File;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class GXCommonDialogs
{
	// file[0]: the chosen path, or "" when nothing is chosen
	public static void gxselfile(String[] file, String dir, String filter, String title, String button, int flags)
	{
		String[] chosen = choose(dir, filter, title, button, false);
		file[0] = chosen.length == 0 ? "" : chosen[0];
	}

	public static String[] gxselmulfiles(String dir, String filter, String title, String button, long flags)
	{
		return choose(dir, filter, title, button, true);
	}

	// filter: "Description|*.ext;*.ext2|Description|*.*"
	private static String[] choose(String dir, String filter, String title, String button, boolean multiple)
	{
		if (GraphicsEnvironment.isHeadless())
			return new String[0];
		JFileChooser chooser = new JFileChooser(new File(dir).isDirectory() ? dir : ".");
		chooser.setAcceptAllFileFilterUsed(false);
		String[] parts = filter.split("\\|");
		for (int i = 0; i + 1 < parts.length; i += 2)
			chooser.addChoosableFileFilter(new Filter(parts[i], parts[i + 1].split(";")));
		chooser.setFileFilter(chooser.getChoosableFileFilters()[0]);
		chooser.setDialogTitle(title);
		chooser.setMultiSelectionEnabled(multiple);
		if (chooser.showDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), button) != JFileChooser.APPROVE_OPTION)
			return new String[0];
		File[] files = multiple ? chooser.getSelectedFiles() : new File[] {chooser.getSelectedFile()};
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++)
			paths[i] = files[i].getAbsolutePath();
		return paths;
	}

	private static class Filter extends FileFilter
	{
		private final String description;
		private final String[] patterns;

		Filter(String description, String[] patterns)
		{
			this.description = description;
			this.patterns = patterns;
		}

		public boolean accept(File f)
		{
			for (String p : patterns)
				if (f.isDirectory() || p.equals("*.*") || p.equals("*") || f.getName().toLowerCase().endsWith(p.substring(1).toLowerCase()))
					return true;
			return false;
		}

		public String getDescription()
		{
			return description;
		}
	}
}

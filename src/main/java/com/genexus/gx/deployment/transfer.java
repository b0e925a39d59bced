/*
 * Copies the built files (relative to the working directory) into the location's TransferPath.
 */
package com.genexus.gx.deployment;

import com.genexus.PrivateUtilities;
import com.genexus.ui.GXStatusBar;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class transfer
{
	/**
	 * Each file goes flat into TransferPath under the last part of its path, so two files with the
	 * same name from different directories get the same target. A failed copy becomes a warning
	 * tagged with the location, and the loop goes on; no exception leaves this method.
	 */
	public static void transferFiles(Vector warnings, TransferOptions options, GXStatusBar statusBar, Vector files)
	{
		String path = options.getTransferPath();
		// With no path set, one warning is recorded and no file is copied.
		if (path.length() == 0)
		{
			warnings.addElement("[" + options.location + "] Warning: No transfer path set; files were not transferred");
			return;
		}
		File dir = new File(path);
		dir.mkdirs();
		Enumeration en = files.elements();
		while (en.hasMoreElements())
		{
			String file = (String) en.nextElement();
			// A null status bar just skips the progress text.
			if (statusBar != null)
				statusBar.setStatusPanelText(0, "Transferring " + file + " to " + path);
			try
			{
				PrivateUtilities.copyFile(new File(file), new File(dir, new File(file).getName()));
			}
			catch (IOException e)
			{
				warnings.addElement("[" + options.location + "] Warning: Could not transfer '" + file + "' to '" + path + "' [" + e + "]");
			}
		}
	}
}

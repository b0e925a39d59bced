/* Stand-in for the runtime library: names of temporary files in the current directory. */
package com.genexus.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class TemporaryFiles
{
	private static final TemporaryFiles instance = new TemporaryFiles();

	public static TemporaryFiles getInstance()
	{
		return instance;
	}

	/** A new file name in the current directory (the empty file is created so the name stays unused); deleted at exit if still there. */
	public String getTemporaryFile(String extension)
	{
		try
		{
			File file = File.createTempFile("gxtmp", "." + extension, new File("."));
			file.deleteOnExit();
			return file.getName();
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}

/*
 * Stand-in for the runtime library: file, stream and text helpers.
 */
package com.genexus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PrivateUtilities
{
	public static void copyFile(File source, File target) throws IOException
	{
		Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public static void readFully(InputStream in, byte[] b, int off, int len) throws IOException
	{
		if (in.readNBytes(b, off, len) < len)
			throw new java.io.EOFException();
	}

	public static byte[] readToByteArray(InputStream in) throws IOException
	{
		return in.readAllBytes();
	}

	public static String getStackTraceAsString(Throwable t)
	{
		StringWriter out = new StringWriter();
		t.printStackTrace(new PrintWriter(out));
		return out.toString();
	}

	/** Drops the '&' that marks a caption's mnemonic. */
	public static String removeMnemonicKey(String s)
	{
		return s.replace("&", "");
	}
}

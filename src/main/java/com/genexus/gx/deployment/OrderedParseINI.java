/*
 * General properties kept in the order they were set, written out as a JAR manifest.
 */
package com.genexus.gx.deployment;

import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class OrderedParseINI
{
	private Map<String, String> general = new LinkedHashMap<>();

	public void setGeneralProperty(String key, String value)
	{
		general.put(key, value);
	}

	/** "Key: Value" lines ending in CRLF, then the empty line that closes the main section. */
	public void saveAsManifest(OutputStream out) throws IOException
	{
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : general.entrySet())
			text.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
		out.write(text.append("\r\n").toString().getBytes("UTF-8"));
	}
}

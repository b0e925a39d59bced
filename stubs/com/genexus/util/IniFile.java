/* Stand-in for the runtime library: an INI file ([Section] lines and key=value lines). */
package com.genexus.util;

import java.io.*;
import java.util.*;

public class IniFile
{
	private final String fileName;
	// lower-case section name -> section; sections and keys keep their order and original case
	private final Map<String, Section> sections = new LinkedHashMap<>();

	private static class Section
	{
		final String name;
		final Map<String, String[]> keys = new LinkedHashMap<>(); // lower-case key -> {key, value}
		Section(String name) { this.name = name; }
	}

	public IniFile(String fileName)
	{
		this.fileName = fileName;
		if (fileName == null || !new File(fileName).isFile())
			return;
		try (BufferedReader in = new BufferedReader(new FileReader(fileName)))
		{
			Section sec = section("", true); // keys before the first section header
			String line;
			while ((line = in.readLine()) != null)
			{
				String t = line.trim();
				if (t.startsWith("[") && t.endsWith("]"))
					sec = section(t.substring(1, t.length() - 1).trim(), true);
				else if (!t.startsWith(";") && t.indexOf('=') > 0)
				{
					int eq = line.indexOf('=');
					String key = line.substring(0, eq).trim();
					sec.keys.put(key.toLowerCase(), new String[] { key, line.substring(eq + 1) });
				}
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private Section section(String name, boolean create)
	{
		Section sec = sections.get(name.toLowerCase());
		if (sec == null && create)
			sections.put(name.toLowerCase(), sec = new Section(name));
		return sec;
	}

	public String getProperty(String section, String key, String defaultValue)
	{
		Section sec = section(section, false);
		String[] entry = sec == null ? null : sec.keys.get(key.toLowerCase());
		return entry == null ? defaultValue : entry[1];
	}

	public void setProperty(String section, String key, String value)
	{
		Section sec = section(section, true);
		String[] entry = sec.keys.get(key.toLowerCase());
		if (entry != null)
			entry[1] = value;
		else
			sec.keys.put(key.toLowerCase(), new String[] { key, value });
	}

	public void setProperty(String section, String key, long value)
	{
		setProperty(section, key, String.valueOf(value));
	}

	/** Items Key1, Key2, ... up to the first missing index. */
	public Vector getPropertyList(String section, String key)
	{
		Vector<String> list = new Vector<>();
		String value;
		while ((value = getProperty(section, key + (list.size() + 1), null)) != null)
			list.addElement(value);
		return list;
	}

	public void setPropertyList(String section, String key, Vector list)
	{
		Section sec = section(section, true);
		for (int i = 1; sec.keys.remove((key + i).toLowerCase()) != null; i++)
			;
		for (int i = 0; i < list.size(); i++)
			setProperty(section, key + (i + 1), list.elementAt(i).toString());
	}

	public void save()
	{
		try (PrintWriter out = new PrintWriter(new FileWriter(fileName)))
		{
			for (Section sec : sections.values())
			{
				if (sec.name.length() > 0)
					out.println("[" + sec.name + "]");
				for (String[] entry : sec.keys.values())
					out.println(entry[0] + "=" + entry[1]);
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}

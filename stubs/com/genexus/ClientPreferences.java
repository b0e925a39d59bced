/*
 * Stand-in for the runtime library: the keys of the [Client] section of client.cfg.
 */
package com.genexus;

import com.genexus.util.IniFile;

public class ClientPreferences
{
	private final IniFile cfg;

	ClientPreferences(IniFile cfg)
	{
		this.cfg = cfg;
	}

	public String getProperty(String key, String defaultValue)
	{
		return cfg.getProperty("Client", key, defaultValue);
	}

	private int getInt(String key)
	{
		try
		{
			return Integer.parseInt(getProperty(key, "0").trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public String getPACKAGE()
	{
		return getProperty("PACKAGE", "");
	}

	public int getGENERATOR_NUM()
	{
		return getInt("GENERATOR_NUM");
	}

	public int getREMOTE_CALLS()
	{
		return getInt("REMOTE_CALLS");
	}

	public int getMODEL_NUM()
	{
		return getInt("MODEL_NUM");
	}

	public String getModelLANGUAGE()
	{
		return getProperty("LANGUAGE", "");
	}
}

/*
 * Where a location's built files go, from the location's own section of the INI file:
 * TransferFiles (0 = not transferred), LocationFileName and TransferPath.
 */
package com.genexus.gx.deployment;

import com.genexus.util.IniFile;

public class TransferOptions
{
	private IniFile ini;
	final String location;
	private int transferFiles;
	private String locationFileName;
	private String transferPath;

	public TransferOptions(IniFile ini, String location)
	{
		this.ini = ini;
		this.location = location;
		transferFiles = Integer.parseInt(ini.getProperty(location, "TransferFiles", "0").trim());
		locationFileName = ini.getProperty(location, "LocationFileName", "");
		transferPath = ini.getProperty(location, "TransferPath", "");
	}

	public int getTransferFiles()
	{
		return transferFiles;
	}

	public String getLocationFileName()
	{
		return locationFileName;
	}

	public String getTransferPath()
	{
		return transferPath;
	}

	public void saveINI()
	{
		ini.setProperty(location, "TransferFiles", transferFiles);
		ini.setProperty(location, "LocationFileName", locationFileName);
		ini.setProperty(location, "TransferPath", transferPath);
	}
}

/*
 * Stand-in for the runtime library: application start-up and the client's settings. init reads
 * client.cfg in the working directory (section [Client]); a missing file or key gives "" or 0.
 * Preferences load on first use when init was not called. There is no remote connection: the
 * connection namespace is read from the same settings.
 */
package com.genexus;

import com.genexus.ui.GXWorkpanel;
import com.genexus.util.IniFile;

public class Application
{
	public static Object realMainProgram;
	private static ClientPreferences preferences;
	private static final ClientContext clientContext = new ClientContext();
	private static final Messages messages = new Messages();

	public static void init(Class cfgClass)
	{
		preferences = new ClientPreferences(new IniFile("client.cfg"));
	}

	public static ClientPreferences getClientPreferences()
	{
		if (preferences == null)
			init(null);
		return preferences;
	}

	public static ClientContext getClientContext()
	{
		return clientContext;
	}

	public static Messages getClientMessages()
	{
		return messages;
	}

	public static ConnectionManager getConnectionManager(ClientContext context)
	{
		return new ConnectionManager();
	}

	/** Releases what the panel held here; it never ends the program. */
	public static void cleanup(ModelContext context, GXWorkpanel panel, int remoteHandle)
	{
		if (realMainProgram == panel)
			realMainProgram = null;
	}

	public static class ConnectionManager
	{
		public UserInformation getUserInformation(int handle)
		{
			return new UserInformation();
		}
	}

	public static class UserInformation
	{
		public Namespace getNamespace()
		{
			Namespace namespace = new Namespace();
			namespace.gxdbLocation = getClientPreferences().getProperty("GXDB_LOCATION", "");
			namespace.remoteCalls = getClientPreferences().getREMOTE_CALLS();
			return namespace;
		}
	}

	public static class Namespace
	{
		public String gxdbLocation;
		public int remoteCalls;
	}
}

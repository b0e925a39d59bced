/*
 * The start of the deployment program, run in the model directory. It puts every main object of
 * the dependency data into its location and loads each location's classes; classes not found are
 * listed in the "Classes not found" panel, where Cancel ends the program and Ignore goes on with
 * the classes that were found. The output processor, the WAR Deployment panel, then runs as the
 * main program, and the locations' settings are saved at the end. With "batch" as the first
 * argument no panel waits for the user.
 */
package com.genexus.gx.deployment;

import com.genexus.Application;
import com.genexus.gx.deployment.prolog.ARILoader;

import java.util.Enumeration;

public final class uwizard
{
	public static boolean isBatch;

	public static void main(String[] args)
	{
		Application.init(GXcfg.class);
		isBatch = args.length > 0 && args[0].equalsIgnoreCase("batch");

		Enumeration mains = ARILoader.getMainNames().elements();
		while (mains.hasMoreElements())
		{
			String name = (String) mains.nextElement();
			LocationClasses.getLocationClasses(ARILoader.getMainObject(name).getLocation()).addMain(name);
		}

		Enumeration locations = LocationClasses.getLocationsListElements();
		while (locations.hasMoreElements())
		{
			try
			{
				((LocationClasses) locations.nextElement()).reloadClasses();
			}
			catch (LoadException e)
			{
				String[] errors = {e.getMessage()};
				byte[] ignored = {0};
				new werrorli(-1).execute(errors, ignored);
				if (ignored[0] == 0)
				{
					return;
				}
			}
		}

		uwardepl pgm = new uwardepl(-1);
		Application.realMainProgram = pgm;
		pgm.executeCmdLine(args);
		LocationClasses.cleanupAll();
	}
}

/*
 * Stand-in for the runtime library: the remote call layer, which this stand-in does not have.
 */
package com.genexus.distributed;

public class ORBClientFactory
{
	public static String getORBName()
	{
		return "local";
	}
}

/*
 * Stand-in for the runtime library: the client's context. This stand-in serves one local
 * client, so there is one handle.
 */
package com.genexus;

public class ClientContext
{
	public static int getHandle()
	{
		return 0;
	}
}

// The application's configuration class, handed to Application.init.
package com.genexus.gx.deployment;

public class GXcfg
{
	public GXcfg()
	{
	}
}

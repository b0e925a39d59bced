/*
 * Classes that could not be found; the message lists them, one a line.
 */
package com.genexus.gx.deployment;

import java.util.Vector;

public class LoadException extends Exception
{
	public LoadException(Vector errorList)
	{
		super(String.join("\n", errorList));
	}
}

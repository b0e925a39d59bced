/*
 * A deployment step that failed. It is an I/O failure, so a library that checkZip rejects is
 * reported by createWar like any other unreadable library.
 */
package com.genexus.gx.deployment;

public class DeploymentException extends java.io.IOException
{
	public DeploymentException(String message, Class source)
	{
		super(message);
	}
}

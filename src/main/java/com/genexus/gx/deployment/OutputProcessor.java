/*
 * A deployment output: its name and the class of its program.
 */
package com.genexus.gx.deployment;

public class OutputProcessor
{
	public final String name;
	public final String className;

	public OutputProcessor(String name, String className)
	{
		this.name = name;
		this.className = className;
	}
}

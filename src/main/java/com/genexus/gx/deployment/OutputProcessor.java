package com.genexus.gx.deployment;

/* A deployment output: its name and the class of its program. */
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

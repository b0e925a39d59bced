package com.genexus.gx.deployment;

public class DeploymentException extends Exception
{
	public DeploymentException(String message, Class source)
	{
		super(message);
	}
}

/*
 * One main object as declared by a main/4 fact of the .ari files: where it is deployed (a location
 * such as "<Client>" or "Server1"), how it is called, and its description, which the web.xml
 * templates use as servlet name. The strings are kept exactly as written in the fact.
 */
package com.genexus.gx.deployment.prolog;

public class MainObject
{
	private String location;
	private String callProtocol;
	private String description;

	public MainObject(String location, String callProtocol, String description)
	{
		this.location = location;
		this.callProtocol = callProtocol;
		this.description = description;
	}
	public String getLocation()
	{
		return location;
	}
	public String getCallProtocol()
	{
		return callProtocol;
	}
	public String getDescription()
	{
		return description;
	}
}

/*
 * What one object needs besides the classes its class file names, as declared by a dependency/5
 * fact of the .ari files: the table classes, the extra classes, the programs it calls and a list
 * of further classes. Every entry is already qualified by DeploymentUtil.getFullPathName (e.g.
 * "com/app/ttable.class"), so LocationClasses can walk it as it is.
 */
package com.genexus.gx.deployment.prolog;

import java.util.Vector;

public class ObjectDependency
{
	private Vector tableList;
	private Vector extraClassList;
	private Vector calledProgramsClassList;
	private Vector classList;

	public ObjectDependency(Vector tableList, Vector extraClassList, Vector calledProgramsClassList, Vector classList)
	{
		this.tableList = tableList;
		this.extraClassList = extraClassList;
		this.calledProgramsClassList = calledProgramsClassList;
		this.classList = classList;
	}
	public Vector getTableList()
	{
		return tableList;
	}
	public Vector getExtraClassList()
	{
		return extraClassList;
	}
	public Vector getCalledProgramsClassList()
	{
		return calledProgramsClassList;
	}
	public Vector getClassList()
	{
		return classList;
	}
}

/*
 * Holds the fixed version string and namespace label, and prints the version when run as a
 * standalone program.
 */
package com.genexus;

public class Version {
	public static final String version = "10.3.115793";
	public static final String nameSpace = "Genexus X Evolution 2 Java Applications";
	public static final String getFullVersion()
	{
		return version;
	}
	public static void main(String[] arg) {
		System.out.println("Using GeneXus Standard Classes version " + getFullVersion());
	}	
}

/*
 * Stand-in for the runtime library: the data types a control can hold.
 */
package com.genexus;

public class GXTypeConstants
{
	public static final int VARCHAR = 12;
	public static final int LONGVARCHAR = -1;
}

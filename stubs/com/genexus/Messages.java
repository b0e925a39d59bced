/*
 * Stand-in for the runtime library: the client's message texts. Keys this stand-in does not
 * know come back as given.
 */
package com.genexus;

public class Messages
{
	public String getMessage(String key)
	{
		if (key.equals("GX_MnuAbout"))
			return "&About";
		if (key.equals("GXM_button_ok"))
			return "Ok";
		return key;
	}
}

/* Stand-in for the runtime library: a label made by UIFactory. */
package com.genexus.uifactory;

public interface ILabel
{
	void setCaption(String caption);
}

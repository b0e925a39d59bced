/* Stand-in for the runtime library: a rectangle made by UIFactory. */
package com.genexus.uifactory;

public interface IGXRectangle
{
}

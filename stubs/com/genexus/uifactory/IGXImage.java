/* Stand-in for the runtime library: an image made by UIFactory. */
package com.genexus.uifactory;

public interface IGXImage
{
}

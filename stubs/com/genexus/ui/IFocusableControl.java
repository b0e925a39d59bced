/* Stand-in for the runtime library: a control that can take the focus. */
package com.genexus.ui;

public interface IFocusableControl
{
	void requestFocus();
}

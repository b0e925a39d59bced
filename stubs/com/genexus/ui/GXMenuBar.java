/* Stand-in for the runtime library: the menu bar of a panel. */
package com.genexus.ui;

import javax.swing.JMenuBar;

public class GXMenuBar
{
	final JMenuBar bar = new JMenuBar();
}

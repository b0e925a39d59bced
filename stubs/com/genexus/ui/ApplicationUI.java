/* Stand-in for the runtime library: the default menu bar of the panels. */
package com.genexus.ui;

import com.genexus.Application;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class ApplicationUI
{
	// Help > About runs the panel "wabout" of the calling panel's package
	public static GXMenuBar getDefaultMenuBar(GXWorkpanel panel)
	{
		GXMenuBar menuBar = new GXMenuBar();
		JMenu help = new JMenu();
		GXButton.caption(help, "&Help");
		JMenuItem about = new JMenuItem();
		GXButton.caption(about, Application.getClientMessages().getMessage("GX_MnuAbout"));
		about.addActionListener(e -> {
			try
			{
				Class<?> c = Class.forName(panel.getClass().getPackage().getName() + ".wabout");
				c.getMethod("execute").invoke(c.getConstructor(int.class).newInstance(panel.remoteHandle));
			}
			catch (ReflectiveOperationException x)
			{
				throw new RuntimeException(x);
			}
		});
		help.add(about);
		menuBar.bar.add(help);
		return menuBar;
	}
}

/* Stand-in for the runtime library: the base of the panels, shown as a Swing dialog (no window when headless). */
package com.genexus.ui;

import com.genexus.ModelContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public abstract class GXWorkpanel
{
	protected int remoteHandle;
	protected ModelContext context;
	protected GXFocusManager focusManager = new GXFocusManager();
	protected boolean cleanedUp;
	protected GXStatusBar statusBar;
	GXPanel form;		// the form's content area, made by screen()
	private JDialog window;
	private String title;

	public static class GXFocusManager
	{
		IFocusableControl[] controls;	// the panel's focus order

		public void setControlList(IFocusableControl[] controls)
		{
			this.controls = controls;
		}
	}

	public GXWorkpanel(int remoteHandle, ModelContext context)
	{
		this.remoteHandle = remoteHandle;
		this.context = context;
	}

	public abstract void initialize();
	protected abstract void screen();
	protected abstract void GXStart();
	protected abstract void GXRefreshCommand();
	protected abstract String getFrmTitle();
	protected abstract int getFrmWidth();
	protected abstract int getFrmHeight();
	protected abstract GXMenuBar getMenuBar();
	protected abstract boolean isModal();
	protected abstract void updateAttributes(Object eventSource);
	protected abstract void itemEventDispatch(Object eventSource);
	protected abstract void actionEventDispatch(Object eventSource);
	public abstract boolean keyEventDispatch(Object eventSource, int keyCode);

	protected boolean hasStatusBar()
	{
		return false;
	}

	// Builds the panel and shows it; a modal panel returns when its window closes
	protected void start()
	{
		initialize();
		screen();
		title = getFrmTitle();
		if (hasStatusBar())
			context.statusBar = statusBar = new GXStatusBar();
		GXRefreshCommand();	// shows the variables in the controls: the start event reads them back
		GXStart();
		if (cleanedUp || GraphicsEnvironment.isHeadless())
			return;
		Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		window = new JDialog(owner != null && owner.isShowing() ? owner : null, title,
			isModal() ? JDialog.ModalityType.APPLICATION_MODAL : JDialog.ModalityType.MODELESS);
		GXMenuBar menuBar = getMenuBar();
		if (menuBar != null)
			window.setJMenuBar(menuBar.bar);
		form.setPreferredSize(new Dimension(getFrmWidth(), getFrmHeight()));
		window.add(form, BorderLayout.CENTER);
		if (statusBar != null)
			window.add(statusBar, BorderLayout.SOUTH);
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				cleanup();
			}
		});
		window.pack();
		window.setVisible(true);
	}

	protected void cleanup()
	{
		cleanedUp = true;
		if (window != null)
			window.dispose();
	}

	protected boolean canCleanup()
	{
		return true;
	}

	protected void GXExit()
	{
	}

	public boolean isMDI()
	{
		return false;
	}

	public GXWorkpanel me()
	{
		return this;
	}

	public void setCaption(String caption)
	{
		title = caption;
		if (window != null)
			window.setTitle(caption);
	}

	public void setIBackground(int color)
	{
		form.setBackground(new Color(color));
	}

	public void setIForeground(int color)
	{
		form.setForeground(new Color(color));
	}

	public void setFocus(IFocusableControl control, boolean b)
	{
		control.requestFocus();
	}

	public void setGXCursor(int cursor)
	{
		form.setCursor(Cursor.getPredefinedCursor(cursor));
	}

	protected boolean triggerEventEnter(Object eventSource, int keyCode)
	{
		return keyCode == KeyEvent.VK_ENTER;
	}

	// The keys pressed on a control go to keyEventDispatch with the control as source
	void listenKeys(Component c, Object source)
	{
		c.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				keyEventDispatch(source, e.getKeyCode());
			}
		});
	}
}

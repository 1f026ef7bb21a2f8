package com.fenmetor.testjpos.scalecsoem;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the test window ends the application: the ShutDown closes the scale (which ends the
 * scale process it started), then the window goes and the program exits.
 */
public class WindowClosingAdapter extends WindowAdapter
{
	private ShutDown shutDown;

	public WindowClosingAdapter(ShutDown shutDown)
	{
		this.shutDown = shutDown;
	}

	public void windowClosing(WindowEvent event)
	{
		shutDown.shutDownApplication();
		event.getWindow().dispose();
		System.exit(0);
	}
}

package com.fenmetor.jpos.PosPrinter;

import jpos.BaseControl;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

/**
 * Logs every service callback to standard output; no event is passed on to listeners.
 */
public class PosPrinterTestEventCallbacks implements EventCallbacks {

	/**
	 * Uses print without a line break, so consecutive log entries run together on one line.
	 */
	public void fireDataEvent(DataEvent arg0) {
		System.out.print("fireDataEvent");
		System.out.print(arg0);
	}

	public void fireDirectIOEvent(DirectIOEvent arg0) {
		System.out.print("fireDirectIOEvent");
		System.out.print(arg0);
	}

	@Override
	public void fireErrorEvent(ErrorEvent arg0) {
		System.out.print("fireErrorEvent");
		System.out.print(arg0);
	}

	@Override
	public void fireOutputCompleteEvent(OutputCompleteEvent arg0) {
		System.out.print("fireOutputCompleteEvent");
		System.out.print(arg0);
	}

	@Override
	public void fireStatusUpdateEvent(StatusUpdateEvent arg0) {
		System.out.print("fireStatusUpdateEvent");
		System.out.print(arg0);
	}

	/**
	 * Always returns null as the event source.
	 */
	public BaseControl getEventSource() {
		System.out.print("getEventSource called");
		return null;
	}

}

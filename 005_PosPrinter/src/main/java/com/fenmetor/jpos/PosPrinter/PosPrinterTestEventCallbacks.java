/*
 * Implements the JavaPOS EventCallbacks interface by logging each delivered event to standard
 * output: every fire method prints its own name and then the event object, with no separator or
 * newline, so consecutive messages run together on one line.
 */
package com.fenmetor.jpos.PosPrinter;

import jpos.BaseControl;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

public class PosPrinterTestEventCallbacks implements EventCallbacks {

	public void fireDataEvent(DataEvent event) {
		System.out.print("fireDataEvent");
		System.out.print(event);
	}

	public void fireDirectIOEvent(DirectIOEvent event) {
		System.out.print("fireDirectIOEvent");
		System.out.print(event);
	}

	@Override
	public void fireErrorEvent(ErrorEvent event) {
		System.out.print("fireErrorEvent");
		System.out.print(event);
	}

	@Override
	public void fireOutputCompleteEvent(OutputCompleteEvent event) {
		System.out.print("fireOutputCompleteEvent");
		System.out.print(event);
	}

	@Override
	public void fireStatusUpdateEvent(StatusUpdateEvent event) {
		System.out.print("fireStatusUpdateEvent");
		System.out.print(event);
	}

	/**
	 * Prints a notice and returns null, so no control object is reported as the source of events.
	 */
	public BaseControl getEventSource() {
		System.out.print("getEventSource called");
		return null;
	}

}

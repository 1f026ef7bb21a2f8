/*
 * Event that holds one integer status value, set by its constructor.
 */
package com.fenmetor.jpos.PosPrinter;

public class FenmetorStatusUpdateEvent extends FenmetorDeviceEvent {

	public FenmetorStatusUpdateEvent(int status) {
		Status = status;
	}

	public int Status;
}

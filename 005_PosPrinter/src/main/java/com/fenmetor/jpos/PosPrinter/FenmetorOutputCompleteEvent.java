/*
 * Event that holds one integer output id, set by its constructor.
 */
package com.fenmetor.jpos.PosPrinter;

public class FenmetorOutputCompleteEvent extends FenmetorDeviceEvent {

	public FenmetorOutputCompleteEvent(int outputID) {
		OutputID = outputID;
	}

	public int OutputID = 0;

}

/*
 * Empty base class that gives both event types a common supertype.
 */
package com.fenmetor.jpos.PosPrinter;

public class FenmetorDeviceEvent {
}

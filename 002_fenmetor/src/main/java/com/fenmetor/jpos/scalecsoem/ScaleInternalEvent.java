package com.fenmetor.jpos.scalecsoem;

/**
 * One entry of the service's event queue: type 1 data, 2 error, 3 status update, 4 DirectIO, with
 * the response or event object it carries.
 */
public class ScaleInternalEvent {

	private int type;
	private Object info;

	public ScaleInternalEvent(int type, Object info) {
		this.type = type;
		this.info = info;
	}

	public int getType() {
		return type;
	}

	public Object getInfo() {
		return info;
	}
}

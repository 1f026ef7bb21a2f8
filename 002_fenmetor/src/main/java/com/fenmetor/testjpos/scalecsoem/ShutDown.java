/*
 * Declares a one-method callback for asking an implementer to end the application.
 */
package com.fenmetor.testjpos.scalecsoem;

public interface ShutDown {
	void shutDownApplication();
}

package RenroVik.TestEngine;

import java.util.EventListener;

/**
 * Derived EventListener that can be used to receive notifications of the TestEngine
 *
 */


public interface TestEngineLogListener extends EventListener 
{

	

	/**
	 * Receives each engine log event. The text is available from getLoggingEntry().
	 */
	public abstract void OnLogEvent(TestEngineLogEvent e);
}

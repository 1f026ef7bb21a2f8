/*
 * Wraps one log text in an EventObject, so listeners get both the source object and the entry; the
 * entry can be replaced after construction.
 */
package RenroVik.TestEngine;

import java.util.EventObject;

/**
 * This is the event dispatched from the engine on logging
 * actions.
 *
 */
public class TestEngineLogEvent extends EventObject 
{


        public TestEngineLogEvent(Object source, String loggingEntry)
		{
			super(source);
			
			m_loggingEntry = loggingEntry;
		}
		
		public void setLoggingEntry(String loggingEntry) 
		{
			this.m_loggingEntry = loggingEntry;
			return;
		}
		
		 public String getLoggingEntry()
		 {
			 return m_loggingEntry;
		 }
		
		/**
		 * The constructor always overwrites this default, even with null.
		 */
		private String m_loggingEntry = "";
		
		
	
	private static final long serialVersionUID = 1L;


}

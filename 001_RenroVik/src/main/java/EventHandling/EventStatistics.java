package EventHandling;

import java.util.Date;

/**
 * statisics data for accumulation of Events
 */
public class EventStatistics
{
	/**
	 * The received timestamp is set when this object is constructed, so create the entry as soon
	 * as the event arrives. eventType should be one EEventType flag.
	 */
	public EventStatistics(int eventType)
	{
		_eventType = eventType;
	}

    /**
     *  The type of event this entry represents
     */
	private int _eventType=0;
	
    /**
     * Timestamp when the event was been received
     */
	private Date _receivedStamp = new Date();

    /**
     * The type of event this entry represents
     * @return value taken from the EEventType constants
     */
    public int get_eventType() {return _eventType;}

    /**
     * Timestamp when the event was been received
     * @return
     */
    public Date get_receivedStamp() {return _receivedStamp;}	
}

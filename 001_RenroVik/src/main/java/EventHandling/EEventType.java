package EventHandling;

/**
 * Event type flags
 */
public class EEventType
{

    /**
     *  No event
     */
	public static final int None = 0x00;

    /**
     *  Output Complete event
     */
	public static final int OutputComplete = 0x01;

    /**
     *  Status update event
     */
	public static final int StatusUpdate = 0x02;

	
    /**
     *  Error report
     */
	public static final int ErrorEvent = 0x04;

    /**
     *  DirectIO event
     */
	public static final int DirectIOEvent = 0x08;
	
    /**
     *  Data event
     */
	public static final int DataEvent = 0x10;

		
	/**
	 * All is the bitwise OR of every flag above (0x01|0x02|0x04|0x08|0x10 = 0x1F); widen it when a
	 * new flag is added.
	 */
	public static final int All  = 0x1F;
}

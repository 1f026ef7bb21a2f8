package EventHandling;

/**
 * statisics data for accumulation of DataEvent
 */
public class DataEventStatistics  extends EventStatistics
{

	/**
	 * Records one data event; the event type is always DataEvent and the status is stored
	 * unchanged.
	 */
	public DataEventStatistics(int status)
	{
		super(EEventType.DataEvent);
		_status = status;
		
	}

    /**
     * Status of event (e.g. 0 = RC_EOF for barcodescanner)
     */
	private int _status = 0;
    /**
     * Status of event (e.g. 0 = RC_EOF for barcodescanner)
     * @return
     */
    public int get_Status() {return _status;}
}

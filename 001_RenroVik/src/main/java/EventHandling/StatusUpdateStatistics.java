package EventHandling;

/**
 * statisics data for accumulation of statusUpdateEvent
 */
public class StatusUpdateStatistics  extends EventStatistics
{

	/**
	 * Records one status update; the event type is always StatusUpdate and the status is stored
	 * unchanged.
	 */
	public StatusUpdateStatistics(int status)
	{
		super(EEventType.StatusUpdate);
		_status = status;
		
	}

    /**
     * statuscode of report
     */
	private int _status = 0;

    /**
     * statuscode of report
     * @return
     */
    public int get_Status() {return _status;}
        
}

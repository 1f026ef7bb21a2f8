package EventHandling;

/**
 * statisics data for accumulation of DirectIOEvent
 */
public class DirectIOEventStatistics  extends EventStatistics
{

	/**
	 * Records one DirectIO event; the event type is always DirectIOEvent. The number, int data and
	 * string are stored as passed, so a null string stays null.
	 */
	public DirectIOEventStatistics(int eventNumber, int setData, String setString)
	{
		super(EEventType.DirectIOEvent);
		_eventNumber = eventNumber;
		_data = setData;
		_string = setString;
	}


    /**
     * Number of directIOout Event
     */
	private int _eventNumber = 0;
	
    /**
     * Number of directIOout Event
     * 
     * @return
     */
    public int get_EventNumber() { return _eventNumber; }
    

    /**
     * Some application defined command specific data
     */
	private  int _data = 0;

    /**
     * Some application defined command specific data
     * 
     * @return
     */
    public int get_PassedBackData()  { return _data; }
    
    /**
     * Some application defined command specific data
     */
	private  String _string = "";

    /**
     * Some application defined command specific data
     * 
     * @return
     */
    public  String get_PassedBackString()  { return _string; }
}

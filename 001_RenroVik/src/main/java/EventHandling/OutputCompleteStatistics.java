package EventHandling;

/**
 * statisics data for accumulation of outputComplete:Event
 */
public class OutputCompleteStatistics  extends EventStatistics
{
	/**
	 * Output ID of the completed output request; set only by the constructor.
	 */
	private int _outputID = 0;
	
/** 
 *      Number of outputComplete Event
 */
	
	public OutputCompleteStatistics(int outputID)
	{
		super(EEventType.OutputComplete);
		_outputID=outputID;
	}

	public int get_OutputID() {return _outputID;}
}

package EventHandling;

/**
 * statisics data for accumulation of errorEvent
 */
public class ErrorEventStatistics  extends EventStatistics
{

	/**
	 * Records one error event; the event type is always ErrorEvent and the four values are stored
	 * unchanged. All four parameters are ints, so swapping two of them still compiles and silently
	 * mixes up result code, extended code, locus and response.
	 */
	public ErrorEventStatistics(int resultCode, 	int resultCodeExtended, int errorLocus, int errorResponse)
	{
		super(EEventType.ErrorEvent);
		_resultCode = resultCode;
		_resultCodeExtended = resultCodeExtended;
		_errorLocus = errorLocus;
		_errorResponse = errorResponse;
	}

    /**
     * The CommonData.JPOS_ResultCode error code 
     */
	private int _resultCode = 0;

    /**
     * The CommonData.JPOS_ResultCode error code 
     * @return The CommonData.JPOS_ResultCode error code 
     */
    public int get_ResultCode() {return _resultCode;}
        
   /**
     * The CommonData.JPOS_ResultCodeExtended Extended ResultCode value.
     */
	private int _resultCodeExtended = 0;

    /**
     * The CommonData.JPOS_ResultCodeExtended Extended ResultCode value.
     * @return The CommonData.JPOS_ResultCodeExtended Extended ResultCode value.
     */
    public int get_ResultCodeExtended() {return _resultCodeExtended;}
            
    /**
     * The CommonData.JPOS_ErrorLocus ErrorLocus value.
     */
	private int _errorLocus = 0;

    /**
     * The CommonData.JPOS_ErrorLocus ErrorLocus value.
     * @return The CommonData.JPOS_ErrorLocus ErrorLocus value.
     */
    public int get_ErrorLocus() {return _errorLocus;}

    /**
     * The constant of CommonData.JPOS_PropErrorResponse.
     */
	private int _errorResponse = 0;

    /**
     * The constant of CommonData.JPOS_PropErrorResponse.
     * @return The CommonData.JPOS_PropErrorResponse.
     */
    public int get_ErrorResponse() {return _errorResponse;}
}

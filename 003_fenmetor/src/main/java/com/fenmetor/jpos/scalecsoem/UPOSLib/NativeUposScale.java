package com.fenmetor.jpos.scalecsoem.UPOSLib;

/**
 * Thin JNI binding. Output values come back in slot 0 of length-1 arrays. The returned long packs
 * two codes, which UposScale.testResult splits.
 */
public class NativeUposScale
{
	public NativeUposScale(String libname)
	{
		// System.load needs an absolute file name. On failure it throws UnsatisfiedLinkError,
		// which UposScale.getInstance turns into a JposException.
		System.load(libname);
	}
	
	/**
	 * Called by UposScale.getInstance every time a non-empty config file is given. On the first
	 * instance this happens before UPOSlibInit, and later it runs again while the library is
	 * already initialised.
	 */
	public native long UPOSlibOptionalPreInit(String configFile, Object[] errorText);

	/// <summary>
    /// Initialize moduelUpos and a ServiceObject (TUposScale)
    /// </summary>
    /// <param name="moduleFileName1">full qualified filename of moduleUpos dll</param>
    /// <param name="moduleFileName2">full qualified filename of protocol dll (DBC_Base,DBC_ProviderSerial,..)</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0, needs no release</returns>
    public native long UPOSlibInit(String moduleFileName1, String moduleFileName2, Object[] errorText);

    /// <summary>
    /// Deinitialize moduelUpos TServiceObjekt(TUposScale)
    /// </summary>
    /// <returns>jpos Extended Errorcode or 0 if no error</returns>
    public native long UPOSlibExit();

    /// <summary>
    /// Call Open in TUposService Class;
    /// Do not call Long32 in TUposService Class!!
    /// </summary>
    /// <param name="name">logical name of device in jpos.xml file</param>
    /// <param name="insthdl">out, index of service obj, needed for every further call, index is needed in Close</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibOpen(String name, long[] insthdl, Object[] errorText);

    /// <summary>
    /// Call Close in TUposService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibClose(long insthdl, Object[] errorText);

    /// <summary>
    /// Call Claim in TUposService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="timeout">timeout in milliseconds (1/1000) for claim-waiting</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibClaim(long insthdl, long timeout, Object[] errorText);

    /// <summary>
    /// Call ReleaseDevice in TUposService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibReleaseDevice(long insthdl, Object[] errorText);

    /// <summary>
    /// Call GetClaimed in TUposService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="claimed">out, returns 1 if claimed, 0 if not claimed</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetClaimed(long insthdl, boolean[] claimed, Object[] errorText);

    /// <summary>
    /// Call GetDeviceEnabled in TUposService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="enabled">out, returns 1 if enabled, 0 if not enabled</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetDeviceEnabled(long insthdl, boolean[] enabled, Object[] errorText);

    /// <summary>
    /// Call SetDeviceEnabled in TUposService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="enabled">in, set 1 for enable, 0 for disable</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibSetDeviceEnabled(long insthdl, boolean enabled, Object[] errorText);

    /// <summary>
    /// Call State in TUposService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="state">out, returns the JposState</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetState(long insthdl, long[] state, Object[] errorText);

    /// <summary>
    /// Call DirectIO in TUposService Class
    /// since TUposService.DirectIO is a jpos reflection, this GPOSLIB.DLL-function supports only strings until now
    /// data is out param, datastring is in param!!
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="command">command number</param>
    /// <param name="data">OUT parameter</param>
    /// <param name="datastring">IN parameter</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibDirectIO(long insthdl, long command, long[] data, Object[] datastring, Object[] errorText);

    /// <summary>
    /// Call SetAsyncMode in TUposService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="asynmode">in, 1 for on, 0 for off</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibSetAsyncMode(long insthdl, boolean asynmode, Object[] errorText);

    /// <summary>
    /// Call GetAsyncMode in TUposService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="asynmode">out, returns 1 if on, 0 if off</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetAsyncMode(long insthdl, boolean[] asynmode, Object[] errorText);

    /// <summary>
    /// Call CapDisplay in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="capdisplay"> out, returns 1 if has capability, 0 if not</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibCapDisplay(long insthdl, boolean[] capdisplay, Object[] errorText);

    /// <summary>
    /// Call CapDisplayText in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="capdisplaytext"> out, returns 1 if has capability, 0 if not</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibCapDisplayText(long insthdl, boolean[] capdisplaytext, Object[] errorText);

    /// <summary>
    /// Call CapPriceCalculating in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="cappricecalculating"> out, returns 1 if has capability, 0 if not</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibCapPriceCalculating(long insthdl, boolean[] cappricecalculating, Object[] errorText);

    /// <summary>
    /// Call CapTareWeight in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="captareweight"> out, returns 1 if has capability, 0 if not</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibCapTareWeight(long insthdl, boolean[] captareweight, Object[] errorText);

    /// <summary>
    /// Call CapZeroScale in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="capZeroScale"> out, returns 1 if has capability, 0 if not</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibCapZeroScale(long insthdl, boolean[] capZeroScale, Object[] errorText);

    /// <summary>
    /// Call MaxDisplayTextChars in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="maxdisplaytextchars"> out, returns the max. number of chars for DisplayText</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetMaxDisplayTextChars(long insthdl, long[] maxdisplaytextchars, Object[] errorText);

    /// <summary>
    /// Call SalesPrice in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="salesprice">out, returns the Price of the last calculated order (unit: thousands payment unit)</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0, needs no release</returns>
    public native long UPOSlibGetSalesPrice(long insthdl, long[] salesprice, Object[] errorText);

    /// <summary>
    /// Call SetTareWeight in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="weight">in, tare weight to be set (unit: Gramm)</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibSetTareWeight(long insthdl, long weight, Object[] errorText);

    /// <summary>
    /// Call GetTareWeight in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="tareweight"> out, returns the last set TareWeight (unit: Gramm)</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetTareWeight(long insthdl, long[] tareweight, Object[] errorText);

    /// <summary>
    /// Call SetUnitPrice in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="unitprice">in, unitprice to be set (unit: thousands payment unit)</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibSetUnitPrice(long insthdl, long unitprice, Object[] errorText);

    /// <summary>
    /// Call GetUnitPrice in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="unitprice">out, returns the last set unitprice (unit: thousands payment unit)</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetUnitPrice(long insthdl, long[] unitprice, Object[] errorText);

    /// <summary>
    /// Call GetWeightUnit in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="weightunit">out, returns WeightUnit</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetWeightUnit(long insthdl, long[] weightunit, Object[] errorText);

    /// <summary>
    /// Call SetDisplayText in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="DisplayText">The text shown in display</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibSetDisplayText(long insthdl, String DisplayText, Object[] errorText);

    /// <summary>
    /// Call ReadWeight in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="readWeight">out, the weight read (unit: Gramm)</param>
    /// <param name="waittime">wait-timeout in milliseconds</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibReadWeight(long insthdl, long[] readWeight, long waittime, Object[] errorText);

    /// <summary>
    /// Call ZeroScale in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibZeroScale(long insthdl, Object[] errorText);

    /// <summary>
    /// Call ScaleLiveWeight in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="liveweight">out, (unit: Gramm)</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibScaleLiveWeight(long insthdl, long[] liveweight, Object[] errorText);

    /// <summary>
    /// Call GetMaximumWeight in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="maximumweight">out, (unit: Gramm)</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetMaximumWeight(long insthdl, long[] maximumweight, Object[] errorText);

    /// <summary>
    /// Tells the device driver to force the actually processed command to finish running immediately
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibKillActualCommand(long insthdl, Object[] errorText);

    /// <summary>
    /// Call CheckHealth in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="level">value of enum TJposHealthCheckType</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibCheckHealth(long insthdl, long level, Object[] errorText);

    /// <summary>
    /// Call getHealthText in TUPOSService Class
    /// </summary>
    /// <param name="insthdl">index of service obj</param>
    /// <param name="healthText">out, returns  internal health information from the device. This option can be used by the application to log the health of the scale. null is acceptable if no data is available.</param>
    /// <param name="errorText">out, returns NULL or errortext</param>
    /// <returns>jpos Extended Errorcode or 0 if no error, errortext is set if errorcode != 0,needs no release</returns>
    public native long UPOSlibGetHealthText(long insthdl, Object[] healthText, Object[] errorText);

    /// <summary>
    /// Returns the DeviceService-Description
    /// </summary>
    public native String UPOSlibGetDeviceServiceDescription();

    /// <summary>
    /// Returns the DeviceService-Version
    /// </summary>
    public native int UPOSlibGetDeviceServiceVersion();
}

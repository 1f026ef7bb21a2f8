package com.fenmetor.jpos.scalecsoem.UPOSLib;

import jpos.JposConst;

/**
 * Thin JNI binding. Output values come back in slot 0 of length-1 arrays. The returned long packs
 * two codes, which UposScale.testResult splits. As an IUposScale it forwards to the natives; the
 * commands it has no native for answer JPOS_E_ILLEGAL.
 */
public class NativeUposScale implements IUposScale
{
	private static final long ILLEGAL = (long) JposConst.JPOS_E_ILLEGAL << 32;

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

	//****************IUposScale************************

	public long OptionalPreInit(String configfile, String[] errorText) { return UPOSlibOptionalPreInit(configfile, errorText); }
	public long Exit() { return UPOSlibExit(); }
	public long Init(String moduleFileName1, String moduleFileName2, int approvalJava, String version, String[] errorText) { return UPOSlibInit(moduleFileName1, moduleFileName2, errorText); }
	public long Open(String name, long[] insthdl, String[] errorText) { return UPOSlibOpen(name, insthdl, errorText); }
	public long Close(long insthdl, String[] errorText) { return UPOSlibClose(insthdl, errorText); }
	public long Claim(long insthdl, long timeout, String[] errorText) { return UPOSlibClaim(insthdl, timeout, errorText); }
	public long ReleaseDevice(long insthdl, String[] errorText) { return UPOSlibReleaseDevice(insthdl, errorText); }
	public long GetClaimed(long insthdl, boolean[] claimed, String[] errorText) { return UPOSlibGetClaimed(insthdl, claimed, errorText); }
	public long GetDeviceEnabled(long insthdl, boolean[] enabled, String[] errorText) { return UPOSlibGetDeviceEnabled(insthdl, enabled, errorText); }
	public long SetDeviceEnabled(long insthdl, boolean enabled, String[] errorText) { return UPOSlibSetDeviceEnabled(insthdl, enabled, errorText); }
	public long GetState(long insthdl, long[] state, String[] errorText) { return UPOSlibGetState(insthdl, state, errorText); }
	public long DirectIO(long insthdl, long command, long[] data, Object[] datastring, String[] errorText) { return UPOSlibDirectIO(insthdl, command, data, datastring, errorText); }
	public long SetAsyncMode(long insthdl, boolean asyncmode, String[] errorText) { return UPOSlibSetAsyncMode(insthdl, asyncmode, errorText); }
	public long GetAsyncMode(long insthdl, boolean[] asyncmode, String[] errorText) { return UPOSlibGetAsyncMode(insthdl, asyncmode, errorText); }
	public long CapDisplay(long insthdl, boolean[] cap, String[] errorText) { return UPOSlibCapDisplay(insthdl, cap, errorText); }
	public long CapDisplayText(long insthdl, boolean[] cap, String[] errorText) { return UPOSlibCapDisplayText(insthdl, cap, errorText); }
	public long CapPriceCalculating(long insthdl, boolean[] cap, String[] errorText) { return UPOSlibCapPriceCalculating(insthdl, cap, errorText); }
	public long CapTareWeight(long insthdl, boolean[] cap, String[] errorText) { return UPOSlibCapTareWeight(insthdl, cap, errorText); }
	public long CapZeroScale(long insthdl, boolean[] cap, String[] errorText) { return UPOSlibCapZeroScale(insthdl, cap, errorText); }
	public long GetMaxDisplayTextChars(long insthdl, long[] chars, String[] errorText) { return UPOSlibGetMaxDisplayTextChars(insthdl, chars, errorText); }
	public long GetSalesPrice(long insthdl, long[] salesprice, String[] errorText) { return UPOSlibGetSalesPrice(insthdl, salesprice, errorText); }
	public long SetTareWeight(long insthdl, int weight, String[] errorText) { return UPOSlibSetTareWeight(insthdl, weight, errorText); }
	public long GetTareWeight(long insthdl, long[] tareweight, String[] errorText) { return UPOSlibGetTareWeight(insthdl, tareweight, errorText); }
	public long SetUnitPrice(long insthdl, long unitprice, String[] errorText) { return UPOSlibSetUnitPrice(insthdl, unitprice, errorText); }
	public long GetUnitPrice(long insthdl, long[] unitprice, String[] errorText) { return UPOSlibGetUnitPrice(insthdl, unitprice, errorText); }
	public long GetWeightUnit(long insthdl, long[] weightunit, String[] errorText) { return UPOSlibGetWeightUnit(insthdl, weightunit, errorText); }
	public long SetDisplayText(long insthdl, String text, String[] errorText) { return UPOSlibSetDisplayText(insthdl, text, errorText); }
	public long ReadWeight(long insthdl, long[] readWeight, long waittime, String[] errorText) { return UPOSlibReadWeight(insthdl, readWeight, waittime, errorText); }
	public long ZeroScale(long insthdl, String[] errorText) { return UPOSlibZeroScale(insthdl, errorText); }
	public long ScaleLiveWeight(long insthdl, long[] liveweight, String[] errorText) { return UPOSlibScaleLiveWeight(insthdl, liveweight, errorText); }
	public long GetMaximumWeight(long insthdl, long[] maximumweight, String[] errorText) { return UPOSlibGetMaximumWeight(insthdl, maximumweight, errorText); }
	public long KillActualCommand(long insthdl, String[] errorText) { return UPOSlibKillActualCommand(insthdl, errorText); }
	public long GetDeviceServiceDescription(long insthdl, String[] description, String[] errorText) { description[0] = UPOSlibGetDeviceServiceDescription(); return 0; }
	public int GetDeviceServiceVersion() { return UPOSlibGetDeviceServiceVersion(); }
	public long CheckHealth(long insthdl, long level, String[] errorText) { return UPOSlibCheckHealth(insthdl, level, errorText); }
	public long GetHealthText(long insthdl, String[] healthText, String[] errorText) { return UPOSlibGetHealthText(insthdl, healthText, errorText); }

	// no natives for these
	public long ZeroValid(long insthdl, boolean[] zeroValid, String[] errorText) { return ILLEGAL; }
	public long DoPriceCalculating(long insthdl, int[] weightData, int[] tare, long[] unitPrice, long[] unitPriceX, int[] weightUnitX, int[] weightNumeratorX, int[] weightDenominatorX, long[] price, int timeout, String[] errorText) { return ILLEGAL; }
	public long freezeValue(long insthdl, int item, boolean freeze, String[] errorText) { return ILLEGAL; }
	public long CapFreezeValue(long insthdl, boolean[] cap, String[] errorText) { return ILLEGAL; }
	public long CapReadLiveWeightWithTare(long insthdl, boolean[] cap, String[] errorText) { return ILLEGAL; }
	public long CapSetPriceCalculationMode(long insthdl, boolean[] cap, String[] errorText) { return ILLEGAL; }
	public long CapSetUnitPriceWithWeightUnit(long insthdl, boolean[] cap, String[] errorText) { return ILLEGAL; }
	public long CapSpecialTare(long insthdl, boolean[] cap, String[] errorText) { return ILLEGAL; }
	public long CapTarePriority(long insthdl, boolean[] cap, String[] errorText) { return ILLEGAL; }
	public long GetMinimumWeight(long insthdl, long[] minimumweight, String[] errorText) { return ILLEGAL; }
	public long ReadLiveWeightWithTare(long insthdl, int[] weightData, int[] tare, int timeout, String[] errorText) { return ILLEGAL; }
	public long SetPriceCalculationMode(long insthdl, int mode, String[] errorText) { return ILLEGAL; }
	public long SetSpecialTare(long insthdl, int mode, int data, String[] errorText) { return ILLEGAL; }
	public long SetTarePrioity(long insthdl, int priority, String[] errorText) { return ILLEGAL; }
	public long SetUnitPriceWithWeightUnit(long insthdl, long unitPrice, int weightUnit, int weightNumerator, int weightDenominator, String[] errorText) { return ILLEGAL; }
	public long RetrieveStatistics(long insthdl, String[] statistics, String[] errorText) { return ILLEGAL; }
}

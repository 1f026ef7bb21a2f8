/*
 * Declares the printer operations as JNI native methods backed by the jposprinterjni library,
 * which the constructor loads. Each method forwards its arguments to the C side. Results travel
 * the same way as in IUposPrinter: a long status is returned, handles and values come back in
 * element 0 of the passed arrays, and error text comes back in an Object array. Because the
 * natives are instance methods, an object must be built first, and building it loads the library
 * before any native call can be linked.
 */
package com.fenmetor.jpos.PosPrinter.UPOSLib;

public class NativeUposPrinter
{
	/**
	 * Protected, so callers outside the package have to subclass to get an instance. Loading
	 * happens on every construction, but the JVM ignores later loads of the same library name by
	 * the same class loader. If the library cannot be found, System.loadLibrary throws
	 * UnsatisfiedLinkError here, before any native is used.
	 */
	protected NativeUposPrinter()
	{
		// use the C library
		System.loadLibrary("jposprinterjni");
	}

	
	// JPOS Lib API
	public native long UPOSlibOptionalPreInit(String name);
	/**
	 * Setup and teardown for the whole library, with no handle involved.
	 */
	public native long UPOSlibInit();
	public native long UPOSlibExit();
	/**
	 * insthdl is a one-element in/out array, and the native writes the opened handle into element
	 * 0.
	 */
	public native long UPOSlibOpen(String name, long[] insthdl, Object[] param_errortext);
	/**
	 * Close also passes the handle in and out through element 0.
	 */
	public native long UPOSlibClose(long[] insthdl, Object[] param_errortext);
	public native long UPOSlibClaim(long insthdl, long timeout /* in ms */, Object[] param_errortext);
	public native long UPOSlibReleaseDevice(long insthdl, Object[] param_errortext);
	public native long UPOSlibUpdateFirmware(long insthdl, String param_filename, Object[] param_errortext);
	/**
	 * The two boolean arrays each receive one status flag in element 0.
	 */
	public native long UPOSlibGetRecEmpty(long insthdl, boolean[] param_paperout, boolean[] param_nolabelfound, Object[] param_errortext);
	public native long UPOSlibGetCoverOpen(long insthdl, boolean[] param_coveropen, Object[] param_errortext);
	/**
	 * Fills the paper and cover flags in a single native call instead of two.
	 */
	public native long UPOSlibGetRecEmptyAndCoverOpen(long insthdl, boolean[] param_paperout, boolean[] param_nolabelfound, boolean[] param_coveropen, Object[] param_errortext);
	public native long UPOSlibGetRecNearEnd(long insthdl, boolean[] param_nearend, Object[] param_errortext);
	public native long UPOSlibSetBitmap(long insthdl, long param_bitmapNumber, String param_filename, long param_width, long param_alignment, Object[] param_errortext);
	public native long UPOSlibPrintBitmap(long insthdl, String param_filenameOrBitmapNumber, long param_width, long param_alignment, Object[] param_errortext);
	public native long UPOSlibPrintMemoryBitmap(long insthdl, byte[] param_mem, long param_size, long param_type, long param_width, long param_alignment, Object[] param_errortext);
	/**
	 * param_errorCode[0] receives an extra error code next to the returned status.
	 */
	public native long UPOSlibPrintBarcode(long insthdl, String param_data, long param_symbology, long param_height, long param_width, long param_alignment, long param_textposition, long[] param_errorCode, Object[] param_errortext);
	/**
	 * The only native here that returns a boolean verdict rather than a long status.
	 */
	public native boolean UPOSlibValidateEscString(long insthdl, String param_str, Object[] param_errortext);
	public native long UPOSlibSetLogo(long insthdl, long param_location, String param_data, Object[] param_errortext);
	/**
	 * As with the barcode call, an extra error code goes into param_errorCode[0].
	 */
	public native long UPOSlibPrintNormal(long insthdl, String param_data, long[] param_errorCode, Object[] param_errortext);
	/**
	 * param_info[0] receives the health result for the requested level.
	 */
	public native long UPOSlibCheckHealth(long insthdl, long param_Level, boolean[] param_info, Object[] param_error);
	/**
	 * The comparison outcome is written into the param_Result byte array.
	 */
	public native long UPOSlibCompareFirmwareVersion(long insthdl, String param_filename, byte[] param_Result, Object[] param_Error);
	/**
	 * param_command is the command number. UPosPrinter sends 10 with handle 0 to get the
	 * library versions back in param_pString[0].
	 */
	public native long UPOSlibDirectIO(long insthdl, long param_command, long[] param_objectData, Object[] param_pString,  Object[] param_errorText);
	public native long UPOSlibPageModePrint(long insthdl, long param_control, Object[] param_error);
	public native long UPOSlibGetFontTypefaceList(long insthdl, Object[] param_fontTypefaceList, Object[] param_error);
	public native long UPOSlibTest(long insthdl, String param_string);
	public native long UPOSlibClearPrintArea(long insthdl, Object[] param_error);
	public native long UPOSlibGetDeviceEnabled(long insthdl, boolean[] param_enabled, Object[] param_error);
	public native long UPOSlibSetDeviceEnabled(long insthdl, boolean param_enable, Object[] param_error);
	/**
	 * param_state[0] receives the state as a long.
	 */
	public native long UPOSlibGetState(long insthdl, long[] param_state, Object[] param_error);
	public native long UPOSlibGetCheckHealthText(long insthdl, Object[] param_HealthText, Object[] param_error);
	public native long UPOSlibTransactionPrint(long insthdl, long param_control, Object[] param_error);
	public native long UPOSlibGetRecLineChars(long insthdl, long[] param_numOfChars, Object[] param_error);
	public native long UPOSlibSetRecLineChars(long insthdl, long param_numOfChars, Object[] param_error);
	/**
	 * param_charsList receives the list as an object in element 0.
	 */
	public native long UPOSlibGetRecLineCharsList(long insthdl, Object[] param_charsList, Object[] param_error);
	public native long UPOSlibGetClaimed(long insthdl, boolean[] param_claimed, Object[] param_error);
	public native long UPOSlibGetRecLinesToPaperCut(long insthdl, long[] param_lines, Object[] param_error);
	public native long UPOSlibGetPageModeVerticalPosition(long insthdl, long[] param_Position, Object[] param_error);
	public native long UPOSlibSetPageModeVerticalPosition(long insthdl, long param_Position, Object[] param_error);
	public native long UPOSlibAsyncMode(long insthdl, boolean[] param_AsyncMode, Object[] param_error);
	/**
	 * The boot-relative clock and trace natives take no instance handle.
	 */
	public native long UPOSlibGetMsSinceBoot();
	public native long UPOSlibGetNsSinceBoot();
	/**
	 * trcLevel receives the numeric value of a UposlibTrcSeverityLevel from UPosPrinter.TracePut.
	 */
	public native long UPOSlibTrcPut(int trcLevel, String msg, int fileid, int line);
	public native long UPOSlibConfigValueSet(String keyname, String valname, String val);

	// JPOS module lib API
	public native long UPOSlibMarkFeed(long insthdl, long type, Object[] param_error);
	public native long UPOSlibGetPhysicalDeviceDescription(long insthdl, Object[] deviceDescription, Object[] error);
    

}

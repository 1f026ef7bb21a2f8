/*
 * Declares the printer library operations that UPosPrinter calls through its shared m_jni field.
 * UPosPrinter treats a long result of 0 as success. Scalar results and updated handles come back
 * in element 0 of caller-supplied arrays, and error text comes back through an Object array. Most
 * operations take the instance handle that UPOSlibOpen wrote back. UPosPrinter calls UPOSlibInit
 * when its first instance is built, then UPOSlibOpen and the per-handle operations, UPOSlibClose,
 * and UPOSlibExit when its last instance is released.
 */
package com.fenmetor.jpos.PosPrinter.UPOSLib;

public interface IUposPrinter {
	/* UPOS Lib API */
	public long UPOSlibOptionalPreInit(String configfile); 
	/**
	 * UPosPrinter calls this only while no instance is counted, and it throws its nonzero result.
	 */
	public long UPOSlibInit();
	/**
	 * UPosPrinter calls this when the reference count falls to zero, and then drops the
	 * implementation.
	 */
	public long UPOSlibExit();
	/**
	 * insthdl is in/out: element 0 carries the current handle in, and UPosPrinter keeps the value
	 * written back only when the result is 0.
	 */
	public long UPOSlibOpen(String logicalname, long[] insthdl, Object[] error);
	/**
	 * The handle also comes back through insthdl, and UPosPrinter stores it whatever the result.
	 */
	public long UPOSlibClose(long[] insthdl, Object[] error);
	public long UPOSlibClaim(long insthdl, long timeout, Object[] error);
	public long UPOSlibReleaseDevice(long insthdl, Object[] error);
	public long UPOSlibUpdateFirmware(long insthdl, String firmwarefile, Object[] error);
	public long UPOSlibGetRecEmpty(long insthdl, boolean[] empty, boolean[] alternateempty, Object[] error);
	public long UPOSlibGetCoverOpen(long insthdl, boolean[] param_coveropen, Object[] param_errortext);
	public long UPOSlibGetRecEmptyAndCoverOpen(long insthdl, boolean[] empty, boolean[] alternateempty, boolean[] param_coveropen, Object[] error);
	public long UPOSlibGetRecNearEnd(long insthdl, boolean[] nearend, Object[] error);
	public long UPOSlibSetBitmap(long insthdl, long bitmapnumber, String path, long width, long alignment, Object[] error);
	public long UPOSlibPrintBitmap(long insthdl, String filenameorbitmapnumber, long width, long alignment, Object[] error);
	public long UPOSlibPrintMemoryBitmap(long insthdl, byte[] bitmap, long size, long type, long width, long alignment, Object[] error);
	/**
	 * errorcode receives a separate code in element 0, apart from the long status returned.
	 */
	public long UPOSlibPrintBarcode(long insthdl, String data, long symbology, long height, long width, long alignment, long textposition, long[] errorcode, Object[] error);
	/**
	 * Returns the verdict as a boolean instead of a status code, so failures show only through the
	 * error array.
	 */
	public boolean UPOSlibValidateEscString(long insthdl, String data, Object[] error);
	public long UPOSlibSetLogo(long insthdl, long location, String logo, Object[] error);
	/**
	 * Like PrintBarcode, this reports an extra code through error[0], and the text goes into
	 * errorstring.
	 */
	public long UPOSlibPrintNormal(long insthdl, String PrintString, long[] error, Object[] errorstring);
	public long UPOSlibCheckHealth(long insthdl, long level, boolean[] healthstats, Object[] errorText);
	public long UPOSlibCompareFirmwareVersion(long insthdl, String FirmwareFileName, byte[] bVersionCheck, Object[] error);
	/**
	 * UPosPrinter sends command 10 with handle 0 once at startup and reads the library versions
	 * from object[0].
	 */
	public long UPOSlibDirectIO(long insthdl, long command, long[] data, Object[] object, Object[] errorText);
	public long UPOSlibPageModePrint(long insthdl, long param_control, Object[] param_error);
	public long UPOSlibGetFontTypefaceList(long insthdl, Object[] param_fontTypefaceList, Object[] param_error);
	public long UPOSlibTest(long _insthdl, String _data);
	public long UPOSlibClearPrintArea(long param_insthdl, Object[] param_error);
	public long UPOSlibGetDeviceEnabled(long insthdl, boolean[] param_enabled, Object[] param_error);
	public long UPOSlibSetDeviceEnabled(long insthdl, boolean param_enabled, Object[] param_error);
	public long UPOSlibGetState(long insthdl, long[] param_intvalue, Object[] param_error);
	public long UPOSlibGetCheckHealthText(long insthdl, Object[] param_strvalue, Object[] param_error);
	public long UPOSlibTransactionPrint(long insthdl, long control, Object[] error);
	public long UPOSlibGetRecLineChars(long insthdl, long[] numchars, Object[] error);
	public long UPOSlibSetRecLineChars(long insthdl, long numchars, Object[] error);
	public long UPOSlibGetRecLineCharsList(long insthdl, Object[] charsList, Object[] error);	
	public long UPOSlibGetClaimed(long insthdl, boolean[] claimed, Object[] error);
	public long UPOSlibGetRecLinesToPaperCut(long insthdl, long[] numlines, Object[] error);
	public long UPOSlibGetPageModeVerticalPosition(long insthdl, long[] Position, Object[] error);
	public long UPOSlibSetPageModeVerticalPosition(long insthdl, long Position, Object[] error);
	public long UPOSlibAsyncMode(long insthdl, boolean[] AsyncMode, Object[] error);
	/**
	 * These clock, trace and configuration calls take no instance handle, so they work before any
	 * open.
	 */
	public long UPOSlibGetMsSinceBoot();
	public long UPOSlibGetNsSinceBoot();
	public long UPOSlibTrcPut(int level, String text, int file, int line);
	public long UPOSlibConfigValueSet(String keyname, String valname, String val);

	/* UPOS module API */
	public long UPOSlibMarkFeed(long insthdl, long Position, Object[] error);
	public long UPOSlibGetPhysicalDeviceDescription(long insthdl, Object[] deviceDescription, Object[] error);
	/**
	 * Cutting takes an int percentage, while every other numeric argument here is a long.
	 */
	public long UPOSlibCutPaper(long insthdl, int percentage, Object[] error);
		
}

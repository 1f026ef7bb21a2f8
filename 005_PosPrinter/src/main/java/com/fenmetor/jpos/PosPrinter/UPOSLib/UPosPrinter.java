/*
 * Wraps the printer library behind per-caller UPosPrinter objects that share one static
 * IUposPrinter implementation and a static reference count. getInstance creates the shared
 * implementation when needed, and each new instance increments the count. The first instance also
 * initialises the library and records the library versions. Each instance keeps its own device
 * handle from open and passes it to every device call. releaseInstance, or finalize when open
 * succeeded and no release followed, decrements the count, and the last release exits the library
 * and drops the shared implementation.
 */
package com.fenmetor.jpos.PosPrinter.UPOSLib;

import jpos.JposException;

public class UPosPrinter
{
	/**
	 * A non-static inner class, so it is only created with an enclosing UPosPrinter, as the
	 * constructor does.
	 */
	public class UPosPrinterException extends Exception
	{
		private static final long serialVersionUID = 1471931987252460969L;
		
		public UPosPrinterException(){}
		/**
		 * Keeps the nonzero status from UPOSlibInit so callers can read it with getErrorVal.
		 */
		public UPosPrinterException(long ret)
		{
			m_ErrorVal = ret;
		} 
		public UPosPrinterException(String message)        
		{             
			super(message);         
		}
		/**
		 * Stays 0 when the exception is built with the no-argument or message constructor.
		 */
		long m_ErrorVal;
		public long getErrorVal(){return m_ErrorVal;}
	}
	
	/**
	 * Synchronized on the class, which makes creating the implementation, running the
	 * constructor's first-instance check and incrementing m_refs one step. The pre-init runs on
	 * every call that has a non-empty config file, not only the first.
	 */
	public static synchronized UPosPrinter getInstance(String configfile, String moduleFileNameZMQServer, String port) throws UPosPrinterException
    {
		if(null == m_jni)
			m_jni = new UposPrinterZMQClient(moduleFileNameZMQServer,port);
		if(null != configfile && !configfile.isEmpty())
			m_jni.UPOSlibOptionalPreInit(configfile);
		return new UPosPrinter();
    }
	
	/**
	 * Takes the same class lock as getInstance so that the count and m_jni change together.
	 */
	public void releaseInstance()
	{
		synchronized (UPosPrinter.class)
		{
			// Cleared first so that finalize does not release this instance a second time.
			m_shouldBeClosed = false; 
			m_refs--;
			if(0 == m_refs){
				// At zero the library is exited and m_jni is nulled, so the next getInstance
				// builds a new implementation and the constructor runs UPOSlibInit again.
				m_jni.UPOSlibExit();
				m_jni = null;
			}
		}
	}
	
	/**
	 * Runs under getInstance's class lock. On an init failure the exception is thrown before
	 * m_refs is incremented, so the failed instance is never counted.
	 */
	private UPosPrinter() throws UPosPrinterException
	{
		if(0 == m_refs)
		{
			long ret = m_jni.UPOSlibInit();
			if (0L != ret)
				throw new UPosPrinterException(ret);
			long[] data = new long[1];
			data[0] = 0L;
			String[] datastring = new String[1];
			datastring[0] = new String();
			datastring[0]= "";
			String[] errorText = new String[1];
			errorText[0] = new String();
			errorText[0] = "";			
			// direct IO 10: query the versions of all libraries
			m_jni.UPOSlibDirectIO(0L, 10L, data , datastring, errorText);
			String versions = datastring[0];
			// For example, a library list "a,b" becomes "FenmetorJPOSPrinter:1013265,a,b".
			versions = "FenmetorJPOSPrinter:" + "1013265" + "," + versions;     
			// Stores the combined version string as a configuration value in the library.
			UPOSlibConfigValueSet("./oemprinter/classes/jposprinter/","alllibrariesversions",versions);
		}
		m_refs ++;
	}
	
	@Override
	protected void finalize() throws Throwable 
	{
		try 
		{
			// Set only by a successful open and cleared by releaseInstance, so finalize releases
			// only instances that were opened and never explicitly released.
			if (m_shouldBeClosed)
			{
				m_shouldBeClosed = false;
				releaseInstance();
			}
		} 
		finally {
			super.finalize();
		}
    }
	

	public long optionalPreInit(String name)
	{
		return m_jni.UPOSlibOptionalPreInit(name); 
	}
	
	/**
	 * The current handle is passed in through a one-element array, and the one written back is
	 * kept only on a 0 result, so a failed open leaves m_insthdl unchanged.
	 */
	public long open(String name, Object[] errorText)
	{
		long[] l_insthdl = new long[1];
		l_insthdl[0] = m_insthdl;
		long ret = m_jni.UPOSlibOpen(name, l_insthdl, errorText);
		if(0 == ret)
		{
			m_insthdl = l_insthdl[0];
			// From here on, finalize will release this instance if releaseInstance is not called.
			m_shouldBeClosed = true;
		}
		return ret;
	}
	/**
	 * Stores whatever handle the library writes back, even on failure. It leaves m_shouldBeClosed
	 * set, so the reference is still released later.
	 */
	public long close(Object[] errorText)
	{
		long[] l_insthdl = new long[1];
		l_insthdl[0] = m_insthdl;
		long ret = m_jni.UPOSlibClose(l_insthdl, errorText);
		m_insthdl = l_insthdl[0];
		return ret;
	}
	
	/**
	 * This and the following device methods pass this instance's m_insthdl, which is 0 until open
	 * succeeds, and return the library status unchanged.
	 */
	public long claim(long timeoutInMs, Object[] errorText)
	{
		return m_jni.UPOSlibClaim(m_insthdl, timeoutInMs, errorText);
	}
	
	public long releaseDevice(Object[] errorText)
	{
		return m_jni.UPOSlibReleaseDevice(m_insthdl, errorText);
	}
	
	public long updateFirmware(String file, Object[] errorText)
	{
		return m_jni.UPOSlibUpdateFirmware(m_insthdl, file, errorText);
	}
	
	public long getRecEmpty(boolean[] paperout, boolean[] nolabelfound, Object[] errorText)
	{
		return m_jni.UPOSlibGetRecEmpty(m_insthdl, paperout, nolabelfound, errorText);
	}
	
	public long getCoverOpen(boolean[] coverOpen, Object[] errorText)
	{
		return m_jni.UPOSlibGetCoverOpen(m_insthdl, coverOpen, errorText);
	}
	
	public long getRecEmptyAndCoverOpen(boolean[] paperout, boolean[] nolabelfound, boolean[] coverOpen, Object[] errorText)
	{
		return m_jni.UPOSlibGetRecEmptyAndCoverOpen(m_insthdl, paperout, nolabelfound, coverOpen, errorText);
	}
		
	public long getRecNearEnd(boolean[] nearend, Object[] errorText)
	{
		return m_jni.UPOSlibGetRecNearEnd(m_insthdl, nearend, errorText);
	}
	
	public long setBitmap(long id, String path, long width, long align, Object[] errorText)
	{
		return m_jni.UPOSlibSetBitmap(m_insthdl, id, path, width, align, errorText);
	}
	
	public long printBitmap(String path, long width, long alignment, Object[] errorText )
	{
		return m_jni.UPOSlibPrintBitmap(m_insthdl, path, width, alignment, errorText);
	}
	
	public long printMemoryBitmap(byte[] bitmap, long length, long type, long width, long alignment, Object[] errorText )
	{
		return m_jni.UPOSlibPrintMemoryBitmap(m_insthdl, bitmap, length, type, width, alignment,  errorText);
	}
	
	public long printBarcode(String codestr, long symbology, long height, long width, long alignment, long textpos, long[] exterr, Object[] errorText)
	{
		return m_jni.UPOSlibPrintBarcode(m_insthdl, codestr, symbology,  height,  width, alignment,  textpos, exterr, errorText);
	}
	
	/**
	 * The boolean verdict is passed straight through from the library.
	 */
	public boolean validateEscString(String printstr, Object[] errorText)
	{
		return m_jni.UPOSlibValidateEscString(m_insthdl, printstr, errorText);
	}
	
	public long setLogo(long location, String logostr, Object[] errorText)
	{
		return m_jni.UPOSlibSetLogo(m_insthdl, location, logostr,errorText);
	}
	
	public long printNormal(String printstr, long [] exterr, Object [] errorText)
	{
		return m_jni.UPOSlibPrintNormal(m_insthdl,printstr,exterr,errorText);
	}
	public long checkHealth(long level, boolean[] result, Object[] errorText)
	{
		return m_jni.UPOSlibCheckHealth(m_insthdl, level,result, errorText);
	}
	public long compareFirmwareVersion(String path, byte[] result, Object[] errorText)
	{
		return m_jni.UPOSlibCompareFirmwareVersion(m_insthdl, path, result, errorText);
	}
	public long directIO(long id, long[] data ,Object[] datastring, Object[] errorText)
	{
		return m_jni.UPOSlibDirectIO(m_insthdl, id, data, datastring, errorText);
	}
	public long pageModePrint(long control, Object[] errorText)
	{
		return m_jni.UPOSlibPageModePrint(m_insthdl,control,errorText);
	}
	/**
	 * A String array is passed where Object[] is expected, so storing a non-String into it would
	 * throw ArrayStoreException.
	 */
	public long getFontTypefaceList(String[] fonts, Object[] errorText)
	{
		return m_jni.UPOSlibGetFontTypefaceList(m_insthdl,fonts,errorText);
	}
	public long test(String text)
	{
		return m_jni.UPOSlibTest(m_insthdl, text);	
	}
	public long clearPrintArea(Object[] errorText)
	{
		return m_jni.UPOSlibClearPrintArea(m_insthdl, errorText);
	}
	public long getDeviceEnabled(boolean[] enabled, Object[] errorText)
	{
		return m_jni.UPOSlibGetDeviceEnabled(m_insthdl,enabled,errorText);
	}
	public long setDeviceEnabled(boolean enabled, Object[] errorText)
	{
		return m_jni.UPOSlibSetDeviceEnabled(m_insthdl,enabled,errorText);
	}
	public long getState(long [] state, Object[] errorText)
	{
		return m_jni.UPOSlibGetState(m_insthdl, state, errorText);
	}
	public long getCheckHealthText(Object[] healthText, Object[] errorText)
	{
		return m_jni.UPOSlibGetCheckHealthText(m_insthdl, healthText, errorText);
	}
	public long transactionPrint(long control, Object[] errorText)
	{
		return m_jni.UPOSlibTransactionPrint(m_insthdl, control, errorText);
	}
	public long getRecLineChars (long [] lineChars, Object[] errorText)
	{
		return m_jni.UPOSlibGetRecLineChars(m_insthdl, lineChars,errorText);
	}
	
	public long setRecLineChars (long lineChars,  Object[] errorText)
	{
		return m_jni.UPOSlibSetRecLineChars(m_insthdl, lineChars,errorText);
	}
	public long getRecLineCharsList (Object[] charsList,  Object[] errorText)
	{
		return m_jni.UPOSlibGetRecLineCharsList(m_insthdl, charsList,errorText);
	}

	public long getClaimed (boolean [] claimed,  Object[] errorText)
	{
		return m_jni.UPOSlibGetClaimed(m_insthdl, claimed,errorText);
	}
	
	public long getRecLinesToPaperCut (long [] lines,  Object[] errorText)
	{
		return m_jni.UPOSlibGetRecLinesToPaperCut(m_insthdl, lines,errorText);
	}

	public long getPageModeVerticalPosition (long [] vpos,  Object[] errorText) throws JposException
	{
		return m_jni.UPOSlibGetPageModeVerticalPosition(m_insthdl, vpos,errorText);
	}
	public long setPageModeVerticalPosition (long vpos,  Object[] errorText) throws JposException
	{
		return m_jni.UPOSlibSetPageModeVerticalPosition(m_insthdl, vpos,errorText);
	}
	public long AsyncMode (boolean[] asyncmode,  Object[] errorText) throws JposException
	{
		return m_jni.UPOSlibAsyncMode(m_insthdl, asyncmode,errorText);
	}
	public long GetMsSinceBoot()
	{
		return m_jni.UPOSlibGetMsSinceBoot();
	}
	public long GetNsSinceBoot()
	{
		return m_jni.UPOSlibGetNsSinceBoot();
	}
	/**
	 * Each constant carries the int sent to the trace call, from 0 for UNDEFINED up to 11 for
	 * LEVEL7, in declaration order.
	 */
	public enum UposlibTrcSeverityLevel 
	{
		UNDEFINED(0),	
		CRITICAL_ERROR(1),
		WARNING(2), 
		INFO(3),
		LEVEL0(4),
		LEVEL1(5),
		LEVEL2(6),
		LEVEL3(7),
		LEVEL4(8),
		LEVEL5(9),
		LEVEL6(10),
		LEVEL7(11);

		private int value;

		private UposlibTrcSeverityLevel(int value) { this.value = value; }

		public int getValue() { return value; }
	}

	/**
	 * Converts the enum to its int value before the call, and file and line are passed through
	 * unchanged.
	 */
	public long TracePut (UposlibTrcSeverityLevel level, String text, int file, int line)
	{
		return m_jni.UPOSlibTrcPut(level.getValue(), text, file, line);
	}
	/**
	 * Takes no handle, which lets the constructor call it before any open.
	 */
	public long UPOSlibConfigValueSet(String keyname, String valname, String val)
	{
		return m_jni.UPOSlibConfigValueSet(keyname, valname, val);
	}

	public long markFeed(long position, Object[] errorText)
	{
		return m_jni.UPOSlibMarkFeed(m_insthdl, position, errorText);		
	}
	
	public long getPhysicalDeviceDescription(Object[] deviceDescription, Object[] errorText){
		
		return m_jni.UPOSlibGetPhysicalDeviceDescription(m_insthdl,deviceDescription,errorText);
	}
	public long cutPaper(int percentage , Object[] errorText){
		
		return m_jni.UPOSlibCutPaper(m_insthdl, percentage, errorText);
	}
	/**
	 * Static and shared by all instances. It is created in getInstance and nulled by the last
	 * releaseInstance.
	 */
	private static IUposPrinter m_jni = null;
	/**
	 * Tells finalize whether this instance still owes a release.
	 */
	private boolean m_shouldBeClosed = false;
	/**
	 * Per instance; 0 until open succeeds, then the handle the library wrote back.
	 */
	private long m_insthdl = 0;
	/**
	 * Counts the instances whose constructor finished, and is changed only under the class lock.
	 */
	private static int m_refs = 0;
}

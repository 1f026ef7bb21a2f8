package com.fenmetor.jpos.scalecsoem.UPOSLib;

import jpos.JposConst;
import jpos.JposException;

/**
 * Java wrapper around one native service object. The library binding and the Init/Exit reference
 * count are shared by all instances, while each instance keeps its own device handle.
 */
public class UposScale
{
	/**
	 * Loaded once from the first moduleFileName1. Later getInstance calls with a different file
	 * name keep using the library loaded first.
	 */
	private static NativeUposScale				m_jni				= null;
	/**
	 * -1 means no device is open. open stores the handle returned by the native side, and a
	 * successful close resets it.
	 */
	private long								m_insthdl			= -1;
	/**
	 * Counts live instances. UPOSlibInit runs when the count goes from 0 to 1, and UPOSlibExit
	 * runs when it drops back to 0.
	 */
	private static int							m_refs				= 0;
	/**
	 * Makes releaseInstance count only once per instance, whether it is called directly or later
	 * from finalize.
	 */
	private boolean								m_instanceMustbeReleased = false;
	
	/**
	 * Loads the native library on the first call, runs the optional pre-init when a config file is
	 * given, then creates an instance. Any native error is thrown as a JposException.
	 */
	public static synchronized UposScale getInstance(String moduleFileName1, String modulFileName2, String configfile) throws JposException
	{
		if (m_jni == null)
		{
			try
			{
				m_jni = new NativeUposScale(moduleFileName1);
			}
			catch (UnsatisfiedLinkError e)
			{
				System.out.println("can't load native library " + e.getMessage());
				// The library failure is reported as extended code 10000 under JPOS_E_EXTENDED.
				throw new JposException(JposConst.JPOS_E_EXTENDED, 10000, "can't load native library ");
			}			
		}
		
		// A null or empty config file skips pre-init altogether.
		if ((configfile != null) && (!configfile.isEmpty()) )
		{
			String[] errorText = new String[1];
			long ret = m_jni.UPOSlibOptionalPreInit(configfile, errorText);
			testResult(ret, errorText[0]);
		}
		
		return new UposScale(moduleFileName1, modulFileName2);
	}
	
	public synchronized void releaseInstance()
	{
		if (m_instanceMustbeReleased)
		{
			// Cleared before the count is touched, so a second call leaves m_refs alone.
			m_instanceMustbeReleased = false;
			
			// Keeps the count from going below zero.
			if (m_refs != 0)
			{
				m_refs--;
				if (m_refs == 0)
				{
					// The result of UPOSlibExit is ignored, so errors during shutdown are not
					// reported.
					m_jni.UPOSlibExit();
				}
			}
		}
	}
	
	/**
	 * If UPOSlibInit fails, the exception is thrown before m_refs++. The count then stays 0 and
	 * the next instance tries Init again.
	 */
	private UposScale(String moduleFileName1, String modulFileName2)throws JposException
	{
		if (m_refs == 0)
		{
			String[] errorText = new String[1];
			long ret = m_jni.UPOSlibInit(moduleFileName1, modulFileName2, errorText);
			testResult(ret, errorText[0]);
		}
		
		m_instanceMustbeReleased = true;
		m_refs++;
	}

	
	/**
	 * Releases this instance's reference when it is collected without an explicit releaseInstance
	 * call.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			this.releaseInstance();
		}
		finally
		{
			super.finalize();
		}
	}

	public void open(String name)throws JposException
	{
		
		long[] l_insthdl = new long[1];
		// The current handle goes in and the native side returns the new one in slot 0. It is
		// stored only after testResult passes, so a failed open leaves m_insthdl unchanged.
		l_insthdl[0] = m_insthdl;
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibOpen(name, l_insthdl, errorText);
		testResult(ret, errorText[0]);
		
		m_insthdl = l_insthdl[0];
	}
	
	public void close() throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibClose(m_insthdl, errorText);
		testResult(ret, errorText[0]);
		
		// Reached only when close succeeded. After a failed close the old handle is kept, so close
		// can be retried.
		m_insthdl = -1;
	}
	
	public void claim(long timeout_in_ms) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibClaim(m_insthdl, timeout_in_ms, errorText);
		testResult(ret, errorText[0]);
	}
	
	public void releaseDevice() throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibReleaseDevice(m_insthdl, errorText);
		testResult(ret, errorText[0]);
	}
	
	public boolean getClaimed() throws JposException
	{
		boolean[] claimed = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetClaimed(m_insthdl, claimed, errorText);
		testResult(ret, errorText[0]);
		return claimed[0];
	}
	
	public boolean getDeviceEnabled() throws JposException
	{
		boolean[] enabled = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetDeviceEnabled(m_insthdl, enabled, errorText);
		testResult(ret, errorText[0]);
		return enabled[0];		
	}
	
	public void setDeviceEnabled(boolean enabled) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibSetDeviceEnabled(m_insthdl, enabled, errorText);
		testResult(ret, errorText[0]);
	}
	
	public int getState() throws JposException
	{
		long[] state = new long[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetState(m_insthdl, state, errorText);
		testResult(ret, errorText[0]);
		
		// The native value is a long and is narrowed to int here, as are the other int getters
		// below.
		return (int) state[0];
	}
	
	/**
	 * The arrays go to the native side unchanged. data receives output and datastring supplies
	 * input, so the caller must size both before the call.
	 */
	public void directIO(long id, long[] data, Object[] datastring) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibDirectIO(m_insthdl, id, data, datastring, errorText);
		testResult(ret, errorText[0]);
	}
	
	public void setAsyncMode(boolean asyncMode) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibSetAsyncMode(m_insthdl, asyncMode, errorText);
		testResult(ret, errorText[0]);		
	}
	
	public boolean getAsyncMode() throws JposException
	{
		boolean asyncmode[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetAsyncMode(m_insthdl, asyncmode, errorText);
		testResult(ret, errorText[0]);
		
		return asyncmode[0];
	}
	
	public boolean capDisplay() throws JposException
	{
		boolean capdisplay[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibCapDisplay(m_insthdl, capdisplay, errorText);
		testResult(ret, errorText[0]);
		
		return capdisplay[0];
	}
	
	public boolean capDisplayText() throws JposException
	{
		boolean capdisplaytext[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibCapDisplayText(m_insthdl, capdisplaytext, errorText);
		testResult(ret, errorText[0]);
		
		return capdisplaytext[0];
	}
	
	public boolean capPriceCalculating() throws JposException
	{
		boolean cappricecalculating[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibCapPriceCalculating(m_insthdl, cappricecalculating, errorText);
		testResult(ret, errorText[0]);
		return cappricecalculating[0];	
	}
	
	public boolean capTareWeight() throws JposException
	{
		boolean captareweight[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibCapTareWeight(m_insthdl, captareweight, errorText);
		testResult(ret, errorText[0]);
		return captareweight[0];		
	}
	
	public boolean capZeroScale() throws JposException
	{
		boolean capzeroweight[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibCapZeroScale(m_insthdl, capzeroweight, errorText);
		testResult(ret, errorText[0]);
		return capzeroweight[0];		
	}
	
	public int getMaxDisplayTextChars() throws JposException
	{
		long maxdisplaytextchars[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetMaxDisplayTextChars(m_insthdl, maxdisplaytextchars, errorText);
		testResult(ret, errorText[0]);
		return (int)maxdisplaytextchars[0];		
	}
	
	public long getSalesPrice() throws JposException
	{
		long salesprice[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetSalesPrice(m_insthdl, salesprice, errorText);
		testResult(ret, errorText[0]);
		return salesprice[0];		
	}
	
	/**
	 * The int weight widens to the native long without loss.
	 */
	public void setTareWeight(int tareWeight) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibSetTareWeight(m_insthdl, tareWeight, errorText);
		testResult(ret, errorText[0]);		
	}
	
	public int getTareWeight() throws JposException
	{
		long tareweight[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetTareWeight(m_insthdl, tareweight, errorText);
		testResult(ret, errorText[0]);
		return (int)tareweight[0];		
	}
	
	public void setUnitPrice(long unitPrice) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibSetUnitPrice(m_insthdl, unitPrice, errorText);
		testResult(ret, errorText[0]);		
	}
	
	public long getUnitPrice() throws JposException
	{
		long unitprice[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetUnitPrice(m_insthdl, unitprice, errorText);
		testResult(ret, errorText[0]);
		return unitprice[0];
	}
	
	public int getWeightUnit() throws JposException
	{
		long weightunit[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetWeightUnit(m_insthdl, weightunit, errorText);
		testResult(ret, errorText[0]);
		return (int)weightunit[0];	
	}
	
	public void setDisplayText(String text) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibSetDisplayText(m_insthdl, text, errorText);
		testResult(ret, errorText[0]);
	}
	
	public int readWeight(long timeout) throws JposException
	{
		long readweight[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibReadWeight(m_insthdl, readweight, timeout, errorText);
		testResult(ret, errorText[0]);
		return (int)readweight[0];	
	}
	
	public void zeroScale() throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibZeroScale(m_insthdl, errorText);
		testResult(ret, errorText[0]);		
	}
	
	public int scaleLiveWeight() throws JposException
	{
		long liveweight[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibScaleLiveWeight(m_insthdl, liveweight, errorText);
		testResult(ret, errorText[0]);
		return (int)liveweight[0];	
	}
	
	public int getMaximumWeight() throws JposException
	{
		long maximumweight[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibGetMaximumWeight(m_insthdl, maximumweight, errorText);
		testResult(ret, errorText[0]);
		return (int)maximumweight[0];	
	}
		
	public void killActualCommand() throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_jni.UPOSlibKillActualCommand(m_insthdl, errorText);
		testResult(ret, errorText[0]);		
	}
	
	// the native result carries the error code in the upper and the extended error code in the lower 32 bits
	private static void testResult(long ret, String errorText) throws JposException
	{
		if (ret != 0)
		{
			// For example, ret = 0x0000006F0000002A gives errorCode 111 and errorCodeExtended 42.
			int errorCode = (int) (ret >> 32);
			// The cast keeps only the lower 32 bits, so a set top bit in that half yields a
			// negative extended code.
			int errorCodeExtended = (int) ret;

			// A non-zero extended code wins and is thrown as JPOS_E_EXTENDED, and errorCode is
			// dropped. errorCode is used only when the lower half is 0.
			if (errorCodeExtended != 0)
			{
				throw new JposException(JposConst.JPOS_E_EXTENDED, errorCodeExtended, errorText);
			}
			else
			{
				throw new JposException(errorCode, errorText);
			}
		}
	}

	/// <summary>
    /// Static function to show DeviceService-Description
    /// </summary>
	public static String getDeviceServiceDescription()  throws JposException
	{
		// Needs getInstance to have loaded the library first, because m_jni stays null until then.
		return m_jni.UPOSlibGetDeviceServiceDescription();
	}
	
	/// <summary>
    /// Static function to show DeviceService-Version
    /// </summary>
	public static int GetDeviceServiceVersion()  throws JposException
	{
		// Same precondition as getDeviceServiceDescription.
		return m_jni.UPOSlibGetDeviceServiceVersion();
	}
	
    public void checkHealth(long level) throws JposException
    {
    	String[] errorText = new String[1];
    	long ret = m_jni.UPOSlibCheckHealth(m_insthdl, level, errorText);
		testResult(ret, errorText[0]);		
    	
    }
    
    public String getHealthText() throws JposException
    {
    	String[] errorText = new String[1];
    	String[] healthText = new String[1];
    	
    	long ret = m_jni.UPOSlibGetHealthText(m_insthdl, healthText, errorText);
		testResult(ret, errorText[0]);

		// May be null when the device has no health data.
		return healthText[0];
    }
}

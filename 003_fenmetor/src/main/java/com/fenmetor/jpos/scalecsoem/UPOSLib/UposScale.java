/*
 * Every public instance method follows one pattern. It allocates length-1 arrays for outputs and
 * for error text, calls the shared binding with this instance's handle, passes the returned long
 * to testResult, which throws on any nonzero value, and reads slot 0 only after that. The
 * lifecycle runs getInstance, which may run pre-init and, for the first live instance, Init; then
 * open to get a handle; then claim, enable and the device calls; then close; and finally
 * releaseInstance, with finalize as a fallback. Calls made before open, or after a successful
 * close, pass the handle -1.
 */
package com.fenmetor.jpos.scalecsoem.UPOSLib;

import java.util.logging.Logger;

import jpos.JposConst;
import jpos.JposException;

/**
 * Java wrapper around one scale service binding: the scale process over ZMQ (UposScaleZMQClient)
 * or the native library (NativeUposScale), both through IUposScale. The binding and the Init/Exit
 * reference count are shared by all instances, while each instance keeps its own device handle.
 */
public class UposScale
{
	/**
	 * Created by the first getInstance, and again by the first one after the last instance was
	 * released (Exit ends the binding). Later getInstance calls with other settings keep using
	 * the binding created first.
	 */
	private static IUposScale					m_scale				= null;
	/**
	 * -1 means no device is open. open stores the handle returned by the binding, and a
	 * successful close resets it.
	 */
	private long								m_insthdl			= -1;
	/**
	 * Counts live instances. Init runs when the count goes from 0 to 1, and Exit runs when it
	 * drops back to 0.
	 */
	private static int							m_refs				= 0;
	/**
	 * Set only after a successful Init and count increment. releaseInstance clears it first, so a
	 * second release, or finalize after an explicit release, cannot decrement m_refs twice.
	 */
	private boolean								m_instanceMustbeReleased = false;
	
	/**
	 * Creates the binding on the first call (useZMQ: the scale process at moduleFileName1, started
	 * when autoStartZMQ, on port and publisherPort; else the native library moduleFileName1), runs
	 * the optional pre-init when a config file is given, then creates an instance. Any error is
	 * thrown as a JposException.
	 */
	public static synchronized UposScale getInstance(String moduleFileName1, String modulFileName2, int approvalJava, String configfile,
			IUpdateDTCCS updateDTCCS, boolean useZMQ, boolean autoStartZMQ, String port, String publisherPort, String version, Logger logger) throws JposException
	{
		if (m_scale == null)
		{
			if (useZMQ)
			{
				// The ZMQ client receives the ports, the auto-start flag, the updateDTCCS callback
				// and the logger. The native branch ignores all of these.
				m_scale = new UposScaleZMQClient(moduleFileName1, port, publisherPort, autoStartZMQ, updateDTCCS, logger);
			}
			else
			{
				try
				{
					// The constructor calls System.load, so a missing or incompatible library
					// shows up here as UnsatisfiedLinkError.
					m_scale = new NativeUposScale(moduleFileName1);
				}
				catch (UnsatisfiedLinkError e)
				{
					System.out.println("can't load native library " + e.getMessage());
					// m_scale is still null at this point, so the next getInstance attempts the
					// load again. The error reaches the caller as JPOS_E_EXTENDED with extended
					// code 10000.
					throw new JposException(JposConst.JPOS_E_EXTENDED, 10000, "can't load native library ");
				}
			}
		}
		
		// Pre-init runs on every getInstance that supplies a non-empty config file, not only the
		// first one. A null or empty name skips it.
		if ((configfile != null) && (!configfile.isEmpty()) )
		{
			String[] errorText = new String[1];
			long ret = m_scale.OptionalPreInit(configfile, errorText);
			// A pre-init failure throws before the constructor runs, so m_refs stays unchanged,
			// but the binding created above is kept.
			testResult(ret, errorText[0]);
		}
		
		// The constructor runs while getInstance still holds the class lock, so Init and the count
		// increment cannot interleave with releaseInstance.
		return new UposScale(moduleFileName1, modulFileName2, approvalJava, version);
	}
	
	public void releaseInstance()
	{
		// The class lock, which getInstance holds too, guards the shared count and binding.
		synchronized (UposScale.class)
		{
			if (m_instanceMustbeReleased)
			{
				m_instanceMustbeReleased = false;
				
				// Guards against m_refs dropping below zero. Exit runs only on the step from 1 to
				// 0.
				if (m_refs != 0)
				{
					m_refs--;
					if (m_refs == 0)
					{
						// The result of Exit is ignored, so errors during shutdown are not reported.
						// The ended binding is dropped, so the next getInstance makes a new one.
						m_scale.Exit();
						m_scale = null;
					}
				}
			}
		}
	}
	
	/**
	 * If Init fails, the exception is thrown before m_refs++. The count then stays 0 and the next
	 * instance tries Init again.
	 */
	private UposScale(String moduleFileName1, String modulFileName2, int approvalJava, String version)throws JposException
	{
		if (m_refs == 0)
		{
			String[] errorText = new String[1];
			// Only the first live instance passes its module names, approvalJava and version to
			// Init. Later instances reuse the initialised binding and their arguments go unused.
			long ret = m_scale.Init(moduleFileName1, modulFileName2, approvalJava, version, errorText);
			testResult(ret, errorText[0]);
		}
		
		// Both steps come after testResult, so a failed Init leaves the flag false and the count
		// untouched.
		m_instanceMustbeReleased = true;
		m_refs++;
	}

	
	/**
	 * Acts as a fallback when releaseInstance was never called. The garbage collector decides when
	 * it runs, so Exit for the last instance may happen late or not at all.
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
		// Slot 0 starts with the current handle, -1 when nothing is open, and the binding
		// overwrites it with the new handle.
		l_insthdl[0] = m_insthdl;
		String[] errorText = new String[1];
		long ret = m_scale.Open(name, l_insthdl, errorText);
		testResult(ret, errorText[0]);
		
		// The handle is stored only after testResult passes, so a failed open keeps the previous
		// value.
		m_insthdl = l_insthdl[0];
	}
	
	public void close() throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.Close(m_insthdl, errorText);
		testResult(ret, errorText[0]);
		
		// The reset happens only after a successful close. A failed close keeps the handle, so
		// close can be called again.
		m_insthdl = -1;
	}
	
	public void claim(long timeout_in_ms) throws JposException
	{
		String[] errorText = new String[1];
		// The timeout is passed through unchanged in milliseconds.
		long ret = m_scale.Claim(m_insthdl, timeout_in_ms, errorText);
		testResult(ret, errorText[0]);
	}
	
	public void releaseDevice() throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.ReleaseDevice(m_insthdl, errorText);
		testResult(ret, errorText[0]);
	}
	
	public boolean getClaimed() throws JposException
	{
		boolean[] claimed = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetClaimed(m_insthdl, claimed, errorText);
		testResult(ret, errorText[0]);
		return claimed[0];
	}
	
	public boolean getDeviceEnabled() throws JposException
	{
		boolean[] enabled = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetDeviceEnabled(m_insthdl, enabled, errorText);
		testResult(ret, errorText[0]);
		return enabled[0];		
	}
	
	public void setDeviceEnabled(boolean enabled) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.SetDeviceEnabled(m_insthdl, enabled, errorText);
		testResult(ret, errorText[0]);
	}
	
	public int getState() throws JposException
	{
		long[] state = new long[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetState(m_insthdl, state, errorText);
		testResult(ret, errorText[0]);
		
		// The binding reports the state as a long, and the cast keeps only its low 32 bits.
		return (int) state[0];
	}
	
	public void directIO(long id, long[] data, Object[] datastring) throws JposException
	{
		String[] errorText = new String[1];
		// data and datastring belong to the caller. The binding writes its results into them, and
		// the caller reads those results after this method returns.
		long ret = m_scale.DirectIO(m_insthdl, id, data, datastring, errorText);
		testResult(ret, errorText[0]);
	}
	
	public void setAsyncMode(boolean asyncMode) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.SetAsyncMode(m_insthdl, asyncMode, errorText);
		testResult(ret, errorText[0]);		
	}
	
	public boolean getAsyncMode() throws JposException
	{
		boolean asyncmode[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetAsyncMode(m_insthdl, asyncmode, errorText);
		testResult(ret, errorText[0]);
		
		return asyncmode[0];
	}
	
	public boolean capDisplay() throws JposException
	{
		boolean capdisplay[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapDisplay(m_insthdl, capdisplay, errorText);
		testResult(ret, errorText[0]);
		
		return capdisplay[0];
	}
	
	public boolean capDisplayText() throws JposException
	{
		boolean capdisplaytext[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapDisplayText(m_insthdl, capdisplaytext, errorText);
		testResult(ret, errorText[0]);
		
		return capdisplaytext[0];
	}
	
	public boolean capPriceCalculating() throws JposException
	{
		boolean cappricecalculating[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapPriceCalculating(m_insthdl, cappricecalculating, errorText);
		testResult(ret, errorText[0]);
		return cappricecalculating[0];	
	}
	
	public boolean capTareWeight() throws JposException
	{
		boolean captareweight[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapTareWeight(m_insthdl, captareweight, errorText);
		testResult(ret, errorText[0]);
		return captareweight[0];		
	}
	
	public boolean capZeroScale() throws JposException
	{
		boolean capzeroweight[] = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapZeroScale(m_insthdl, capzeroweight, errorText);
		testResult(ret, errorText[0]);
		return capzeroweight[0];		
	}
	
	public int getMaxDisplayTextChars() throws JposException
	{
		long maxdisplaytextchars[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetMaxDisplayTextChars(m_insthdl, maxdisplaytextchars, errorText);
		testResult(ret, errorText[0]);
		// The narrowing cast wraps values outside int range. For example, 5000000000 becomes
		// 705032704. The same applies to the other getters that cast a long slot to int.
		return (int)maxdisplaytextchars[0];		
	}
	
	public long getSalesPrice() throws JposException
	{
		long salesprice[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetSalesPrice(m_insthdl, salesprice, errorText);
		testResult(ret, errorText[0]);
		return salesprice[0];		
	}
	
	/**
	 * The int widens to the long that the binding's SetTareWeight forwards to the native call.
	 */
	public void setTareWeight(int tareWeight) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.SetTareWeight(m_insthdl, tareWeight, errorText);
		testResult(ret, errorText[0]);		
	}
	
	public int getTareWeight() throws JposException
	{
		long tareweight[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetTareWeight(m_insthdl, tareweight, errorText);
		testResult(ret, errorText[0]);
		return (int)tareweight[0];		
	}
	
	public void setUnitPrice(long unitPrice) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.SetUnitPrice(m_insthdl, unitPrice, errorText);
		testResult(ret, errorText[0]);		
	}
	
	public long getUnitPrice() throws JposException
	{
		long unitprice[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetUnitPrice(m_insthdl, unitprice, errorText);
		testResult(ret, errorText[0]);
		return unitprice[0];
	}
	
	public int getWeightUnit() throws JposException
	{
		long weightunit[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetWeightUnit(m_insthdl, weightunit, errorText);
		testResult(ret, errorText[0]);
		return (int)weightunit[0];	
	}
	
	public void setDisplayText(String text) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.SetDisplayText(m_insthdl, text, errorText);
		testResult(ret, errorText[0]);
	}
	
	public int readWeight(long timeout) throws JposException
	{
		long readweight[] = new long[1];
		String[] errorText = new String[1];
		// The timeout goes straight to the binding. The weight comes back in slot 0 and is cast to
		// int like the other weight getters.
		long ret = m_scale.ReadWeight(m_insthdl, readweight, timeout, errorText);
		testResult(ret, errorText[0]);
		return (int)readweight[0];	
	}
	
	public void zeroScale() throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.ZeroScale(m_insthdl, errorText);
		testResult(ret, errorText[0]);		
	}
	
	public int scaleLiveWeight() throws JposException
	{
		long liveweight[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_scale.ScaleLiveWeight(m_insthdl, liveweight, errorText);
		testResult(ret, errorText[0]);
		return (int)liveweight[0];	
	}
	
	public int getMaximumWeight() throws JposException
	{
		long maximumweight[] = new long[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetMaximumWeight(m_insthdl, maximumweight, errorText);
		testResult(ret, errorText[0]);
		return (int)maximumweight[0];	
	}
		
	public void killActualCommand() throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.KillActualCommand(m_insthdl, errorText);
		testResult(ret, errorText[0]);		
	}
	
	// the native result carries the error code in the upper and the extended error code in the lower 32 bits
	private static void testResult(long ret, String errorText) throws JposException
	{
		// Zero means success. Any other value packs the error code in the high 32 bits and the
		// extended code in the low 32 bits.
		if (ret != 0)
		{
			// The arithmetic shift followed by the int cast isolates the high half. For ret =
			// (114L << 32) | 5, errorCode is 114.
			int errorCode = (int) (ret >> 32);
			// Casting to int keeps the low half. In the same example, errorCodeExtended is 5.
			int errorCodeExtended = (int) ret;

			// A nonzero extended code takes priority. The example throws JPOS_E_EXTENDED with
			// extended code 5, and the 114 is not passed on.
			if (errorCodeExtended != 0)
			{
				throw new JposException(JposConst.JPOS_E_EXTENDED, errorCodeExtended, errorText);
			}
			else
			{
				// Reached when only the high half is set. For NativeUposScale's ILLEGAL value,
				// that is JPOS_E_ILLEGAL shifted up, so this throws a JposException with
				// JPOS_E_ILLEGAL.
				throw new JposException(errorCode, errorText);
			}
		}
	}

	public String getDeviceServiceDescription()  throws JposException
	{
		String[] errorText = new String[1];
		String[] description = new String[1];
		// The native binding fills the description itself and returns 0, so testResult never
		// throws for that binding.
		long ret = m_scale.GetDeviceServiceDescription(m_insthdl, description, errorText);
		testResult(ret, errorText[0]);
		return description[0];
	}
	
	/// <summary>
    /// Static function to show DeviceService-Version
    /// </summary>
	public static int GetDeviceServiceVersion()  throws JposException
	{
		// Needs getInstance to have created the binding first, because m_scale stays null until then.
		return m_scale.GetDeviceServiceVersion();
	}
	
    public void checkHealth(long level) throws JposException
    {
    	String[] errorText = new String[1];
    	long ret = m_scale.CheckHealth(m_insthdl, level, errorText);
		testResult(ret, errorText[0]);		
    	
    }
    
    public String getHealthText() throws JposException
    {
    	String[] errorText = new String[1];
    	String[] healthText = new String[1];
    	
    	// healthText[0] stays null unless the binding writes a value, so callers may receive null.
    	long ret = m_scale.GetHealthText(m_insthdl, healthText, errorText);
		testResult(ret, errorText[0]);

		return healthText[0];
    }

	public boolean getZeroValid() throws JposException
	{
		boolean[] zeroValid = new boolean[1];
		String[] errorText = new String[1];
		// NativeUposScale answers ZeroValid with ILLEGAL, so with that binding this method always
		// throws JPOS_E_ILLEGAL. The methods below behave the same way, because each calls a
		// command that NativeUposScale answers with ILLEGAL.
		long ret = m_scale.ZeroValid(m_insthdl, zeroValid, errorText);
		testResult(ret, errorText[0]);
		return zeroValid[0];
	}

	public void retrieveStatistics(String[] statistics) throws JposException
	{
		String[] errorText = new String[1];
		// The caller's statistics array receives the result, so it needs at least one slot.
		long ret = m_scale.RetrieveStatistics(m_insthdl, statistics, errorText);
		testResult(ret, errorText[0]);
	}

	public void doPriceCalculating(int[] weightData, int[] tare, long[] unitPrice, long[] unitPriceX, int[] weightUnitX, int[] weightNumeratorX, int[] weightDenominatorX, long[] price, int timeout) throws JposException
	{
		String[] errorText = new String[1];
		// All array arguments belong to the caller. The binding reads and writes them in place, so
		// they must be allocated before the call.
		long ret = m_scale.DoPriceCalculating(m_insthdl, weightData, tare, unitPrice, unitPriceX, weightUnitX, weightNumeratorX, weightDenominatorX, price, timeout, errorText);
		testResult(ret, errorText[0]);
	}

	public void freezeValue(int item, boolean freeze) throws JposException
	{
		String[] errorText = new String[1];
		// item picks the value to freeze and freeze selects freezing or unfreezing. Both pass
		// through unchanged.
		long ret = m_scale.freezeValue(m_insthdl, item, freeze, errorText);
		testResult(ret, errorText[0]);
	}

	public boolean getCapFreezeValue() throws JposException
	{
		boolean[] cap = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapFreezeValue(m_insthdl, cap, errorText);
		testResult(ret, errorText[0]);
		return cap[0];
	}

	public boolean getCapReadLiveWeightWithTare() throws JposException
	{
		boolean[] cap = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapReadLiveWeightWithTare(m_insthdl, cap, errorText);
		testResult(ret, errorText[0]);
		return cap[0];
	}

	public boolean getCapSetPriceCalculationMode() throws JposException
	{
		boolean[] cap = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapSetPriceCalculationMode(m_insthdl, cap, errorText);
		testResult(ret, errorText[0]);
		return cap[0];
	}

	public boolean getCapSetUnitPriceWithWeightUnit() throws JposException
	{
		boolean[] cap = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapSetUnitPriceWithWeightUnit(m_insthdl, cap, errorText);
		testResult(ret, errorText[0]);
		return cap[0];
	}

	public boolean getCapSpecialTare() throws JposException
	{
		boolean[] cap = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapSpecialTare(m_insthdl, cap, errorText);
		testResult(ret, errorText[0]);
		return cap[0];
	}

	public boolean getCapTarePriority() throws JposException
	{
		boolean[] cap = new boolean[1];
		String[] errorText = new String[1];
		long ret = m_scale.CapTarePriority(m_insthdl, cap, errorText);
		testResult(ret, errorText[0]);
		return cap[0];
	}

	public int getMinimumWeight() throws JposException
	{
		long[] minimumweight = new long[1];
		String[] errorText = new String[1];
		long ret = m_scale.GetMinimumWeight(m_insthdl, minimumweight, errorText);
		testResult(ret, errorText[0]);
		return (int)minimumweight[0];
	}

	public void readLiveWeightWithTare(int[] weightData, int[] tare, int timeout) throws JposException
	{
		String[] errorText = new String[1];
		// The binding writes into the caller's weightData and tare arrays, so they must be
		// allocated before the call.
		long ret = m_scale.ReadLiveWeightWithTare(m_insthdl, weightData, tare, timeout, errorText);
		testResult(ret, errorText[0]);
	}

	public void setPriceCalculationMode(int mode) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.SetPriceCalculationMode(m_insthdl, mode, errorText);
		testResult(ret, errorText[0]);
	}

	public void setSpecialTare(int mode, int data) throws JposException
	{
		String[] errorText = new String[1];
		// mode and data pass to the binding as they are. Any check on their values happens there.
		long ret = m_scale.SetSpecialTare(m_insthdl, mode, data, errorText);
		testResult(ret, errorText[0]);
	}

	public void setTarePrioity(int priority) throws JposException
	{
		String[] errorText = new String[1];
		long ret = m_scale.SetTarePrioity(m_insthdl, priority, errorText);
		testResult(ret, errorText[0]);
	}

	public void setUnitPriceWithWeightUnit(long unitPrice, int weightUnit, int weightNumerator, int weightDenominator) throws JposException
	{
		String[] errorText = new String[1];
		// The unit price travels as a long, and the weight unit, numerator and denominator travel
		// as ints, matching the binding's signature.
		long ret = m_scale.SetUnitPriceWithWeightUnit(m_insthdl, unitPrice, weightUnit, weightNumerator, weightDenominator, errorText);
		testResult(ret, errorText[0]);
	}
}

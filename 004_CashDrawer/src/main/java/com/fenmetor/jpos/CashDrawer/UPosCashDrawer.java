/*
 * Keeps one shared cash drawer client for all instances, built on the first getInstance from the
 * server module path and port, and counts the live instances against it. The first instance built
 * while the count is zero asks the library to init. Each instance stores its own device handle
 * from open, and every later device call passes it along. releaseInstance lowers the count, and at
 * zero it exits the library and drops the client, so the next getInstance builds a new one.
 */
package com.fenmetor.jpos.CashDrawer;

public class UPosCashDrawer {

	private static IUposCashDrawer m_jni = null;
	/**
	 * Only the constructor raises this count and only releaseInstance lowers it, so
	 * releaseInstance must be called once per instance.
	 */
	private static int m_refs = 0;
	/**
	 * Stays 0 until open succeeds, and is reset to 0 when open fails.
	 */
	private int m_handle = 0;
	
	public synchronized static UPosCashDrawer getInstance(String moduleFileNameZMQServer, String port) throws CashDrawerException {
		
		if(m_jni == null) {
			m_jni = new UPosCashDrawerZMQClient(moduleFileNameZMQServer, port);
			System.out.println("\nm_jni init\n");
		}
		return new UPosCashDrawer();
	}
	
	private UPosCashDrawer() throws CashDrawerException
	{
		// If init fails, the exception is thrown before the increment, so the count stays 0 and
		// the next getInstance retries init.
		if (m_refs == 0) {
			int retVal = m_jni.UPOSlibInit();
			if( retVal != 0 ) {
				throw new CashDrawerException("RETURN:[" + retVal + "] cannot create cash drawer object");
			}
		}
		++m_refs;
	}
	
	
	public static synchronized void releaseInstance() {
        if(m_refs > 0) {
        	--m_refs;
        }
        // Example: two instances, two releases, and only the second one exits the library.
        if(m_refs == 0 && m_jni != null) {
        	m_jni.UPOSlibExit();
            m_jni = null;
            System.out.println("\nm_jni = null\n");
        }
    }
	
	@Override
	protected void finalize()throws Throwable {
        super.finalize();
    }
	
	public int init() {
		return m_jni.UPOSlibInit();
	}

	public int exit() {
		return m_jni.UPOSlibExit();
	}
	
	public int open(String logDeviceName, Object[] errorText ) {
		
		// A one-element array lets the client write the new handle back to this method.
		int[] handle = new int[1]; // idx 0
		int retCode = m_jni.UPOSlibOpen(handle, logDeviceName, errorText);
		if(retCode != 0)
			m_handle = 0;
		else
			m_handle = handle[0];
		return retCode; 
	}
	
	public int close(Object[] errorText) {
		return m_jni.UPOSlibClose(m_handle, errorText);
	}
	
	public int claim(int timeout, Object[] errorText ) {
		return m_jni.UPOSlibClaim(m_handle, timeout, errorText);
	}
	
	public int getClaimed(boolean[] claimed, Object[] errorText ) {
		return m_jni.UPOSlibGetClaimed(m_handle, claimed, errorText);
	}
	
	public int release(Object[] errorText ) {
		return m_jni.UPOSlibRelease(m_handle, errorText);
	}

	public int setDeviceEnabled(boolean enable, Object[] errorText ) {
		return m_jni.UPOSlibSetDeviceEnabled(m_handle, enable, errorText);
	}
	
	public int getDeviceEnabled(boolean[] enable, Object[] errorText ) {
		return m_jni.UPOSlibGetDeviceEnabled(m_handle, enable, errorText);
	}
	
	public int getState(int[] state, Object[] errorText ) {
		return m_jni.UPOSlibGetState(m_handle, state, errorText);
	}
	
	public int setAsyncMode(boolean asyncMode, Object[] errorText ) {
		return m_jni.UPOSlibSetAsyncMode(m_handle, asyncMode, errorText);
	}
	
	public int getAsyncMode( boolean[] asyncMode,Object[] errorText ) {
		return m_jni.UPOSlibGetAsyncMode(m_handle, asyncMode, errorText);
	}
	
	public int directIO(int command,  int[] data, String auxData, Object[] errorText ) {
		// auxData must not be null, because its length is read here.
		return m_jni.UPOSlibDirectIO(m_handle,command,data, auxData, auxData.length() , errorText);
	}
	
	public int openDrawer( Object[] errorText) {
		return m_jni.UPOSlibOpenDrawer(m_handle,errorText);
	}
		
	public int opened(boolean[]cashDrawerState, Object[] errorText) {
		int ret = 0;
		// Takes the same class lock as releaseInstance. With no client, it returns 0 and leaves
		// cashDrawerState unchanged.
		synchronized (UPosCashDrawer.class) {
			if(null != m_jni) {
				ret = m_jni.UPOSlibOpened(m_handle, cashDrawerState, errorText);
			}
		}
		return ret;
	}
		
	public int waitForDrawerClose(int timeout, int frequency, int duration, int delay, Object[] errorText ) {
		return m_jni.UPOSlibWaitForDrawerClose(m_handle,timeout, frequency, duration, delay,errorText);
	}

}

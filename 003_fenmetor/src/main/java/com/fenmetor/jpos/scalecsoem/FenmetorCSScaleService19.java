package com.fenmetor.jpos.scalecsoem;

import com.fenmetor.jpos.scalecsoem.UPOSLib.UposScale;

import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import jpos.JposConst;
import jpos.JposException;
import jpos.ScaleConst;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.events.DataEvent;
import jpos.events.ErrorEvent;
import jpos.loader.JposServiceLoader;
import jpos.services.EventCallbacks;
import jpos.services.ScaleService19;

/**
 * JavaPOS Scale service that hands the device work to a native UposScale instance. Events from its
 * reader thread are queued here and delivered by the rules of DataEventEnabled, FreezeEvents and
 * AutoDisable.
 */
public class FenmetorCSScaleService19 implements ScaleService19 {
	
	public static final String DEFAULT_PHYSICAL_DESCRIPTION = "Fenmetor JPOS Scale";
	private final String PHYSICAL_DEVICE_NAME = "physicalDeviceName";
	private final String PHYSICAL_DEVICE_DESCRIPTION = "physicalDeviceDescripton";
	private final String INI_FILE_KEY = "config_file_with_rw_access_without_extension";
	private final String LOGGING_PROPERTIES_FILE = "loggingPropertiesFile";

	private UposScale  uposscale = null;
	private String moduleFileName1;
	private String moduleFileName2;
	
	private boolean autoDisable;
	private boolean capCompareFirmwareVersion;
	private int capPowerReporting;
	private boolean capStatisticsReporting;
	private boolean capUpdateFirmware;
	private boolean capUpdateStatistics;
	private boolean capStatusUpdate;
	private int statusNotify;
	private String checkHealth;
	private int dataCount;
	private boolean dataEventEnabled;
	private boolean freezeEvents;
	private int powerNotify;
	private int powerState;
	private String physicalDeviceDescription;
	private String physicalDeviceName;
	private Vector eventsQueue = null;
	private String loggingPropertiesFilePath;
	private EventCallbacks eventCallbacks = null;
	private AsyncReaderThread asyncReader = null;
	private Logger logger = null;
	private short checkSumService;
	private short correctValueService;
	
	/**
	 * Works out where the native library and the jar sit, from the place this class was loaded
	 * from. If the class was not loaded from the expected jar, both paths stay empty and open()
	 * later refuses with JPOS_E_NOSERVICE.
	 */
	public FenmetorCSScaleService19() {
		autoDisable = false;
		capCompareFirmwareVersion = false;
		capPowerReporting = JposConst.JPOS_PR_NONE;
		capStatisticsReporting = false;
		capUpdateFirmware = false;
		capUpdateStatistics = false;
		capStatusUpdate = false;
		statusNotify = ScaleConst.SCAL_SN_DISABLED;
		checkHealth = "";
		dataCount = 0;
		dataEventEnabled = false;
		freezeEvents = false;
		powerNotify = JposConst.JPOS_PN_DISABLED;
		powerState = JposConst.JPOS_PS_UNKNOWN;
		physicalDeviceDescription = "";
		physicalDeviceName = "";
		eventsQueue = new Vector();		
		loggingPropertiesFilePath = "";
		logger = null;
		
		String REGEX, items[];
		
		Class serviceClass = this.getClass();
		moduleFileName2 = serviceClass.getProtectionDomain().getCodeSource().toString();
		System.out.println( moduleFileName2 );

		REGEX = "file:";
		Pattern p = Pattern.compile(REGEX);
		// Only the text after the last "file:" is kept, so anything in front of the location is
		// dropped.
		items = p.split(moduleFileName2);
		
		moduleFileName2 = items[items.length - 1];
		// Cutting at the jar name keeps only its directory, e.g.
		// "/opt/pos/lib/com_fenmetor_jpos_scalecsoem.jar" gives "/opt/pos/lib/".
		int pos = moduleFileName2.lastIndexOf("com_fenmetor_jpos_scalecsoem.jar");
		if(pos > -1) {
			//-- this is the call to local Fenmetor CS scale service
			//-- keep only the directory which contains the jar
			moduleFileName2 = moduleFileName2.substring(0, pos);
			// URL-style paths encode spaces as "%20", and the file system needs the real space.
			moduleFileName2 = moduleFileName2.replaceAll("%20", " ");
			//-- the native library is expected in a subdirectory of the same directory
			moduleFileName1 = moduleFileName2;
			//-- moduleFileName2 gets the full path of the jar
			moduleFileName2 += "com_fenmetor_jpos_scalecsoem.jar";
			
			//-- the native library depends on the operating system (linux or windows)
			String seperator = System.getProperty("file.separator");
			System.out.println( "Seperator:"+seperator );
			// A '/' separator is taken to mean Linux. Anything else is handled as Windows.
			if (  seperator.charAt(0) == '/' ) {
				//-- we add the path of linux library
				System.out.println("found linux system");

				moduleFileName1 += "linux_x86/";
				//-- we add the name of this library
				moduleFileName1 += "libjposscalejni.so";
			}
			else {
				//-- on windows the library is "jposscalejni.dll"
				System.out.println("Found windows system");
		
				// On Windows the location looks like "/C:/pos/lib/", and the leading slash has to
				// go to give "C:/pos/lib/". Both fields share that prefix, so both are trimmed.
				if ( moduleFileName1.charAt( 0 ) == '/' ) {
					moduleFileName1 = moduleFileName1.substring(1);
					moduleFileName2 = moduleFileName2.substring(1); 
				}
		
				//-- we add the path of windows library
				moduleFileName1 += "winnt_x86\\";
				//-- we add the name of this library
				moduleFileName1 += "jposscalejni.dll";
			}
		}
		else {
			//-- if the service is not the local fenmetor CS we do nothing
			moduleFileName1 = "";
			// An empty moduleFileName1 is the marker open() checks before touching the native
			// side.
			moduleFileName2 = "";
		}
		
		System.out.println( moduleFileName1 );
		System.out.println( moduleFileName2 );
	}
	
	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getState()
	 */
	public int getState() throws JposException {
		// A null uposscale is the only sign of "closed" in this class; close() sets it back to
		// null.
		if ( uposscale == null ) {
			return JposConst.JPOS_S_CLOSED;
		}
		return uposscale.getState();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getDeviceServiceDescription()
	 */
	public String getDeviceServiceDescription() throws JposException {
		return UposScale.getDeviceServiceDescription();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getDeviceServiceVersion()
	 */
	public int getDeviceServiceVersion() throws JposException {
		return UposScale.GetDeviceServiceVersion();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#checkHealth(int)
	 */
	public void checkHealth(int pLevel) throws JposException {
		checkOpened();
		uposscale.checkHealth( pLevel );
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCheckHealthText()
	 */
	public String getCheckHealthText() throws JposException {
	      checkOpened();
	      return uposscale.getHealthText();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#compareFirmwareVersion(java.lang.String, int[])
	 */
	public void compareFirmwareVersion(String fileName, int[] versionInfo)
			throws JposException {
		if ( capCompareFirmwareVersion == false )
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Compare firmware version functionality not supported");
		//we are not impelemnted this feature yet (even if is supported from device)
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#updateFirmware(java.lang.String)
	 */
	public void updateFirmware(String fileName) throws JposException {
		if ( capUpdateFirmware == false )
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Update firmware functionality not supported");
		
		//we are not impelemnted this feature yet (even if is supported from device)
		
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#resetStatistics(java.lang.String)
	 */
	public void resetStatistics(String category) throws JposException {
		if ( capStatisticsReporting == false || capUpdateStatistics == false )
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Reset statistics functionality not supported");
		
		//we are not impelemnted this feature yet (even if is supported from device)
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#retrieveStatistics(java.lang.String[])
	 */
	public void retrieveStatistics(String[] statistics) throws JposException {
		if ( capStatisticsReporting == false )
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Retrieve statistics functionality not supported");
		
		//we are not impelemnted this feature yet (even if is supported from device)
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#updateStatistics(java.lang.String)
	 */
	public void updateStatistics(String category) throws JposException {
		if ( capStatisticsReporting == false || capUpdateStatistics == false )
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Update statistics functionality not supported");
		
		//we are not impelemnted this feature yet (even if is supported from device)
	}

	/* (non-Javadoc)
	 * @see jpos.services.BaseService#open(java.lang.String, jpos.services.EventCallbacks)
	 */
	public void open(String logicalName, EventCallbacks pEventCallbacks)
			throws JposException {

		System.out.println( "logical name:"+logicalName );
		System.out.flush();

		// Resolves the physical device and its options from the JavaPOS registry entry for
		// logicalName, then opens the native scale. The event state is reset only after the native
		// open succeeds, so a failed open leaves the earlier values in place.
		if ( moduleFileName1.length() == 0 ) {
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "No valid modules found");
		}
		
		JposEntryRegistry entryRegistry = JposServiceLoader.getManager().getEntryRegistry();
		
		if ( entryRegistry == null ) {
			LogMessage("Not found configuration registry");
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "Configuration information not found");
		}
		
		JposEntry jposEntry = entryRegistry.getJposEntry( logicalName );
		
		if ( jposEntry == null ) {
			throw new JposException(JposConst.JPOS_E_NOEXIST, "Device configuration not found");
		}

		// If the property is missing, the logical name is used as the physical name. If it is
		// present but has no value, open fails with JPOS_E_NOEXIST.
		if ( jposEntry.hasPropertyWithName( PHYSICAL_DEVICE_NAME ) == true ) {
			Object objValue = jposEntry.getPropertyValue( PHYSICAL_DEVICE_NAME );
			if ( objValue == null ) {
				throw new JposException(JposConst.JPOS_E_NOEXIST, 
						"no physical device for logical name "+logicalName+" found" );
			}
			physicalDeviceName = (String) objValue;
		}
		else {
			physicalDeviceName = logicalName;
		}
		
		System.out.println( "physical device name:"+physicalDeviceName );
		System.out.flush();

		// If the property is missing, the description keeps its earlier value ("" on the first
		// open). If it is present but has no value, DEFAULT_PHYSICAL_DESCRIPTION is used.
		if ( jposEntry.hasPropertyWithName( PHYSICAL_DEVICE_DESCRIPTION  ) == true ) {
			Object objValue = jposEntry.getPropertyValue( PHYSICAL_DEVICE_DESCRIPTION );
			if ( objValue != null ) {
				physicalDeviceDescription = (String) objValue;
			}
			else {
				physicalDeviceDescription = DEFAULT_PHYSICAL_DESCRIPTION;
			}
		}
		
		System.out.println( "physical device description:"+physicalDeviceDescription );
		System.out.flush();

		if ( jposEntry.hasPropertyWithName( this.LOGGING_PROPERTIES_FILE ) ) {
			Object objValue = jposEntry.getPropertyValue( this.LOGGING_PROPERTIES_FILE );
			if ( objValue != null ) {
				loggingPropertiesFilePath = ((String)objValue).trim();
				try {
					//-- check if file exists and try to open it as InputStream
					File logConfigurationFile = new File ( loggingPropertiesFilePath );
					FileHandler fh = null;
					
					if ( logConfigurationFile.exists() == true ) {
						// readConfiguration replaces the JVM-wide logging setup, so every logger
						// in the process is affected. The no-argument FileHandler then takes its
						// settings from that file.
						try ( FileInputStream configStream = new FileInputStream( logConfigurationFile) ) {
							LogManager.getLogManager().readConfiguration( configStream );
						}

						// Create a file handler
				        fh = new FileHandler();

				        // Add to the desired logger
				        logger = Logger.getLogger("FenmetorLogger");
				        logger.addHandler(fh);
					}
					else {
						logger = null;
						
					}
				}
				catch ( Exception ex ) {
					//-- logging configuration problems are ignored
				}
			}
		}
		
		
		// An empty iniFile, whether the key is missing, null or blank, stands for the global
		// configuration.
		String iniFile = "";
		if ( jposEntry.hasPropertyWithName( INI_FILE_KEY ) == true ) {
			Object objValue = jposEntry.getPropertyValue( INI_FILE_KEY );
			if ( objValue != null ) {
				iniFile = ((String)objValue).trim();
				if ( iniFile.length() > 0 ) {
					System.out.println( "using configuration from:"+iniFile );
					System.out.flush();
				}
				else {
					System.out.println( "using global configuration" );
					System.out.flush();
				}
			}
		}

		uposscale = UposScale.getInstance( moduleFileName1, moduleFileName2, iniFile );
		try {
			uposscale.open( physicalDeviceName );
		}
		catch ( JposException ex ) {
			uposscale.releaseInstance();
			uposscale = null;
			throw ex;
		}

		autoDisable = false;
		checkHealth = "";
		capPowerReporting = JposConst.JPOS_PR_NONE;
		eventsQueue.clear();		
		dataCount = 0;
		dataEventEnabled = false;
		freezeEvents = false;
		powerNotify = JposConst.JPOS_PN_DISABLED;
		powerState = JposConst.JPOS_PS_UNKNOWN;
		
		eventCallbacks = pEventCallbacks;

	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getPhysicalDeviceDescription()
	 */
	public String getPhysicalDeviceDescription() throws JposException {
		checkOpened();
	    return physicalDeviceDescription;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getPhysicalDeviceName()
	 */
	public String getPhysicalDeviceName() throws JposException {
		checkOpened();
	    return physicalDeviceName;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapPowerReporting()
	 */
	public int getCapPowerReporting() throws JposException {
		checkOpened();
	    return capPowerReporting;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapCompareFirmwareVersion()
	 */
	public boolean getCapCompareFirmwareVersion() throws JposException {
	    checkOpened();
	    return capCompareFirmwareVersion;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapStatusUpdate()
	 */
	public boolean getCapStatusUpdate() throws JposException {
	    checkOpened();
	    return capStatusUpdate;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapUpdateFirmware()
	 */
	public boolean getCapUpdateFirmware() throws JposException {
	    checkOpened();
	    return capUpdateFirmware;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapStatisticsReporting()
	 */
	public boolean getCapStatisticsReporting() throws JposException {
	    checkOpened();
	    return capStatisticsReporting;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapUpdateStatistics()
	 */
	public boolean getCapUpdateStatistics() throws JposException {
	    checkOpened();
	    return capUpdateStatistics;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapDisplay()
	 */
	public boolean getCapDisplay() throws JposException {
		checkOpened();
		return uposscale.capDisplay();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapDisplayText()
	 */
	public boolean getCapDisplayText() throws JposException {
		checkOpened();
		return uposscale.capDisplayText();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapPriceCalculating()
	 */
	public boolean getCapPriceCalculating() throws JposException {
		checkOpened();
		return uposscale.capPriceCalculating();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapTareWeight()
	 */
	public boolean getCapTareWeight() throws JposException {
		checkOpened();
		return uposscale.capTareWeight();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getCapZeroScale()
	 */
	public boolean getCapZeroScale() throws JposException {
		checkOpened();
		return uposscale.capZeroScale();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#setStatusNotify(int)
	 */
	public void setStatusNotify(int value) throws JposException {
		checkOpened();
		if ( capStatusUpdate == false )
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unable to set StatusNotify while CapStatusUpdate is false");
		
		if ( uposscale.getDeviceEnabled() == true )
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unable to set StatusNotify while DeviceEnabled is true");
		
		statusNotify = value;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getStatusNotify()
	 */
	public int getStatusNotify() throws JposException {
		checkOpened();
		return statusNotify;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#setPowerNotify(int)
	 */
	public void setPowerNotify(int pNotify) throws JposException {
		checkOpened();
		if ( capPowerReporting == JposConst.JPOS_PR_NONE )
			throw new JposException( JposConst.JPOS_E_ILLEGAL, "Power Notification not supported");
		if ( uposscale.getDeviceEnabled() == true )
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Device is already enabled");
		
		powerNotify = pNotify;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getPowerNotify()
	 */
	public int getPowerNotify() throws JposException {
		checkOpened();
        return powerNotify;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getPowerState()
	 */
	public int getPowerState() throws JposException {
		checkOpened();
		return powerState;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getMaxDisplayTextChars()
	 */
	public int getMaxDisplayTextChars() throws JposException {
		checkOpened();
		return uposscale.getMaxDisplayTextChars();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getMaximumWeight()
	 */
	public int getMaximumWeight() throws JposException {
		checkOpened();
		return uposscale.getMaximumWeight();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#claim(int)
	 */
	public void claim(int pTimeout) throws JposException {
		checkOpened();
		uposscale.claim( pTimeout );
		
		//-- now we need to create the thread for asynchronous-like reading from device
		asyncReader = new AsyncReaderThread();
		LogMessage("Created and Started thread for asynchronous reading from scale device.");
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getClaimed()
	 */
	public boolean getClaimed() throws JposException {
		checkOpened();
		return uposscale.getClaimed();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#setDeviceEnabled(boolean)
	 */
	public void setDeviceEnabled(boolean pEnabled) throws JposException {
		checkOpened();
		uposscale.setDeviceEnabled( pEnabled );
		LogMessage("Forwarded the command to setDeviceEnable to: "+pEnabled);
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getDeviceEnabled()
	 */
	public boolean getDeviceEnabled() throws JposException {
		checkOpened();
		return uposscale.getDeviceEnabled();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#release()
	 */
	public void release() throws JposException {
		checkOpened();
		
		// Order matters here. stopRead aborts a native read that may be blocking, and kill sets
		// the exit flag and adds a permit, so the waiting thread wakes up and leaves its loop.
		if ( asyncReader != null ) {
			LogMessage("Stop eventual asynchronous reading and stop the thread-reader too");
			//-- stop the asynchronous reading and close the corresponding thread
			asyncReader.stopRead();
			try {
				asyncReader.interrupt();
				asyncReader.kill();
				asyncReader = null;
				LogMessage("Asynchronous reader set to NULL");
			}
			catch ( Exception ex ) {
				//-- we don't care if we are not enabel to stop or delete this thread
			}
		}

		LogMessage("Command for releasing Device");
		uposscale.releaseDevice();
		
		LogMessage("Clear events queue");
		// asyncReader is null by now, so this only empties the queue and sets dataCount to 0.
		clearInput();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#close()
	 */
	public void close() throws JposException {
		checkOpened();
		
		// The device is disabled and released before the native close, so the reader thread is
		// stopped first.
		if ( getClaimed() == true ) {
			if ( getDeviceEnabled() == true ) {
				LogMessage("Disable device");
				setDeviceEnabled(false);
			}			
			LogMessage("Release device and the connection to the scale");
			release();
		}
		
		uposscale.close();
		
		// Setting uposscale to null after releasing it makes every checkOpened() and getState()
		// report the device as closed.
		uposscale.releaseInstance();
		uposscale = null;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getAsyncMode()
	 */
	public boolean getAsyncMode() throws JposException {
		checkOpened();
		return uposscale.getAsyncMode();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#setAsyncMode(boolean)
	 */
	public void setAsyncMode(boolean pMode) throws JposException {
		checkOpened();
		uposscale.setAsyncMode( pMode );
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#setAutoDisable(boolean)
	 */
	public void setAutoDisable(boolean pAutoDisable) throws JposException {
		checkOpened();
		autoDisable = pAutoDisable;
		LogMessage("Set AutoDisable to: "+pAutoDisable);
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getAutoDisable()
	 */
	public boolean getAutoDisable() throws JposException {
		checkOpened();
		return autoDisable;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#setDataEventEnabled(boolean)
	 */
	public void setDataEventEnabled(boolean pEnabled) throws JposException {
		checkOpened();
		dataEventEnabled = pEnabled;
		LogMessage("Set DataEventEnabled to: "+pEnabled);
		
		//-- once the DataEventEnabled property is TRUE 
		//-- and the FreezeEvents property is FALSE
		//-- and the queue of events is not empty
		//-- we send the first event out of the queue of events
		if ( dataEventEnabled == true && getFreezeEvents() == false 
				&& eventsQueue.size() > 0 ) {
			LogMessage("Try to send events");
			sendEvent();
		}
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getDataEventEnabled()
	 */
	public boolean getDataEventEnabled() throws JposException {
		checkOpened();
		return dataEventEnabled;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#setFreezeEvents(boolean)
	 */
	public void setFreezeEvents(boolean pFreeze) throws JposException {
		checkOpened();
		freezeEvents = pFreeze;

		//-- if freezeEvents is false and dataEventEnabled is true
		//-- we try to send the queued events
		if ( freezeEvents == false && getDataEventEnabled() == true 
				&& eventsQueue.size() > 0 ) {
			LogMessage("Try to send events");
			sendEvent();
		}
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getFreezeEvents()
	 */
	public boolean getFreezeEvents() throws JposException {
		checkOpened();
		return freezeEvents;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getDataCount()
	 */
	public int getDataCount() throws JposException {
		checkOpened();
        return dataCount;
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#clearInput()
	 */
	public void clearInput() throws JposException {
	    // stop a running asynchronous read
		if ( asyncReader != null && asyncReader.isRunning() == true ) {
		    asyncReader.stopRead();
			LogMessage("Stop asynchrounous reading");
		}
	    
	    // dataCount has to follow the queue under the same lock, because the reader thread adds
	    // events concurrently.
	    synchronized ( eventsQueue ) { 
	    	eventsQueue.clear();
	    	dataCount = eventsQueue.size();
	    }
	    LogMessage("Cleared events queue");
	}

	/**
	 * Called from the reader thread. A weight is queued only while the device is enabled. If the
	 * device is closed, getDeviceEnabled throws, and the weight is logged and dropped.
	 */
	public void postDataEvent(ScaleDataResponse pData) {
		if (eventsQueue == null)
			return;
		
		if (pData == null)
			return;
		
		try {
			if (getDeviceEnabled() == true) {
				// type 1: data event
				ScaleInternalEvent internalEvent = new ScaleInternalEvent ( 1, pData );
				LogMessage("Prepared internal event using information from ScaleDataResponse");
				synchronized( eventsQueue ) {
					eventsQueue.add( internalEvent );
					dataCount++;
				}
				LogMessage("Added internal event to the queue");
				
				// When events are frozen or data events are off, the event stays queued and
				// AutoDisable does not apply. It is delivered later by setFreezeEvents or
				// setDataEventEnabled.
				if ( getFreezeEvents() == false ) {
					if ( getDataEventEnabled() == true ) {
						LogMessage("Try to send event");
						sendEvent();

						if ( getAutoDisable() == true ) {
							LogMessage("Disable device");
							setDeviceEnabled(false);
						}
					}
				}
			}
			else {
				LogMessage("Device is disabled, so discard event");
			}
		}
		catch ( JposException ex ) {
			LogMessage("Exception occured", ex );
		}
	}

	/**
	 * Errors are dropped while the device is disabled, closed or not claimed.
	 */
	public void postErrorEvent(ErrorEvent pEvent) {
		if (eventsQueue == null)
			return;
		
		if (pEvent == null)
			return;
		
		try {
			if (getDeviceEnabled() == false) {
				LogMessage("Device disabled, event discarded");
				return; // we do not accept errors on disabled scale
			}
		}
		catch ( JposException ex ) {
			//-- Error indicate that the device is closed or
			//-- not claimed, so we can not send this evnent at this time.
			LogMessage("Device closed or not claimed, event discarded", ex);
			return;
		}

		// type 2: error event
		ScaleInternalEvent internalEvent = new ScaleInternalEvent ( 2, pEvent );
		LogMessage("Prepared internal event corresponding to the error event");
		synchronized ( eventsQueue ) {
			// An INPUT_DATA error goes in front of the queued data, and an INPUT/CLEAR copy goes
			// at the end. For example, [D1, D2] becomes [E_data, D1, D2, E_clear], so the clear
			// step only runs after the buffered data is handed out.
			if ( pEvent.getErrorLocus() == JposConst.JPOS_EL_INPUT_DATA ) {
				LogMessage("Error Event with locus INPUT_DATA added first in queue");
				//-- we put this event in the top of vector
				eventsQueue.add( 0, internalEvent );
				
				//-- we put also an aux event with locus INPUT and response CLEAR
				ErrorEvent auxErrEvent = new ErrorEvent( pEvent.getSource(), pEvent.getErrorCode(), 
						pEvent.getErrorCodeExtended(), JposConst.JPOS_EL_INPUT,
						JposConst.JPOS_ER_CLEAR );
				ScaleInternalEvent auxInternEvent = new ScaleInternalEvent ( 2, 
						auxErrEvent );
				//-- we add it at the end of queue
				eventsQueue.add( auxInternEvent );
				
				LogMessage("Aux Error Event with locus INPUT_DATA added");
			}
			else
				eventsQueue.add( internalEvent );
		}
		
		LogMessage("["+Thread.currentThread().getName()+": "+Thread.currentThread().hashCode()+
				"] - added event to the queue");
		
		try {
			if ( getFreezeEvents() == false ) {
				if ( getDataEventEnabled() == true ) {
					LogMessage("Try to send event");
					sendEvent();
					
					if ( getAutoDisable() == true ) {
						LogMessage("Auto Disable device");
						setDeviceEnabled( false );
					}
				}
			}
		}
		catch (JposException ex) {
			LogMessage("JposException", ex );
		}
		
	}
	
	/**
	 * Removes and delivers the head of the queue. Type 1 holds a ScaleDataResponse and type 2
	 * holds an ErrorEvent. dataCount drops only when a data event is delivered.
	 */
	private void sendEvent() {
		ScaleInternalEvent internalEvent = null;
		
		//-- if there is at least one events left in the queue than we must
		//-- send the first of them
		if ( eventsQueue.size() > 0 ) {
			synchronized( eventsQueue ) {
				LogMessage("There are ("+eventsQueue.size()+") events in the queue");
				//-- another thread may have sent the last event meanwhile
				if ( eventsQueue.size() == 0 )
					return;
				//-- extract the first element from queue
				internalEvent = (ScaleInternalEvent) eventsQueue.remove( 0 );
			}

			Object info = internalEvent.getInfo();
			
			//-- extract from stored ScaleInternalEvent the corresponded event information
			int type = internalEvent.getType();
			switch ( type ) {
				case 1: {
						//-- data event
						if ( info != null ) {
							LogMessage("Prepare DataEvent to send");
							ScaleDataResponse data = (ScaleDataResponse)info;
							int weight = data.weightValue;
							// The weight is carried in the DataEvent status value.
							DataEvent dataEvent = new DataEvent( eventCallbacks.getEventSource(), weight );
							eventCallbacks.fireDataEvent( dataEvent );
							LogMessage("DataEvent sent");
	
							//-- after a DataEvent the data events are disabled
							try {
								LogMessage("Disable Data Event");
								this.setDataEventEnabled( false );
							}
							catch (Exception ex) {
								LogMessage("Exception", ex);
							}
							
							synchronized( eventsQueue ) {
								dataCount--;
							}
						}
					}
					break;
				case 2: {
						//-- error event
						if ( info != null ) {
							ErrorEvent event = (ErrorEvent)info;
							eventCallbacks.fireErrorEvent( event );
							LogMessage("ErrorEvent sent");
							
							// The response is read after the listener has run, so a response the
							// listener changed is the one acted on. CLEAR empties the queue, stops
							// a running read and turns data events off.
							if ( event.getErrorResponse() == JposConst.JPOS_ER_CLEAR ) {
								//-- the error response is ClearInput
								try {
									this.clearInput();
									
									//-- part 2 from the procedure
									//-- set data event enabled from false
									this.setDataEventEnabled( false );
								} catch (Exception e) {
								}
							}
							else {
								//-- if the error response is RETRY and locus INPUT
								//-- let we check if device is not disabled
								if ( event.getErrorResponse() == JposConst.JPOS_ER_RETRY 
										&& event.getErrorLocus() == JposConst.JPOS_EL_INPUT ) {
									try {
										//-- check if the device is disabled 
										if (! this.getDeviceEnabled() )
											LogMessage("Found device disabled");
										
									} catch (Exception ex) {
										LogMessage("Found device disabled", ex);
									}
								}
							}
						}
					}
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Background reader used in async mode. The semaphore starts with no permits, so the thread
	 * sleeps until it is signalled. One permit starts one readWeight call.
	 */
	protected class AsyncReaderThread extends Thread {
		int[] weight = new int[1];
		long timeout;
		boolean blnRunning = false;
		Semaphore objLocalSemaphore = new Semaphore(0);
		boolean blnQueue;
		boolean blnMustRead = false;
		boolean blnMustKillIt = false;
		
		AsyncReaderThread() {
			this.start();
		}
		
		void startRead( long pTimeout ) {
			timeout = pTimeout;
			blnMustRead = true;
			objLocalSemaphore.release();
		}
		
		/**
		 * The release wakes the thread even when no read is pending. It then sees blnMustRead
		 * false and goes back to waiting. killActualCommand is only sent while a read is actually
		 * running.
		 */
		void stopRead() {
			blnMustRead = false;
			if ( blnRunning == true && uposscale != null ) {
				try {
					uposscale.killActualCommand();
				}
				catch ( Exception ex ) {
				}
			}
			objLocalSemaphore.release();
		}
		
		public boolean isRunning() {
			return blnRunning;
		}
		
		/**
		 * kill only sets a flag and adds a permit. The thread leaves after its current pass
		 * through the loop.
		 */
		public void kill() {
			blnMustKillIt = true;
			objLocalSemaphore.release();
		}

		public void run() {
			ScaleDataResponse dataAnswer;
			
			//-- never kill yourself if you are not alerted to do this !!!
			while ( blnMustKillIt == false ) {
				try {
					objLocalSemaphore.acquire();
					
					// A wake-up without blnMustRead, from stopRead or kill, does not read
					// anything.
					if ( blnMustRead == true ) {
						//-- start reading
						blnRunning = true;
						
						//-- we create a message with ScaleDataResponse 
						dataAnswer = new ScaleDataResponse();
						try {
							if ( uposscale != null ) {
								dataAnswer.weightValue = uposscale.readWeight( timeout );
								FenmetorCSScaleService19.this.postDataEvent( dataAnswer );
							}
						}
						catch ( JposException ex ) {
							ErrorEvent errorEvent;
							// If data is still queued, the error is reported as
							// INPUT_DATA/CONTINUEINPUT. postErrorEvent then places it first and
							// appends a CLEAR step. With an empty queue it goes straight to
							// INPUT/CLEAR.
							if ( FenmetorCSScaleService19.this.getDataCount() > 0 )
								errorEvent = new ErrorEvent( FenmetorCSScaleService19.this.eventCallbacks.getEventSource(), ex.getErrorCode(), 
										ex.getErrorCodeExtended(), JposConst.JPOS_EL_INPUT_DATA, JposConst.JPOS_ER_CONTINUEINPUT );
							else
								errorEvent = new ErrorEvent( FenmetorCSScaleService19.this.eventCallbacks.getEventSource(), ex.getErrorCode(), 
										ex.getErrorCodeExtended(), JposConst.JPOS_EL_INPUT, JposConst.JPOS_ER_CLEAR );
							
							FenmetorCSScaleService19.this.postErrorEvent( errorEvent );
						}
					}
				}
				catch ( Exception genEx  ) {
					LogMessage("Exception", genEx );
				}
				// blnRunning is cleared after every wake-up, including after a failed read. That
				// reopens readWeight and directIO.
				blnRunning = false;
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#directIO(int, int[], java.lang.Object)
	 */
	public void directIO(int pCommand, int[] pData, Object pAuxData)
			throws JposException {
		//-- no direct IO while an asynchronous read is running
		if ( asyncReader != null && asyncReader.isRunning() == true )
			throw new JposException ( JposConst.JPOS_E_ILLEGAL, "Asynchronous read in progress");
		
		// pData must be non-null with at least one element. pAuxData may be null, a single String
		// or a String[]; any other array type fails on the cast.
		checkOpened();
		
		long[] data = new long[1];
		// The value is widened to long for the native call and cut back to int afterwards. Results
		// outside the int range are truncated.
		data[0] = pData[0];
		String[] auxData;
		
		if ( pAuxData == null ) {
			auxData = new String[1];
			auxData[0] = new String("");
		}
		else if ( pAuxData.getClass().isArray() == true ) {
			//-- auxData is an array of strings
			auxData = (String[])pAuxData;
		}
		else {
			//-- a single String object
			auxData = new String[1];
			auxData[0] = (String)pAuxData;
		}

		uposscale.directIO( pCommand, data, auxData );
		pData[0] = (int)data[0];
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getWeightUnit()
	 */
	public int getWeightUnit() throws JposException {
		checkOpened();
    	return uposscale.getWeightUnit();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#zeroScale()
	 */
	public void zeroScale() throws JposException {
		checkOpened();
		uposscale.zeroScale();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#displayText(java.lang.String)
	 */
	public void displayText(String text) throws JposException {
		checkOpened();
		uposscale.setDisplayText( text );
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#setUnitPrice(long)
	 */
	public void setUnitPrice(long pUnitPrice) throws JposException {
		checkOpened();
		uposscale.setUnitPrice( pUnitPrice );
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getUnitPrice()
	 */
	public long getUnitPrice() throws JposException {
		checkOpened();
		return uposscale.getUnitPrice();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#setTareWeight(int)
	 */
	public void setTareWeight(int pTareWeight) throws JposException {
		checkOpened();
		uposscale.setTareWeight( pTareWeight );
		LogMessage("Received TareWeight value = "+pTareWeight);
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getTareWeight()
	 */
	public int getTareWeight() throws JposException {
		checkOpened();
		return uposscale.getTareWeight();
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#readWeight(int[], int)
	 */
	public void readWeight(int[] pWeight, int pTimeout) throws JposException {
		checkOpened();
		if ( pWeight == null )
			throw new JposException( JposConst.JPOS_E_ILLEGAL, "Array parameter for weight value is null");
		
		if ( asyncReader != null && asyncReader.isRunning() == true )
			throw new JposException ( JposConst.JPOS_E_ILLEGAL, "Asynchronous read in progress");
		
		// In async mode the call returns at once with 0, and the weight arrives later as a
		// DataEvent or an ErrorEvent. Without a claim there is no reader, which gives
		// JPOS_E_FAILURE. Sync mode blocks up to pTimeout.
		if ( uposscale.getAsyncMode() == true ) {
			if ( asyncReader == null )
				throw new JposException( JposConst.JPOS_E_FAILURE, "Unable to start asynchronous read");
			
			LogMessage("Start asynchronous reading");
			asyncReader.startRead( pTimeout );
			pWeight[0] = 0;
		}
		else
			pWeight[0] = uposscale.readWeight( pTimeout );
	}

	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getSalesPrice()
	 */
	public long getSalesPrice() throws JposException {
		checkOpened();
		return uposscale.getSalesPrice();
	}

	/* (non-Javadoc)
	 * @see jpos.BaseControl#deleteInstance()
	 */
	public void deleteInstance() throws JposException {
	}
	
	/* (non-Javadoc)
	 * @see jpos.services.ScaleService19#getScaleLiveWeight()
	 */
	public int getScaleLiveWeight() throws JposException {
		checkOpened();
		return uposscale.scaleLiveWeight();
	}

	/**
	 * We override this method in order to kill the eventual asynchronous thread build up.
	 * @throws Throwable
	 */
	protected void finalize() throws Throwable {
	    // Stops the reader thread if the service is discarded without release(), because otherwise
	    // the thread would keep waiting on its semaphore.
	    try {
	    	//check if we still have a running thread for asynchronous reading
	    	if ( asyncReader != null ) {
	    		if ( asyncReader.isAlive() == true ) {
	    			asyncReader.interrupt();
	    		}
	    		asyncReader.kill();
	    		asyncReader = null;
	    	}
		    eventsQueue.clear();
	        
	    } finally {
	        super.finalize();
	    }
	}
	
	private void LogMessage( String message ) {
		if ( logger != null )
			logger.info( message );
	}

	private void LogMessage( String message, Exception ex ) {
		if ( logger != null )
			logger.log(Level.SEVERE, message , ex );
	}
	
	/**
	 * Every property or method that needs the device goes through this check first. A non-null
	 * uposscale is taken to mean opened.
	 */
	private void checkOpened() throws JposException {
		if ( uposscale == null ) {
			throw new JposException ( JposConst.JPOS_E_CLOSED, "Device is closed");
		}
	}


}

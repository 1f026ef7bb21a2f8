/*
 * Adapts a scale device layer (UposScale) to the JavaPOS ScaleService19 contract. The constructor
 * works out the module paths. open() reads the JposEntry properties and obtains the UposScale
 * instance, and most getters and commands are then forwarded to it after checkOpened(). Results
 * that arrive later are queued as ScaleInternalEvent entries in eventsQueue by the post*Event
 * methods and handed to the EventCallbacks by sendEvent(). Data and error events are driven by the
 * DataEventEnabled and FreezeEvents properties, while status and DirectIO events are handed out by
 * a helper thread. The two worker threads exist only between claim() and release()/close(), and
 * open() must precede every call guarded by checkOpened().
 */
package com.fenmetor.jpos.scalecsoem;

import com.fenmetor.jpos.scalecsoem.UPOSLib.IUpdateDTCCS;
import com.fenmetor.jpos.scalecsoem.UPOSLib.UposScale;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.Semaphore;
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
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.StatusUpdateEvent;
import jpos.loader.JposServiceLoader;
import jpos.services.EventCallbacks;
import jpos.services.ScaleService19;

/**
 * Also serves as the IUpdateDTCCS callback target: open() passes this object to
 * UposScale.getInstance, so device status changes come back through updateDTCCS() on whichever
 * thread the device layer uses.
 */
public class FenmetorCSScaleService19 implements ScaleService19, IUpdateDTCCS
{
	public final static int APPROVAL_ID       = 1;	
	public final static String DEFAULT_PHYSICAL_DESCRIPTION = "Fenmetor JPOS Scale";
	
	/**
	 * Property names looked up in the JposEntry during open(); each property is optional, and a
	 * missing one leaves the matching field at its default.
	 */
	protected final String PHYSICAL_DEVICE_NAME = "physicalDeviceName";
	protected final String PHYSICAL_DEVICE_DESCRIPTION = "physicalDeviceDescripton";
	protected final String INI_FILE_KEY = "config_file_with_rw_access_without_extension";
	protected final String LOGGING_PROPERTIES_FILE = "loggingPropertiesFile";
	protected final String DEVELPOMENT_SETTINGS = "developmentSettings";
	protected final String HOSTZMQSERVER = "hostzmqserver";
	protected final String HOSTZMQPUBLISHER = "hostzmqpublisher";
	protected final String STARTZMQSERVER = "startzmqserver";
	/**
	 * Passed unchanged to UposScale.getInstance in both open modes.
	 */
	protected final String Version = "0301003";
	/**
	 * Set only by open() from the startzmqserver property, and used only when the module path
	 * selects the ZMQ mode.
	 */
	protected boolean autoStartZMQ = false;
	protected boolean isLinux = false;
	
	/********** MEMBER VARIABLES START ***********/
	
	protected UposScale uposscale = null;
	/**
	 * Path of the native module handed to UposScale. The constructor sets it, and the
	 * developmentSettings property can replace it. open() refuses to go on if it is empty.
	 */
	protected String moduleFileName1;
	/**
	 * Full path of this service's own jar, as worked out in the constructor.
	 */
	protected String moduleFileName2; 
	protected String moduleFileNameZMQServer;
	/**
	 * ZMQ ports, defaulting to "5558" and "5559"; open() replaces them only with non-blank
	 * property values.
	 */
	protected String hostZMQServer;
	protected String hostZMQPublisher;
	protected int approvalJava;
	
	// CapValues	
	protected boolean autoDisable = false;
	protected boolean capCompareFirmwareVersion = false;
	/**
	 * Reset to JPOS_PR_NONE by every successful open(), which makes setPowerNotify() reject any
	 * change.
	 */
	protected int capPowerReporting = JposConst.JPOS_PR_NONE;
	private boolean capStatisticsReporting  = true;
	private boolean capUpdateFirmware = false;
	private boolean capUpdateStatistics = false;
	private boolean capStatusUpdate  = true;
	/**
	 * Compared with SCAL_SN_ENABLED in postStatusUpdateEvent() and updateDTCCS() to decide how
	 * status changes are reported.
	 */
	private int   statusNotify = ScaleConst.SCAL_SN_DISABLED;
	
	protected String checkHealth = "";
	/**
	 * Number of queued data events. It is raised in postDataEvent(), lowered only when sendEvent()
	 * hands out a data event, and set back to the queue size (zero) by clearInput().
	 */
	protected int dataCount = 0;
	protected boolean dataEventEnabled = false;
	/**
	 * Local copy of the enabled flag, written only after the device layer accepted the change; the
	 * post methods test this copy rather than asking the device.
	 */
	protected boolean deviceEnabled = false; 	
	protected boolean asyncMode = false;		 
	protected boolean freezeEvents = false;
	protected int powerNotify = JposConst.JPOS_PN_DISABLED;
	protected int powerState = JposConst.JPOS_PS_UNKNOWN;
	protected String physicalDeviceDescription = "";
	protected String physicalDeviceName = "";
	
	// UPOS associated info	
	protected Vector<ScaleInternalEvent> eventsQueue = new Vector<>();	
	/**
	 * Assigned last in open(), so it is only set once the device opened without error.
	 */
	protected EventCallbacks eventCallbacks = null;
	protected String loggingPropertiesFilePath = "";
	String developmentSettings = "";

	// Some Threads
	private AsyncReaderThread asyncReader = null;
	private StatusUpdateDirectIOThread statusUpdater = null;
	
	private static final Logger logger = Logger.getLogger(FenmetorCSScaleService19.class.getName());
	


	public FenmetorCSScaleService19()
	{
		// Set SimpleFormatter as default for the logger.
        System.setProperty("java.util.logging.SimpleFormatter.format",
                "[%1$tF %1$tT.%1$tL] %4$s [%2$s] %5$s%6$s%n");
		// Used unless open() finds non-blank hostzmqserver or hostzmqpublisher values.
		hostZMQServer = "5558";
		hostZMQPublisher = "5559";
		// The module paths are derived from the code source of this class. For example,
		// "(file:/opt/pos/lib/com_fenmetor_jpos_scalecsoem.jar <no signer certificates>)" is split
		// on "file:" and the last piece is kept. It is then cut before the jar name, giving the
		// directory "/opt/pos/lib/".
		moduleFileName2 = this.getClass().getProtectionDomain().getCodeSource().toString();
		logger.info(moduleFileName2);
		String REGEX = "file:";
		Pattern p = Pattern.compile(REGEX);
		String[] items = p.split(moduleFileName2);
		moduleFileName2 = items[items.length - 1];
		int lastIndex = moduleFileName2.lastIndexOf("com_fenmetor_jpos_scalecsoem.jar");
		if (lastIndex > -1){
			moduleFileName2 = moduleFileName2.substring(0,lastIndex);
			moduleFileName2 = moduleFileName2.replaceAll("%20", " ");
			moduleFileName1 = moduleFileName2;
			moduleFileName2 = moduleFileName2 + "com_fenmetor_jpos_scalecsoem.jar";
			String seperator = System.getProperty("file.separator");
			logger.info("Seperator:" + seperator);
			// A "/" separator selects the Linux module layout; any other separator takes the
			// Windows branch.
			if (seperator.charAt(0) == '/') {
				// Linux
				logger.info("found linux system");
				isLinux=true;
				moduleFileName1 = moduleFileName1 + "linux_x86/";
				moduleFileNameZMQServer = moduleFileName1;
				moduleFileName1 = moduleFileName1 + "libjposscalejni.so";
			}
			else
			{
				// WIN
				logger.info("Found windows system");
				// On Windows the code source path reads like "/C:/pos/lib/", so the leading slash
				// is dropped to give "C:/pos/lib/", and the same is done for the jar path.
				if (moduleFileName1.charAt(0) == '/') {
					moduleFileName1 = moduleFileName1.substring(1);
					moduleFileName2 = moduleFileName2.substring(1);
				}							
				moduleFileName1 = moduleFileName1 + "winnt_x86\\";
				moduleFileNameZMQServer = moduleFileName1;
				moduleFileName1 = moduleFileName1 + "jposscalejni.dll";		
			}			
		}
		else
		{
			// Without the jar name in the code source, no native module path can be built; open()
			// will then throw JPOS_E_NOSERVICE unless the developmentSettings property supplies
			// one.
			moduleFileName1 = "";
			// default JREFILEPATH 
			moduleFileName2 = "c:\\Program Files (x86)\\Fenmetor\\Checkout2\\com_fenmetor_jpos_scalecsoem.jar";
			moduleFileNameZMQServer = "";
		}
		logger.info(moduleFileName1);
		logger.info(moduleFileName2);
		logger.info(moduleFileNameZMQServer);
	}
	
	
	/**
	 * Reports JPOS_S_CLOSED without throwing when no instance is held, so it can be asked before
	 * open() and after close().
	 */
	@Override
	public int getState() throws JposException
	{
		if (uposscale==null)
		{
			logger.info("JPOS_S_CLOSE: uposscale=null");
			return JposConst.JPOS_S_CLOSED;
		}
		int ret = uposscale.getState();
		logger.info("State:" + Integer.toString(ret));
		return ret;
	}

	public String getDeviceServiceDescription() throws JposException
	{
		checkOpened();
		return uposscale.getDeviceServiceDescription();
	}

	public int getDeviceServiceVersion() throws JposException
	{
		return 1009000;
	}

	@Override
	public void checkHealth(int pLevel) throws JposException
	{
		checkOpened();
		uposscale.checkHealth(pLevel);
	}

	public String getCheckHealthText() throws JposException
	{
		checkOpened();
		return uposscale.getHealthText();
	}

	/**
	 * While the capability is false, as it is set here, the call always throws JPOS_E_ILLEGAL;
	 * otherwise it returns without further action.
	 */
	@Override
	public void compareFirmwareVersion(String pFirmwareName, int[] pVersions) throws JposException
	{
		if (!capCompareFirmwareVersion)
			throw new JposException(JposConst.JPOS_E_ILLEGAL,"Compare firmware version functionality not supported");
	}

	@Override
	public void updateFirmware(String pFirmwareName) throws JposException
	{
		if (!capUpdateFirmware)
			throw new JposException(JposConst.JPOS_E_ILLEGAL,"Update firmware functionality not supported");
	}

	/**
	 * Both statistics capabilities must be true to go on; with capUpdateStatistics false the call
	 * throws JPOS_E_ILLEGAL.
	 */
	@Override
	public void resetStatistics(String pStatisticsName) throws JposException
	{
		if(!capStatisticsReporting || !capUpdateStatistics)
			throw new JposException(JposConst.JPOS_E_ILLEGAL,"Reset statistics functionality not supported");
	}

	@Override
	public void retrieveStatistics(String[] pStatistics) throws JposException
	{
		// capStatisticsReporting starts out true, so the request normally goes straight on to the
		// device layer.
		if(!capStatisticsReporting)
		    throw new JposException(JposConst.JPOS_E_ILLEGAL,"Retrieve statistics functionality not supported");

		this.uposscale.retrieveStatistics(pStatistics);
	}

	@Override
	public void updateStatistics(String pStatisticsName) throws JposException
	{
		if(!capStatisticsReporting || !capUpdateStatistics)
			throw new JposException(JposConst.JPOS_E_ILLEGAL,"Update statistics functionality not supported");
	}

	/**
	 * Reads the device's JposEntry, sets up logging, the names and the module settings from its
	 * properties, then gets a UposScale instance and opens the physical device. The local event
	 * state is reset only after that open succeeds.
	 */
	public void open(String logicalName, EventCallbacks pEventCallbacks) throws JposException
	{		
		logger.info("logical name:" + logicalName);
	    String iniFile = ""; /* Name of ini-file                             */
	
		
		JposEntryRegistry entryRegistry = JposServiceLoader.getManager().getEntryRegistry();
		// A missing registry means the JavaPOS configuration could not be loaded at all, which is
		// reported as NOSERVICE rather than NOEXIST.
		if(entryRegistry == null)
		{
			logger.info("Not found configuration registry");
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "Configuration information not found");
		}
		JposEntry jposEntry = entryRegistry.getJposEntry(logicalName);
		if(jposEntry == null)
		{
			throw new JposException(JposConst.JPOS_E_NOEXIST, "Device configuration not found");
		}

		//Get logging props
		if(jposEntry.hasPropertyWithName(LOGGING_PROPERTIES_FILE))
		{
		    Object objValue = jposEntry.getPropertyValue(LOGGING_PROPERTIES_FILE);
		    if(objValue != null)
		    {
		        loggingPropertiesFilePath = ((String)objValue).trim();
		        try
		        {
		            File logConfigurationFile = new File(loggingPropertiesFilePath);
		            if (logConfigurationFile.exists())
		            {
		                try (FileInputStream configStream = new FileInputStream(logConfigurationFile))
		                {
		                    LogManager.getLogManager().readConfiguration(configStream);
		                }
		            }
		            else
		            {
		                LogManager.getLogManager().reset();
		            }
		        }
		        catch (IOException e)
		        {
		        }
		    }
		}

		/*Get physical device name*/
		if(jposEntry.hasPropertyWithName(PHYSICAL_DEVICE_NAME))
		{
			Object objValue = jposEntry.getPropertyValue(PHYSICAL_DEVICE_NAME);
			if(objValue == null)
			{
				throw new JposException(JposConst.JPOS_E_NOEXIST, "no physical device for logical name " + logicalName + " found");
			}
			physicalDeviceName = (String)objValue;
		}
		else
		{
			physicalDeviceName = logicalName;
		}

		logger.info("physical device name:" + physicalDeviceName);

		// Without this property the description stays "", and the default text is used only when
		// the property exists but holds null.
		if(jposEntry.hasPropertyWithName(PHYSICAL_DEVICE_DESCRIPTION))
		{
			Object objValue = jposEntry.getPropertyValue(PHYSICAL_DEVICE_DESCRIPTION);
			if(objValue != null)
				physicalDeviceDescription = ((String)objValue);
			else
				physicalDeviceDescription = DEFAULT_PHYSICAL_DESCRIPTION;
		}

        logger.info("physical device description:" + physicalDeviceDescription);

		// An empty value is passed on as "", which the log reports as using the global
		// configuration.
		if(jposEntry.hasPropertyWithName(INI_FILE_KEY))
		{
			Object objValue = jposEntry.getPropertyValue(INI_FILE_KEY);
			if(objValue != null)
			{				
				iniFile = ((String)objValue).trim();
				if ( iniFile.length() > 0 )
				{
					logger.info("using configuration from:" + iniFile);
				}
				else
				{
					logger.info("using global configuration");
				}
			}
		}
		
		// A non-blank value replaces the module path worked out by the constructor, so the mode
		// chosen below follows this value.
		if(jposEntry.hasPropertyWithName(DEVELPOMENT_SETTINGS))
		{
			Object objValue = jposEntry.getPropertyValue(DEVELPOMENT_SETTINGS);
			if(objValue != null)
			{				
				developmentSettings = ((String)objValue).trim();
				if ( developmentSettings.length() > 0 )
				{
					logger.info("special settings for development:" + developmentSettings);
					moduleFileName1 = developmentSettings;
				}
				else
				{
					logger.info("using global configuration");
				}
			}
		}

		if(jposEntry.hasPropertyWithName(HOSTZMQSERVER))
		{
			String zmqHost = "";
			Object objValue = jposEntry.getPropertyValue(HOSTZMQSERVER);
			if(objValue != null)
			{				
				zmqHost = ((String)objValue).trim();
				if ( zmqHost.length() > 0 )
				{
					logger.info("use host port from xml file");
					hostZMQServer = zmqHost;
				}
			}
		}
		
		if(jposEntry.hasPropertyWithName(HOSTZMQPUBLISHER))
		{
			String zmqHost = "";
			Object objValue = jposEntry.getPropertyValue(HOSTZMQPUBLISHER);
			if(objValue != null)
			{				
				zmqHost = ((String)objValue).trim();
				if ( zmqHost.length() > 0 )
				{
					logger.info("use publisher port from xml file");
					hostZMQPublisher = zmqHost;
				}
			}
		}

		// Only the exact, case-sensitive text "true" turns autostart on: "true" gives true, and
		// "True" or "yes" gives false. Without the property the earlier value of the field is
		// kept.
		if(jposEntry.hasPropertyWithName(STARTZMQSERVER))
		{
			Object objValue = jposEntry.getPropertyValue(STARTZMQSERVER);
			if(objValue != null)
			{				
				String value = ((String)objValue).trim();
				if ( value.length() > 0 )
				{
					if (value.matches("true"))
					{
						autoStartZMQ = true;
					}
					else
					{
						autoStartZMQ = false;
					}
				}
				else
				{
					autoStartZMQ = false;
				}
			}
			else
			{
				autoStartZMQ = false;
			}
		}

		if (moduleFileName1.length() == 0)
		{
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "No valid modules found");
		}

		// A module path ending in ".exe" or ".x" is handled as the ZMQ server mode with the
		// configured ports and autostart flag. Any other path (such as the .so or .dll from the
		// constructor) uses the direct mode with empty ports and no autostart.
		if ( moduleFileName1.endsWith(".exe") || moduleFileName1.endsWith(".x") )
		{
			logger.info("Host port to ZMQ Server:"+ hostZMQServer);
			logger.info("Publisher port to ZMQ Server:"+ hostZMQPublisher);
			if ( autoStartZMQ )
			{
				logger.info("start zmq server with open");
			}
			else
			{
				logger.info("zmq server not start with open");
			}
			uposscale = UposScale.getInstance(moduleFileName1, moduleFileName2, approvalJava, iniFile, this, true, autoStartZMQ, hostZMQServer, hostZMQPublisher, Version, logger);			
		}
		else
		{
			uposscale = UposScale.getInstance(moduleFileName1, moduleFileName2, approvalJava, iniFile, this, false, false,"", "", Version, logger);
		}
		try
		{
			uposscale.open(physicalDeviceName);
		}
		catch (JposException ex)
		{
			// A failed device open hands the instance back and drops it before the exception is
			// rethrown, so the service stays closed. The state fields below are only reset after a
			// successful open.
			uposscale.releaseInstance();
			uposscale = null;
			throw ex;
		}

	    // These resets make each open start from an empty queue, with no pending data and events
	    // neither frozen nor enabled.
	    autoDisable = false;
	    checkHealth = "";
	    capPowerReporting = JposConst.JPOS_PR_NONE;
	    eventsQueue.clear();
	    dataCount = 0;
	    dataEventEnabled = false; 				/* In Disable Data Events.			 */
	    freezeEvents = false;		 			/* Don´t Freeze Events.		             */
	    powerNotify = JposConst.JPOS_PN_DISABLED;			/* Disable power state posting.      */
	    powerState = JposConst.JPOS_PS_UNKNOWN;		/* Unknown is the initial state.     */
	    eventCallbacks = pEventCallbacks;
 	}

	/**
	 * Like most accessors below, calls checkOpened() first, so it throws JPOS_E_CLOSED until
	 * open() has succeeded.
	 */
	public String getPhysicalDeviceDescription() throws JposException
	{
		checkOpened();
		return this.physicalDeviceDescription;
	}

	public String getPhysicalDeviceName() throws JposException
	{
		checkOpened();
		return this.physicalDeviceName;
	}

	public int getCapPowerReporting() throws JposException
	{
		checkOpened();
		return capPowerReporting;
	}

	public boolean getCapCompareFirmwareVersion() throws JposException
	{
		checkOpened();
		return this.capCompareFirmwareVersion;
	}

	public boolean getCapStatusUpdate() throws JposException
	{
		checkOpened();
		return this.capStatusUpdate;
	}

	public boolean getCapUpdateFirmware() throws JposException
	{
		checkOpened();
		return this.capUpdateFirmware;
	}

	public boolean getCapStatisticsReporting() throws JposException
	{
		checkOpened();
		return this.capStatisticsReporting;
	}

	public boolean getCapUpdateStatistics() throws JposException
	{
		checkOpened();
		return this.capUpdateStatistics;
	}

	/**
	 * The display, price, tare and zero capabilities come from the device layer, whereas the
	 * firmware and statistics capabilities above are fixed fields of this class.
	 */
	public boolean getCapDisplay() throws JposException
	{
		checkOpened();
		return uposscale.capDisplay();
	}

	public boolean getCapDisplayText() throws JposException
	{
		checkOpened();
		return uposscale.capDisplayText();
	}

	public boolean getCapPriceCalculating() throws JposException
	{
		checkOpened();
		return uposscale.capPriceCalculating();
	}

	public boolean getCapTareWeight() throws JposException
	{
		checkOpened();
		return uposscale.capTareWeight();
	}

	public boolean getCapZeroScale() throws JposException
	{
		checkOpened();
		return uposscale.capZeroScale();
	}

	/**
	 * May only be changed while the device layer reports itself disabled; the value is stored as
	 * given, without a range check.
	 */
	public void setStatusNotify(int pNotify) throws JposException
	{
		checkOpened();
		if(!capStatusUpdate)
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unable to set StatusNotify while CapStatusUpdate is false");
		if(uposscale.getDeviceEnabled())
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Unable to set StatusNotify while DeviceEnabled is true");
        statusNotify = pNotify;
	}

	public int getStatusNotify() throws JposException
	{
		checkOpened();
		return statusNotify;
	}

	@Override
	public void setPowerNotify(int pNotify) throws JposException {
		// Since open() always sets capPowerReporting to JPOS_PR_NONE, this throws JPOS_E_ILLEGAL
		// after every open unless the field is changed elsewhere.
		checkOpened();
		if(capPowerReporting == JposConst.JPOS_PR_NONE)
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Power Notification not supported");
		if(uposscale.getDeviceEnabled())
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Device is already enabled");
		powerNotify = pNotify;

	}

	@Override
	public int getPowerNotify() throws JposException {
		checkOpened();
		return powerNotify;
	}

	@Override
	public int getPowerState() throws JposException {
		checkOpened();
		return powerState;
	}

	public int getMaxDisplayTextChars() throws JposException
	{
		checkOpened();
		return uposscale.getMaxDisplayTextChars();
	}

	public int getMaximumWeight() throws JposException
	{
		checkOpened();
		return uposscale.getMaximumWeight();
	}

	/**
	 * The worker threads are created only after the device layer's claim returns, so a failed
	 * claim leaves no threads running. Each thread starts in its constructor and waits on its own
	 * semaphore until it gets work.
	 */
	public void claim(int pTimeout) throws JposException
	{
		checkOpened();

		uposscale.claim(pTimeout);

		//Creation of reading thread
		asyncReader = new AsyncReaderThread();
		statusUpdater = new StatusUpdateDirectIOThread();
		logger.info("Created and Started thread for asynchronous reading from scale device.");
	}

	public boolean getClaimed() throws JposException
	{
		checkOpened();
		return uposscale.getClaimed();
	}

	/**
	 * The local flag changes only if the device layer accepts the change. If that call throws,
	 * deviceEnabled keeps its old value and the post methods go on using it.
	 */
	public void setDeviceEnabled(boolean pEnabled) throws JposException
	{
		checkOpened();
		uposscale.setDeviceEnabled(pEnabled);
		deviceEnabled = pEnabled;
		logger.info("Forwarded the command to setDeviceEnable to: " + pEnabled);
	}
	
	public boolean getDeviceEnabled() throws JposException
	{
		checkOpened();
		return deviceEnabled;
	}

	/**
	 * Order matters: any running read is cancelled and the reader thread is told to stop before
	 * the status thread. The device is released after that, and clearInput() then empties the
	 * queue and sets dataCount to zero.
	 */
	public void release() throws JposException
	{
		checkOpened();
		
		if(asyncReader != null)
		{
			logger.info("Stop eventual asynchronous reading and stop the thread-reader too");
			asyncReader.stopRead();
			try 
			{
				// interrupt() alone would only make the thread's loop log an exception and wait
				// again; kill() sets the exit flag and adds a permit, so the loop ends.
				asyncReader.interrupt();
				asyncReader.kill();
				asyncReader = null;
				logger.info("Asynchronous reader set to NULL");
		    } 
			catch(Exception ex)
			{
			}
		}
		if(statusUpdater != null)
		{
			logger.info("Stop statusUpdater thread");

			try 
			{
				statusUpdater.interrupt();
				statusUpdater.kill();
				statusUpdater = null;
				logger.info("statusUpdater set to NULL");
		    } 
			catch(Exception ex)
			{
			}
		}			
		
		logger.info("Command for releasing Device");
		uposscale.releaseDevice();
		
		logger.info("Clear events queue");
		clearInput();
	}
		

	/**
	 * Disables and releases the device if it is still claimed, then closes it. If any of these
	 * steps throws a JposException, the error is logged and shutdown() stops the threads. In every
	 * such case the instance is handed back and dropped, so the service is closed afterwards.
	 */
	public void close() throws JposException
	{		
		checkOpened();		
		logger.info("device is opened");
		try 
		{
			if (getClaimed())
			{
				logger.info("device is claimed");
				if(getDeviceEnabled())
				{
					logger.info("Disable device");
					setDeviceEnabled(false);
				}
				logger.info("Release device and the connection to the scale");
				release();
				logger.info("device is released");
			}
			uposscale.close();
			logger.info("device is closed");
		} 
		catch(JposException ex)
		{
			logger.info("Exception:" + ex.getMessage());
			shutdown();
		}
		uposscale.releaseInstance();
		logger.info("instances released");
		uposscale = null;
	}
	
	public boolean getAsyncMode() throws JposException
	{
		checkOpened();		
		return this.asyncMode;
	}

	/**
	 * The field is written only after the device layer accepts the mode. readWeight() asks the
	 * device layer for the mode, not this field.
	 */
	public void setAsyncMode(boolean pMode) throws JposException
	{
		checkOpened();
		uposscale.setAsyncMode(pMode);
		this.asyncMode = pMode;
	}

	/*******************************************************************************/
	/************************** Own methods ****************************************/
	/*******************************************************************************/

	public void setAutoDisable(boolean pAutoDisable) throws JposException
	{
		checkOpened();
		this.autoDisable = pAutoDisable;
		logger.info("Set AutoDisable to: " + pAutoDisable);
	}

	public boolean getAutoDisable() throws JposException
	{
		checkOpened();
		return this.autoDisable;
	}

	/**
	 * Turning data events on while events wait and nothing is frozen hands out exactly one event
	 * from the head of the queue. Handing out a data event turns this flag off again, so each
	 * enable lets at most one data event through.
	 */
	public void setDataEventEnabled(boolean pEnabled) throws JposException
	{
		checkOpened();
	 	/*Update Jpos model data*/
		dataEventEnabled = pEnabled;
		logger.info("Set DataEventEnabled to: " + pEnabled);

		if(dataEventEnabled == true && !this.getFreezeEvents() && eventsQueue.size()>0) 
		{
			logger.info("Try to send events");
			sendEvent();
		}
	}

	public boolean getDataEventEnabled() throws JposException
	{
		checkOpened();
		return dataEventEnabled;
	}

	/**
	 * Unfreezing follows the same rule: one queued event goes out if data events are enabled.
	 */
	public void setFreezeEvents(boolean pFreeze) throws JposException
	{
		checkOpened();
		this.freezeEvents = pFreeze;
		if(freezeEvents == false && this.getDataEventEnabled() == true && eventsQueue.size()>0) 
		{
			logger.info("Try to send events");
			sendEvent();
		}
	}

	public boolean getFreezeEvents() throws JposException
	{
		checkOpened();
		return freezeEvents;
	}

	public int getDataCount() throws JposException
	{
		checkOpened();
	    return dataCount;
	}

	/**
	 * Does not call checkOpened(), so release() and sendEvent() can use it. A running asynchronous
	 * read is cancelled before the queue is emptied, and dataCount is then set to the queue size,
	 * which is zero.
	 */
	public void clearInput() throws JposException
	{
		if(asyncReader!=null && asyncReader.isRunning()) 
		{
			asyncReader.stopRead();
			logger.info("Stop asynchrounous reading");
		}
		synchronized (eventsQueue)
		{
			eventsQueue.clear();
			dataCount = eventsQueue.size();
		}
	    logger.info("Cleared events queue");
	}

	/**
	 * Called by the reader thread with each weight read. The event is queued only while the device
	 * is flagged enabled, and dataCount counts it. It is handed out at once only if events are not
	 * frozen and data events are enabled; otherwise it waits for setDataEventEnabled(true) or
	 * setFreezeEvents(false). AutoDisable applies only when it was handed out.
	 */
	public void postDataEvent(ScaleDataResponse pData) 
	{
	  	if(eventsQueue != null && pData != null)
		{
			try 
			{
				if(getDeviceEnabled())
				{		
					ScaleInternalEvent internalEvent = new ScaleInternalEvent(1, pData);
					logger.info("Prepared internal event using information from ScaleDataResponse");					
					synchronized(eventsQueue) 
					{
						eventsQueue.add(internalEvent);
						dataCount++;
					}
					logger.info("Added internal event to the queue");
					
					if(getFreezeEvents()==false && getDataEventEnabled()==true)
					{
						logger.info("Try to send event");
						sendEvent();
						if (getAutoDisable() == true)
						{
							logger.info("Disable device");
							setDeviceEnabled(false);
						}
					}
				}
				else		
				{
					logger.info("Device is disabled, so discard event");
				}
			}
			catch (JposException ex)
			{
				// JposExceptions from the guarded getters (for example after close()) are only
				// logged, because this runs on the reader thread and has no caller to report to.
				logger.log(Level.SEVERE, "Exception occured", ex);
			}
		}
	}

	/**
	 * Queues an error event only while the device is flagged enabled. An error with locus
	 * INPUT_DATA goes to the head of the queue, so it is handed out before any waiting data. A
	 * second error with locus INPUT and response CLEAR is added at the tail.
	 */
	public void postErrorEvent(ErrorEvent pEvent)
	{
		if(eventsQueue != null && pEvent != null)
		{
			ScaleInternalEvent internalEvent;
			try
			{
				if(!getDeviceEnabled())
				{
					logger.info("Device disabled, event discarded");
					return;
				}
				// if device in enabled continue method execution
			}
			catch (JposException ex)
			{
				logger.log(Level.SEVERE, "Device closed or not claimed, event discarded", ex);
				return;
			}

			internalEvent = new ScaleInternalEvent(2, pEvent);
			logger.info("Prepared internal event corresponding to the error event");	
			
			synchronized(eventsQueue) 
			{
				// For example, with queue [data1, data2] an INPUT_DATA error gives [error, data1,
				// data2, clearError]; when clearError is later handed out, its CLEAR response
				// empties whatever is left.
				if(pEvent.getErrorLocus() == JposConst.JPOS_EL_INPUT_DATA)
				{				
					logger.info("Error Event with locus INPUT_DATA added first in queue");					
					eventsQueue.add(0,internalEvent);
					/* Add a second event for sending data to update clients */
					ErrorEvent auxErrEvent = new ErrorEvent(pEvent.getSource(), pEvent.getErrorCode(), pEvent.getErrorCodeExtended(),
                            JposConst.JPOS_EL_INPUT, JposConst.JPOS_ER_CLEAR);
					ScaleInternalEvent auxInternEvent;
					auxInternEvent = new ScaleInternalEvent(2, auxErrEvent);
					eventsQueue.add(auxInternEvent);	
					logger.info("Aux Error Event with locus INPUT_DATA added");
				}
				else
				{
					eventsQueue.add(internalEvent);
				}
			}
						
			logger.info("[" +Thread.currentThread().getName() + ": " + Thread.currentThread().hashCode() +"] - added event to the queue");
			
			try
			{
				if(getFreezeEvents() == false && getDataEventEnabled() == true)
				{
					logger.info("Try to send event");
					sendEvent();
					if (getAutoDisable() == true)
					{
						logger.info("Auto Disable device");
						setDeviceEnabled(false);
					}
				}
			}
			catch (JposException ex)
			{
				logger.log(Level.SEVERE, "JposException", ex);
			}
		}
	}
	
	/**
	 * Status updates are queued whenever the device is enabled, but the status thread is signalled
	 * only when statusNotify is SCAL_SN_ENABLED. Otherwise the entry stays in the queue until a
	 * later signal from this method or from postDirectIOEvent() lets that thread take it.
	 */
	public void postStatusUpdateEvent(ScaleUpdateResponse pData)
	{
	  	if(eventsQueue != null && pData != null)
		{
			try 
			{
				if(getDeviceEnabled())
				{		
					ScaleInternalEvent internalEvent = new ScaleInternalEvent(3, pData);
					logger.info("Prepared internal event using information from ScaleUpdateResponse");					
					synchronized(eventsQueue) 
					{
						eventsQueue.add(internalEvent);
					}
					logger.info("Added internal event to the queue");
					
					if(getFreezeEvents()==false && getStatusNotify() == ScaleConst.SCAL_SN_ENABLED)
					{
						statusUpdater.fireQueue();
						if (getAutoDisable() == true)
						{
							logger.info("Disable device");
							setDeviceEnabled(false);
						}
					}
				}
				else		
				{
					logger.info("Device is disabled, so discard event");
				}
			}
			catch (JposException ex)
			{
				logger.log(Level.SEVERE, "Exception occured", ex);
			}
		}
	}

	/**
	 * Unlike status updates, DirectIO entries signal the status thread whether or not statusNotify
	 * is enabled, and DataEventEnabled plays no part.
	 */
	public void postDirectIOEvent(ScaleDirectIOResponse pData)
	{
	  	if(eventsQueue != null && pData != null)
		{
			try 
			{
				if(getDeviceEnabled())
				{
					ScaleInternalEvent internalEvent = new ScaleInternalEvent(4, pData);
					logger.info("Prepared internal event using information from ScaleDirectIOResponse");					
					synchronized(eventsQueue) 
					{
						eventsQueue.add(internalEvent);
					}
					logger.info("Added internal event to the queue");
					
					if(getFreezeEvents()==false)
					{
						statusUpdater.fireQueue();
						if (getAutoDisable() == true)
						{
							logger.info("Disable device");
							setDeviceEnabled(false);
						}
					}
				}
				else		
				{
					logger.info("Device is disabled, so discard event");
				}
			}
			catch (JposException ex)
			{
				logger.log(Level.SEVERE, "Exception occured", ex);
			}
		}
	}

	/**
	 * The caller's thread and the reader thread take events from the head of the queue, whatever
	 * their type.
	 */
	private void sendEvent()
	{
		sendEvent(false);
	}

	private void sendEvent(boolean statusOrDirectIO)
	{
		ScaleInternalEvent internalEvent = null;
		// The size is checked without the lock and then the removal is done under it; an entry
		// leaves the queue before its callback runs, so the listener is called without holding the
		// queue lock.
		if (eventsQueue.size() > 0)
		{			
			synchronized(eventsQueue)
			{
				logger.info("There are (" + eventsQueue.size() + ") events in the queue");
				// Events leave from the head of the queue. Types 1 to 4 are the ones created by
				// the post methods above. The statusUpdater thread takes the first status update
				// or DirectIO event, so no data or error event leaves with it past DataEventEnabled.
				int index = 0;
				while (statusOrDirectIO && index < eventsQueue.size() && eventsQueue.get(index).getType() < 3)
					index++;
				// For example, with [data, error, status] and statusOrDirectIO true the index
				// stops at 2 and only the status entry is removed; with [data, error] it reaches
				// 2, equal to the size, and nothing is taken.
				if (index == eventsQueue.size())
					return;
				internalEvent = eventsQueue.remove(index);
			}
			
			Object info;
			
			info = internalEvent.getInfo();
			switch(internalEvent.getType())
			{	
			// The weight goes out as the DataEvent status value. DataEventEnabled is then turned
			// off, and dataCount is lowered only for data entries, never for error, status or
			// DirectIO entries.
			case 1: // data
				if (info != null) 
				{
					logger.info("Prepare DataEvent to send");
					ScaleDataResponse data = (ScaleDataResponse)info;
					int weight = data.weightValue;
					DataEvent dataEvent = new DataEvent(eventCallbacks.getEventSource(), weight);
					eventCallbacks.fireDataEvent(dataEvent);
					logger.info("DataEvent sent");
					try 
					{
						logger.info("Disable Data Event");						
						setDataEventEnabled(false);
				    } 
					catch(Exception ex)
					{
						logger.log(Level.SEVERE, "Exception occured", ex);
				    }
					synchronized(eventsQueue)
					{
						dataCount--;
					}
				}
				break;
			case 2: // error
				if(info != null)
				{
					ErrorEvent event = (ErrorEvent)info;
					eventCallbacks.fireErrorEvent(event);
					logger.info("ErrorEvent sent");
					// A CLEAR response empties the whole queue, including waiting data, and sets
					// dataCount to zero through clearInput(); data events are then turned off.
					if(event.getErrorResponse() == JposConst.JPOS_ER_CLEAR)
					{
						try 
						{
							clearInput();
							setDataEventEnabled(false);
					    } 
						catch(Exception ex)
						{
					    }
					}
					else if (event.getErrorResponse() == JposConst.JPOS_ER_RETRY && event.getErrorLocus() == JposConst.JPOS_EL_INPUT)
					{
						try 
						{
							if(getDeviceEnabled() == false)
			        		{
			        			logger.info("Found device disabled");
			        		}
				    	}
						catch(Exception ex)
						{
							logger.log(Level.SEVERE, "Found device disabled", ex);
					    }
		            }				
				}
				break;
			// The status value from the device layer is passed on unchanged as the
			// StatusUpdateEvent status.
			case 3: // status update
				ScaleUpdateResponse updateResponse = (ScaleUpdateResponse)info;
				StatusUpdateEvent firedEvent = new StatusUpdateEvent(eventCallbacks.getEventSource(),updateResponse.statusUpdate);
				eventCallbacks.fireStatusUpdateEvent(firedEvent);
				break;
			case 4: // direct IO
				ScaleDirectIOResponse directIOResponse = (ScaleDirectIOResponse)info;
				// The DirectIO event takes the event number, data value and object directly from
				// the response; for the updateDTCCS() path these are the event constant, the
				// status and the dtccs text.
				DirectIOEvent directIOEvent = new DirectIOEvent(eventCallbacks.getEventSource(),directIOResponse.eventNumber, directIOResponse.data, directIOResponse.object);
				eventCallbacks.fireDirectIOEvent(directIOEvent);
				break;
			default:
				break;
			}
		}
	}
	
	
	/*******************************************************************************/
	/****************** Internal thread ********************************************/
	/*******************************************************************************/

	protected class AsyncReaderThread extends Thread
	{	
		int weight[] = new int[1];
		long timeout;
		boolean blnRunning = false; 		
		Semaphore objLocalSemaphore = new Semaphore(0);		
		boolean blnQueue;
		boolean blnMustRead = false;
		boolean blnMustKillIt = false;
		
		AsyncReaderThread()
		{			
			this.start();
		}		
		
		/**
		 * The timeout is stored before the flag is set and the thread woken, so the read uses the
		 * value given here.
		 */
		void startRead(long pTimeout) 
		{ 
			this.timeout = pTimeout;
			this.blnMustRead = true;			
			this.objLocalSemaphore.release();			
		} 
		
		/**
		 * Cancels the device command only while a read is actually running. It also adds a permit;
		 * if no read was pending, the thread wakes, finds blnMustRead false and waits again.
		 */
		void stopRead() 
		{ 
			this.blnMustRead = false;
			if (this.blnRunning && uposscale != null) 
			{				
				try 
				{
					uposscale.killActualCommand();
				}
				catch(Exception ex) 
				{					
				}   
			}
			this.objLocalSemaphore.release();
		}
		
		public boolean isRunning() 
		{ 
			return this.blnRunning; 
		} 
		
		/**
		 * The flag is tested only at the top of the loop, so a read in progress finishes or is
		 * cancelled before the thread ends.
		 */
		public void kill() 
		{
			this.blnMustKillIt = true;
			this.objLocalSemaphore.release();
		}  
				
		public void run()
		{
			while(!this.blnMustKillIt)
			{
				try
				{
					this.objLocalSemaphore.acquire();
					if(this.blnMustRead)
					{
						this.blnRunning = true;
						
						ScaleDataResponse dataAnswer = new ScaleDataResponse();
						
						try 
						{
							if(uposscale!=null)
							{
								dataAnswer.weightValue = uposscale.readWeight(timeout);
								postDataEvent(dataAnswer);
							}
						}
						catch(JposException ex)
						{
							ErrorEvent errorEvent;
							// If data is still waiting, the failure is reported with
							// INPUT_DATA/CONTINUEINPUT, which postErrorEvent() puts first in the
							// queue with a follow-on CLEAR error. With no data waiting it is
							// INPUT/CLEAR, which empties the queue once handed out.
							if (getDataCount() > 0)
							{
								errorEvent = new ErrorEvent(
										eventCallbacks.getEventSource(),
										ex.getErrorCode(),
										ex.getErrorCodeExtended(),
										JposConst.JPOS_EL_INPUT_DATA,
										JposConst.JPOS_ER_CONTINUEINPUT);
							}
							else
							{
								errorEvent = new ErrorEvent(
										eventCallbacks.getEventSource(),
										ex.getErrorCode(),
										ex.getErrorCodeExtended(),
										JposConst.JPOS_EL_INPUT,
										JposConst.JPOS_ER_CLEAR);
							}
							postErrorEvent(errorEvent);
						}
					}
				}
				catch (java.lang.Exception genEx)
				{
					logger.log(Level.SEVERE, "Exception occured", genEx);  
				}
				// Both flags are cleared after every wake-up, whatever its cause, so isRunning()
				// is false between reads and a read must be requested again with startRead().
				this.blnMustRead = false;
				this.blnRunning = false;
			}
		}
	}
	
	/**
	 * Each fireQueue() adds one permit and each permit makes one sendEvent(true) pass. Three
	 * signals in a row therefore give three passes, each taking at most one status or DirectIO
	 * entry.
	 */
	protected class StatusUpdateDirectIOThread extends Thread
	{	
		Semaphore objLocalSemaphore = new Semaphore(0);		
		boolean blnQueue;	
		boolean blnMustKillIt = false;
				
		StatusUpdateDirectIOThread(){			
			this.start();
		}
				
		void fireQueue()
		{ 
			this.objLocalSemaphore.release();
		} 
		
		public void kill() 
		{
			this.blnMustKillIt = true;
			this.objLocalSemaphore.release();
		}
		
		public void run()
		{
			while(!this.blnMustKillIt)
			{
				try
				{
					this.objLocalSemaphore.acquire();
					sendEvent(true);
				}
				catch (java.lang.Exception genEx)
				{
					logger.log(Level.SEVERE, "Exception occured", genEx);  
				}
			}
		}
	}

	/**
	 * Forwards a command to the device layer. pData must hold at least one element: its first
	 * value is widened to long for the call and the result is narrowed back into pData[0].
	 * pAuxData may be null (sent as one empty string), a String[] (first element null becomes ""),
	 * or a single String.
	 */
	public void directIO(int pCommand, int[] pData, Object pAuxData) throws JposException
	{
		// 907 is still accepted while an asynchronous read is running
		if (this.asyncReader != null && this.asyncReader.isRunning() && pCommand != FenmetorScaleConstants.BUSCI_DIO_REQUEST_GET_PREC_LAST_REG)
		{
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Asynchronous read in progress");
		}

		checkOpened();
		long[] data = new long[1];
		data[0] = pData[0];
		String[] auxData;
		if (null == pAuxData)
		{
			auxData = new String[1];
			auxData[0] = new String("");
		}
		else if(pAuxData.getClass().isArray())
		{
			auxData = (String[]) pAuxData;
			if(auxData[0] == null)
			{
				auxData[0] = new String("");
			}
		}
		else
		{
			auxData = new String[1];
			auxData[0] = (String) pAuxData;
		}

		uposscale.directIO(pCommand, data, auxData);
		pData[0] = (int)data[0];
	}

	/**
	 * Stops both worker threads in the same order as release(), but neither releases the device
	 * nor clears the queue; close() uses it when one of its steps has thrown.
	 */
	private void shutdown() //Interrupt and kill all threads for UPos connection
	{

		if(this.asyncReader != null)
		{
			this.asyncReader.stopRead();
			try 
			{
				this.asyncReader.interrupt();
				this.asyncReader.kill();
				this.asyncReader = null;
		    } 
			catch(Exception ex)
			{
				
			}		
		}
		if(statusUpdater != null)
		{
			try 
			{
				statusUpdater.interrupt();
				statusUpdater.kill();	
				statusUpdater = null;
		    } 
			catch(Exception ex)
			{
				
			}
		}
		
	}
	
	public int getWeightUnit() throws JposException
	{
		checkOpened();
		return uposscale.getWeightUnit();
	}

	public void zeroScale() throws JposException
	{
		checkOpened();
		uposscale.zeroScale();
	}

	public void displayText(String text) throws JposException
	{
		checkOpened();
		uposscale.setDisplayText(text);
	}

	public void setUnitPrice(long pUnitPrice) throws JposException
	{
		checkOpened();
		uposscale.setUnitPrice(pUnitPrice);
	}

	public long getUnitPrice() throws JposException
	{		
		checkOpened();
		return uposscale.getUnitPrice();
	}

	public void setTareWeight(int pTareWeight) throws JposException
	{
		checkOpened();
		uposscale.setTareWeight(pTareWeight);
	}

	public int getTareWeight() throws JposException
	{
		checkOpened();
		return uposscale.getTareWeight();
	}

	/**
	 * In asynchronous mode the timeout is handed to the reader thread and pWeight[0] is set to 0
	 * at once, and the weight arrives later as a DataEvent. In synchronous mode the call blocks
	 * until the device layer returns the weight.
	 */
	public void readWeight(int pWeight[], int pTimeout) throws JposException
	{		
		checkOpened();
		
		if (pWeight == null) 
		{
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Array parameter for weight value is null");
		}
		
		// Only one asynchronous read may be outstanding; a second request while the reader is busy
		// is rejected.
		if (this.asyncReader != null && this.asyncReader.isRunning()) 
		{
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Asynchronous read in progress");
		}
		
		if(uposscale.getAsyncMode())
		{
			// The reader thread exists only after claim(), so an asynchronous read before claim()
			// fails with JPOS_E_FAILURE.
			if(this.asyncReader == null) throw new JposException(JposConst.JPOS_E_FAILURE, "Unable to start asynchronous read");
			logger.info("Start asynchronous reading");
			asyncReader.startRead(pTimeout);
			pWeight[0] = 0;
		}
		else
		{
			pWeight[0] = uposscale.readWeight(pTimeout);
		}
	}

	public long getSalesPrice() throws JposException
	{
		checkOpened();
		return uposscale.getSalesPrice();
	}

	public int getScaleLiveWeight() throws JposException
	{
		checkOpened();
		return uposscale.scaleLiveWeight();
	}

	public void deleteInstance() throws JposException
	{
		
	}

	/*******************************************************************************/
	/****************** MEMBER METHODS FOR OBJECT CREATION **************************/
	/*******************************************************************************/

	protected void finalize() throws java.lang.Throwable
	{
		try 
		{
			if(this.asyncReader != null) 
			{
				if(this.asyncReader.isAlive()) this.asyncReader.interrupt();
				this.asyncReader.kill();
				this.asyncReader = null;
			}
			eventsQueue.clear();
			if(statusUpdater != null) 
			{
				if(statusUpdater.isAlive()) this.statusUpdater.interrupt();
				this.statusUpdater.kill();
				this.statusUpdater = null;
			}
		}
		finally 
		{
			super.finalize();
		}	
	}
	
	/**
	 * The service counts as open exactly while uposscale is non-null: open() sets it only after
	 * the device opened, and close() or a failed open() sets it back to null.
	 */
	protected void checkOpened() throws JposException
	{
		if(uposscale == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
	}

	/**
	 * Both paths share the post methods' rule that nothing is queued while the device is flagged
	 * disabled.
	 */
	@Override
	public void updateDTCCS(String dtccs ,int uposStatus) {
		// With statusNotify at 2 the status goes out as a StatusUpdateEvent. Otherwise it goes out
		// as DirectIO event 401, with the status in data and the dtccs text in object.
		if (this.statusNotify == ScaleConst.SCAL_SN_ENABLED)
		{
	 		ScaleUpdateResponse updateResponse = new  ScaleUpdateResponse();
	 		updateResponse.statusUpdate=uposStatus;
	 		postStatusUpdateEvent(updateResponse);
		}
		else
		{
	 		ScaleDirectIOResponse directIOResponse = new  ScaleDirectIOResponse();
	 		directIOResponse.eventNumber=FenmetorScaleConstants.BUSCI_DIO_EVENT_UPDATE_DTCCS;
	 		directIOResponse.data=uposStatus;
	 		directIOResponse.object=dtccs;
	 		postDirectIOEvent(directIOResponse);
		}		
	}


}

/*
 * Implements the JavaPOS 1.13 cash drawer service: device calls are forwarded to a UPosCashDrawer
 * instance, and its int status and error text are turned into JposException. open reads the
 * configuration entry, obtains that instance and moves State to idle; close moves it back, and
 * deleteInstance releases the instance and stops the poller. A background thread started in the
 * constructor polls getDrawerOpened once a second. While callbacks are set, it fires an open or
 * closed status event on each change and holds that event while FreezeEvents is true. The
 * bizcashdrawer, eventCallbacks, FreezeEvents and dorun fields are shared between the caller and
 * that thread.
 */
package com.fenmetor.jpos.CashDrawer;

import java.util.regex.Pattern;

import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.events.StatusUpdateEvent;
import jpos.loader.JposServiceLoader;
import jpos.services.CashDrawerService113;
import jpos.services.EventCallbacks;

public class FenmetorCashDrawerService113 implements CashDrawerService113, Runnable
{
	    // get property
	    private boolean    CapCompareFirmwareVersion   = false;
	    private int        CapPowerReporting           = JposConst.JPOS_PR_NONE;
	    private boolean    CapStatisticsReporting      = false;
	    private boolean    CapUpdateFirmware           = false;
	    private boolean    CapUpdateStatistics         = false;
	    private String     CheckHealthText             = "";
	    private boolean    FreezeEvents                = false; 	   // read write
	    private int        PowerNotify                 = JposConst.JPOS_PN_DISABLED;
	    private int        PowerState                  = JposConst.JPOS_PS_UNKNOWN;      // get only
	    /**
	     * Local state kept by open and close and checked by the description, name, freeze and
	     * check-health getters; getState does not read it but asks the device instead.
	     */
	    private int        State                       = JposConst.JPOS_S_CLOSED;
		private String		DeviceServiceDescription		= ""; // get only
		/**
		 * VERSION_NUMBER, which open also inserts into the default description. In the UPOS
		 * encoding major * 1000000 + minor * 1000 + build, it reads as 1.9.116.
		 */
		private int		    DeviceServiceVersion        	= VERSION_NUMBER;    // get only
		private String		PhysicalDeviceDescription      	= "";        // get only
		private String		PhysicalDeviceName     			= "";       // get only
		/**
		 * Never assigned, so both of these capabilities report the Java default false.
		 */
		private boolean		CapStatus;                      // get only
		private boolean		CapStatusMultiDrawerDetect;
			
     public final static int    VERSION_NUMBER                  = 1009116;
     public final String        PHYSICAL_DEVICE_NAME            = "physicalDeviceName";
     public final String        PHYSICAL_DEVICE_DESCRIPTION     = "physicalDeviceDescription";
     protected final String     SERVERFILE                      = "server_file";
     public static final String DEFAULT_PHYSICAL_DESCRIPTION    = "Examplecorp Cash drawer";
     /**
      * The {?} placeholder is replaced by VERSION_NUMBER in open when the entry has no usable
      * productDescription.
      */
     public static final String DEFAULT_DEVICE_SERVICE_DESCRIPTION = "Examplecorp CashDrawer Service, version {?}, (c) 2007 Examplecorp";
     
     /**
      * Server executable path derived in the constructor and replaceable by the entry's
      * server_file property; it is empty when the jar name is not found in the code source.
      */
     protected String           moduleFileNameZMQServer;
     /**
      * Set only to "5561" in the constructor and passed unchanged, together with the server path,
      * to UPosCashDrawer.getInstance.
      */
     protected String           hostZMQServer;
     
     /**
      * True only between a successful open and a successful close; a second open while it is set
      * is rejected with JPOS_E_ILLEGAL.
      */
     private boolean            isOpened;
     /**
      * Kept across close so a later open reuses it, and cleared only by deleteInstance; every
      * device method fails with JPOS_E_CLOSED while it is null.
      */
     private UPosCashDrawer     bizcashdrawer;
		
     /**
      * Set in open and cleared in close; the poller reads it each cycle, so a null value stops
      * status events.
      */
     private EventCallbacks          eventCallbacks  = null;  // read write
    
		private Thread		         updateThread;
        /**
         * Period of both the status poll and the freeze wait, so an event reaches listeners up to
         * about one second after the change.
         */
        private static final int     POLL_CYCLE_TIME_IN_MS = 1000;
    	/**
    	 * Volatile so the polling thread sees deleteInstance clearing it without other
    	 * synchronization; clearing it ends both the poll loop and the freeze wait.
    	 */
    	private volatile boolean     dorun;

    	
	/**
	 * Derives the server executable path from the location this class was loaded from. Example: if
	 * the part after the last "file:" contains "/opt/pos/com_fenmetor_jpos_CashDrawer.jar", the
	 * prefix "/opt/pos/" gets "linux_x86/protozmqcashdrawer.x" appended.
	 */
	public FenmetorCashDrawerService113() 
    {    	
    	this.hostZMQServer = "5561";
    	
    	
        String serverPath = this.getClass().getProtectionDomain().getCodeSource().toString();
        String REGEX = "file:";
   	 
        // The CodeSource text contains the location URL; splitting on "file:" and keeping the last
        // piece drops everything before the path.
        Pattern p = Pattern.compile(REGEX);  
    	String[] items = p.split(serverPath);
            
    	
        serverPath =  items[items.length - 1];
        
        int lastIndex = serverPath.lastIndexOf("com_fenmetor_jpos_CashDrawer.jar");
        // Without the expected jar name the path falls back to empty, and the server path then has
        // to come from the server_file entry.
        if (lastIndex > -1)
        {
            serverPath = serverPath.substring(0,  lastIndex);
            // Only %20 is decoded, turning a URL-escaped space back into a path space; other
            // percent escapes stay as they are.
            serverPath = serverPath.replaceAll("%20"," ");
            String seperator = System.getProperty("file.separator");
            
            System.out.println("Seperator:" + seperator);
            // The separator chooses the platform: "/" selects the linux_x86 executable, and
            // anything else selects the winnt_x86 .exe.
            if (seperator.charAt(0) == '/')
            {
            	System.out.println("found linux system");
            	serverPath = serverPath + "linux_x86/protozmqcashdrawer.x";
            }
            else
            {
            	System.out.println("Found windows system");
            	// On Windows the URL path looks like "/C:/pos/", so the leading slash is stripped
            	// to give "C:/pos/" before the executable name is appended.
            	if (serverPath.charAt(0) == '/')
            	{
            		serverPath = serverPath.substring(1);
            	}
            	
            	serverPath = serverPath + "winnt_x86\\protozmqcashdrawer.exe";
            }
        }
        else
        {
        	serverPath = "";
        }
        
        this.moduleFileNameZMQServer = serverPath;
        

        // start the polling thread for drawer status events
        System.out.println("\nset dorun = true create new thread\n");
        // The poller starts here, before open, and runs for the life of the object; it idles until
        // eventCallbacks is set and stops only through deleteInstance.
        this.dorun 			= true;
        this.updateThread   = new Thread(this);
        this.updateThread.start();

    }
    
    
    public void checkHealth(int pLevel) throws JposException 
    {
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
    	// Levels other than the three JavaPOS constants fall to default and leave CheckHealthText
    	// unchanged without an error.
    	switch (pLevel) 
    	{
        	case JposConst.JPOS_CH_INTERNAL:
        		this.CheckHealthText = "Internal Health Check: Successful";
        		break;
        	case JposConst.JPOS_CH_EXTERNAL:
        	    // The external check physically opens the drawer and waits for it to close,
        	    // passing 2000, 2000, 500 and 500 as timeout, frequency, duration and delay; any
        	    // failure propagates and CheckHealthText keeps its old value.
        	    openDrawer();
                waitForDrawerClose(2000, 2000, 500, 500);
        		this.CheckHealthText = "External Health Check: Successful";
        		break;
        	case JposConst.JPOS_CH_INTERACTIVE:
        		// The text is set before throwing, so getCheckHealthText reports the unsupported
        		// level afterwards.
        		this.CheckHealthText = "Interactive Health Check: Not Supported";
        		throw new JposException(JposConst.JPOS_E_ILLEGAL, "Interactive Health Check: Not Supported");
        	default:
        		break;
    	}
    }
    
    public void deleteInstance() throws JposException 
    {

    	// Clearing dorun first lets the poller leave its loops. The join below then waits for it,
    	// which can take up to one 1000 ms cycle because the thread checks the flag only after
    	// sleeping.
    	this.dorun = false;
    	System.out.println("\nset dorun = false call bizcashdrawer.releaseInstance()\n");
    	
    	// The instance is released whether or not the device is still open.
    	if (this.bizcashdrawer != null)
    		this.bizcashdrawer.releaseInstance();
    	
        try {
			this.updateThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// With both references gone, device calls fail with JPOS_E_CLOSED; a later open would get
		// a new instance, but no poller runs any more, so no status events follow.
		this.updateThread = null;
		this.bizcashdrawer = null;
    }
    
    public void claim(int pTimeout) throws JposException 
    {
        String errorText[] = new String[1];
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
    	// Negative timeouts are rejected except JPOS_FOREVER: -1 passes and waits without limit,
    	// while -5 throws JPOS_E_ILLEGAL before the device is touched.
    	if ((pTimeout < 0) && (pTimeout != JposConst.JPOS_FOREVER))
        	throw new JposException(JposConst.JPOS_E_ILLEGAL, "Invalid timeout parameter");
        // This is the pattern of every forwarding method: a one-element errorText array receives
        // the message, and a non-success return becomes a JposException carrying that code and
        // errorText[0].
        int retVal =this.bizcashdrawer.claim(pTimeout, errorText);
        if ( JposConst.JPOS_SUCCESS != retVal )
            throw new JposException(retVal, errorText[0]);
    }
    
    public void close() throws JposException 
    {
        String errorText[] = new String[1];
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        int retVal = 0;
    	retVal = this.bizcashdrawer.close(errorText);
        // no more status events after close
    	this.eventCallbacks =null;
    	// Callbacks are cleared even when close fails, but State and isOpened change only on
    	// success, so a failed close leaves the device marked open but without events.
    	if ( JposConst.JPOS_SUCCESS != retVal )
            throw new JposException(retVal, errorText[0]);
        this.State = JposConst.JPOS_S_CLOSED;
        this.isOpened = false;
    }
    
    
    
    public void directIO(int pCommand, int[] pData, Object pAuxData) throws JposException 
    {
        String errorText[] = new String[1];
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        int retVal =0;
    	// pAuxData must be a String or null; any other type fails with ClassCastException before
    	// the device is called.
    	retVal = this.bizcashdrawer.directIO(pCommand,pData,(String)pAuxData, errorText);
    	if ( JposConst.JPOS_SUCCESS != retVal )
            throw new JposException(retVal, errorText[0]);
    }
    
    
    
    public void open(String logicalName, EventCallbacks pEventCallbacks) throws JposException 
    {
    	String errorText[] = new String[1];
    	if (this.isOpened)
    	    throw new JposException(JposConst.JPOS_E_ILLEGAL, "PosCashDrawer Device already open");
        
    	 // Configuration comes from the JavaPOS service loader's registry. A missing registry is
    	 // JPOS_E_NOSERVICE, and a missing entry for the logical name is JPOS_E_NOEXIST.
    	 JposEntryRegistry entryRegistry = JposServiceLoader.getManager().getEntryRegistry();
         if (entryRegistry == null) 
         {
             throw new JposException(JposConst.JPOS_E_NOSERVICE, "Configuration information not found");
         }

   	     JposEntry jposEntry = entryRegistry.getJposEntry(logicalName);
		
	   
    	// State is reset before validation, so any failure below leaves the service reported as
    	// closed.
    	this.isOpened 	= false;
        this.State = JposConst.JPOS_S_CLOSED;
        
        if (jposEntry == null)
        	throw new JposException(JposConst.JPOS_E_NOEXIST, "Device configuration not found");
        
        // An absent property or a null value both give the default; for example, "{?}" becomes
        // "1009116" inside DEFAULT_DEVICE_SERVICE_DESCRIPTION.
        if (jposEntry.hasPropertyWithName("productDescription"))
        {
			Object objValue = jposEntry.getPropertyValue("productDescription");
			if(objValue != null)
			{
				this.DeviceServiceDescription = (String) objValue;
			}
			else
			{
				this.DeviceServiceDescription = DEFAULT_DEVICE_SERVICE_DESCRIPTION.replace("{?}", String.valueOf(VERSION_NUMBER));
			}
		}else
		{
			this.DeviceServiceDescription  = DEFAULT_DEVICE_SERVICE_DESCRIPTION.replace("{?}", String.valueOf(VERSION_NUMBER));
		}
        
        
		// Unlike the description, an absent physicalDeviceName keeps its previous value, initially
		// empty, and that value is what open passes to the device below.
		if (jposEntry.hasPropertyWithName(this.PHYSICAL_DEVICE_NAME))
		{
			Object objValue = jposEntry.getPropertyValue(this.PHYSICAL_DEVICE_NAME);
			if(objValue != null)
			{
				this.PhysicalDeviceName = (String) objValue;
			}
			else
			{
				this.PhysicalDeviceName = DEFAULT_PHYSICAL_DESCRIPTION;
			}
		}		
        if (jposEntry.hasPropertyWithName(this.PHYSICAL_DEVICE_DESCRIPTION))
        {
			Object objValue = jposEntry.getPropertyValue(this.PHYSICAL_DEVICE_DESCRIPTION);
			if(objValue != null)
			{
				this.PhysicalDeviceDescription = (String) objValue;
			}
			else
			{
				this.PhysicalDeviceDescription = DEFAULT_PHYSICAL_DESCRIPTION;
			}
		}

        // A non-empty trimmed server_file overrides the path derived in the constructor, while a
        // whitespace-only or empty value keeps it. The override persists into later opens because
        // the field is never restored.
        if (jposEntry.hasPropertyWithName(this.SERVERFILE))
        {
        	Object objValue = jposEntry.getPropertyValue(this.SERVERFILE);
        	if(objValue != null)
        	{
                String  serverFile =((String) objValue).trim();
                if (serverFile.length() > 0) 
                {
                    System.out.println("path to server file: " + serverFile);
                    this.moduleFileNameZMQServer = serverFile;
                } else 
                {
                    System.out.println("using global configuration");
                }
        		
        		System.out.flush();
        	}
        }        
		// A reopen after close keeps the instance, and with it its one reference.
		if (this.bizcashdrawer == null)
			this.bizcashdrawer 	= UPosCashDrawer.getInstance(this.moduleFileNameZMQServer, this.hostZMQServer);
		// getInstance may return null, which is reported as JPOS_E_CLOSED.
		if (this.bizcashdrawer ==  null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// Callbacks are set before the device open, so the poller can start polling as soon as
		// this line runs.
		this.eventCallbacks = pEventCallbacks;
    	int retVal 			= this.bizcashdrawer.open(this.PhysicalDeviceName, errorText);

    	if ( JposConst.JPOS_SUCCESS != retVal )
	      throw new JposException(retVal, errorText[0]);
            
        // These resets happen only after a successful open; FreezeEvents goes back to false, so a
        // freeze from a previous session does not hold events.
        this.CheckHealthText = "";
        this.FreezeEvents    = false; 
        this.State           = JposConst.JPOS_S_IDLE;
	    this.isOpened 		 = true;
    }
    
    public void release() throws JposException 
    {
        String errorText[] = new String[1];
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        int retVal =this.bizcashdrawer.release(errorText);
        if ( JposConst.JPOS_SUCCESS != retVal )
            throw new JposException(retVal, errorText[0]);
    }
    
    public void resetStatistics(String statisticsName) throws JposException 
    {
        // The statistics capabilities are never set true, so these statistics calls always throw
        // JPOS_E_ILLEGAL.
        if (!this.CapStatisticsReporting || !this.CapUpdateStatistics)
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Reset statistics functionality not supported");
    }
    
    public void retrieveStatistics(String[] statistics) throws JposException 
    {
        if (!this.CapStatisticsReporting)
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Retrieve statistics functionality not supported");
    }
    
    public void updateStatistics(String statisticsName) throws JposException 
    {
        if (!this.CapStatisticsReporting || !this.CapUpdateStatistics)
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Update statistics functionality not supported");
    }
    
    public String getCheckHealthText() throws JposException 
    {
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        // These getters return values stored by open and need both a live instance and State not
        // closed, so they fail before open and after close.
        if (this.State != JposConst.JPOS_S_CLOSED) 
        {
            return this.CheckHealthText;
        }
        throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
    }
    
    public boolean getClaimed() throws JposException 
    {
        boolean claimed[]   = new boolean[1];
        String  errorText[] = new String[1];
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        int retVal = this.bizcashdrawer.getClaimed(claimed, errorText);
        if ( JposConst.JPOS_SUCCESS != retVal )
            throw new JposException(retVal, errorText[0]);
        return claimed[0];
    }
    
    public int getDataCount() throws JposException 
    {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "DataCount functionality not supported");
    }
    
    public boolean getDeviceEnabled() throws JposException 
    {
        boolean enable[] = new boolean[1];
        String errorText[] = new String[1];
        enable[0] = false ;

        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        int retVal = this.bizcashdrawer.getDeviceEnabled(enable,errorText);
        if ( JposConst.JPOS_SUCCESS == retVal )
        {
            return enable[0];
        }
        throw new JposException(retVal, errorText[0]);
    }

    
    public boolean getDataEventEnabled() throws JposException 
    {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "DataEventEnabled functionality not supported");
    }
    
    public String getDeviceServiceDescription() throws JposException 
    {
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        if (this.State != JposConst.JPOS_S_CLOSED) 
        {
            return this.DeviceServiceDescription;
        }
        throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
    }
    
    public int getDeviceServiceVersion() throws JposException 
    {
        // There is no instance or state check, so this works even before open.
        return this.DeviceServiceVersion;
    }
    
    public boolean getFreezeEvents() throws JposException 
    {
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        if (this.State !=JposConst.JPOS_S_CLOSED)
        	{
        	return this.FreezeEvents;
        	}
        	throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
    }
    
    public String getPhysicalDeviceDescription() throws JposException 
    {
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        if (this.State != JposConst.JPOS_S_CLOSED) 
        {
            return this.PhysicalDeviceDescription;
        }
        throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
    }
    
    public String getPhysicalDeviceName() throws JposException 
    {
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        if (this.State != JposConst.JPOS_S_CLOSED) 
        {
            return this.PhysicalDeviceName;
        }
        throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
    }
    
    public int getState() throws JposException 
    {
        int state[] = new int[1];
        String errorText[] = new String[1];

        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
        // Unlike the other getters, this queries the device instead of the State field, so the
        // result can differ from the locally kept State.
        int retVal = this.bizcashdrawer.getState(state,errorText);

       	if ( JposConst.JPOS_SUCCESS == retVal )
        {
            return state[0];
        }
        throw new JposException(retVal, errorText[0]);

    }
    
    public void setDeviceEnabled(boolean deviceEnabled) throws JposException 
    {
        String errorText[] = new String[1];
        if (this.bizcashdrawer == null)
            throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
    	int retVal = this.bizcashdrawer.setDeviceEnabled(deviceEnabled, errorText);
       	if (JposConst.JPOS_SUCCESS != retVal )
        {
            throw new JposException(retVal, errorText[0]);
        }
    }
    
    public void setFreezeEvents(boolean freezeEvents) throws JposException 
    {
        // Only the flag changes; the poller reads it and holds a pending event until it is false
        // again.
        this.FreezeEvents = freezeEvents; // read write
    }
    
    public void clearOutput() throws JposException 
    {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, "clearOutput functionality not supported");
    }
    
    public void compareFirmwareVersion(String firmwareFileName, int[] firmwareVersion) throws JposException 
    {
        // The firmware capabilities are never set true, so this call and updateFirmware always
        // throw.
        if (!this.CapCompareFirmwareVersion)
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Compare firmware version functionality not supported");
    }
    
    public void updateFirmware(String firmwareFileName) throws JposException 
    {
        if (!this.CapUpdateFirmware)
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "Update firmware functionality not supported");
    }


	public boolean getCapCompareFirmwareVersion() throws JposException 
	{
		return this.CapCompareFirmwareVersion;
	}


	public boolean getCapUpdateFirmware() throws JposException 
	{
		return this.CapUpdateFirmware;
	}


	public boolean getCapStatisticsReporting() throws JposException 
	{
		return this.CapStatisticsReporting;
	}


	public boolean getCapUpdateStatistics() throws JposException 
	{
		return this.CapUpdateStatistics;
	}


	public boolean getCapStatusMultiDrawerDetect() throws JposException 
	{
		return this.CapStatusMultiDrawerDetect;
	}


	public int getCapPowerReporting() throws JposException 
	{
		return this.CapPowerReporting;
	}


	public int getPowerNotify() throws JposException 
	{
		return this.PowerNotify;
	}


	public int getPowerState() throws JposException 
	{
		return this.PowerState;
	}


	public void setPowerNotify(int notify) throws JposException {
	}


	public boolean getCapStatus() throws JposException 
	{
		return this.CapStatus;
	}


	public boolean getDrawerOpened() throws JposException {
		
		boolean bCashDrawerState[]       = new boolean[1];
		String errorText[]             = new String[1];
        bCashDrawerState[0]            = false;
		
		if ( this.bizcashdrawer   == null)
			throw new JposException( JposConst.JPOS_E_CLOSED ,  "instance not available!!!" );
		
		// Called both by the application and by the polling thread once a second; in the poller,
		// closed, disabled and offline errors are swallowed.
		int retVal = this.bizcashdrawer.opened( bCashDrawerState, errorText );
		
		if( JposConst.JPOS_SUCCESS != retVal ) 
		{
			throw new JposException( retVal, errorText[0]);
		}
		return  bCashDrawerState[0];
	}


	public void openDrawer() throws JposException {
		
		int retVal                    = 0;
        String errorText[]                   = new String[1];
		
		if ( this.bizcashdrawer   == null)
			throw new JposException( JposConst.JPOS_E_CLOSED ,  "instance not available!!!" );

		retVal = this.bizcashdrawer.openDrawer( errorText );
		
		if( JposConst.JPOS_SUCCESS != retVal ) 
		{
			throw new JposException( retVal, errorText[0]);
		}
	}


	public void waitForDrawerClose(int timeout, int frequency, int duration, int delay) throws JposException {

		int retVal                    = 0;
        String errorText[]                   = new String[1];
		
		if ( this.bizcashdrawer   == null)
			throw new JposException( JposConst.JPOS_E_CLOSED ,  "instance not available!!!" );

		// The four arguments are passed through in the order timeout, frequency, duration, delay;
		// no range check is done here.
		retVal = this.bizcashdrawer.waitForDrawerClose(timeout, frequency, duration, delay, errorText);
		
		if( JposConst.JPOS_SUCCESS != retVal ) 
		{
			throw new JposException( retVal, errorText[0]);
		}
		
	}

    ///////////////////////////////////////////////////////////////////
    // Polls the drawer state and fires a status update event
    // whenever it changes.
    ///////////////////////////////////////////////////////////////////
    public void run()
    {
        try 
        {
        	boolean currentdraweropenstate = false;
        	// lastopenstate starts false, so a drawer already closed at the first poll fires
        	// nothing, while one already open fires DRAWEROPEN.
        	boolean lastopenstate = false;
        	while(this.dorun)
        	{
        		Thread.sleep(POLL_CYCLE_TIME_IN_MS);
        	
	            try 
	            {
	            	// must track events only when the app has setup the chain of
	            	// command by adding an event listener and therefore set it
	            	// an a valid instance
	            	if (null != eventCallbacks)
		            {
		            	boolean changed = false;
		            	// check status and fire event if required
		            	currentdraweropenstate = this.getDrawerOpened();
		            	if(currentdraweropenstate != lastopenstate)
		            	{
		            		lastopenstate = currentdraweropenstate;
		                	changed =true;
		            	}
		            	
		            	if (changed || !this.dorun)
		            	{
	            			
		            		// While events are frozen, polling stops, and the event fired
		            		// afterwards reports the state sampled before the wait. Example: the
		            		// drawer opens, events are frozen, the drawer closes; on unfreeze
		            		// DRAWEROPEN fires, and the next poll fires DRAWERCLOSED.
		            		while(this.dorun && this.FreezeEvents)
		            		{
		            			Thread.sleep(POLL_CYCLE_TIME_IN_MS);
		            		}
		            		
		            		// close may drop the callbacks meanwhile
		            		EventCallbacks callbacks = this.eventCallbacks;
		            		// Reading the field once into a local keeps the null check and the
		            		// fire call on the same reference.
		            		if (this.dorun && null != callbacks)
		            		{
		            			StatusUpdateEvent eventStatus;
		            			if (currentdraweropenstate)
		            			{
		            				eventStatus = new StatusUpdateEvent(this,CashDrawerConst.CASH_SUE_DRAWEROPEN);
		            			}
		            			else
		            			{
		            				eventStatus = new StatusUpdateEvent(this,CashDrawerConst.CASH_SUE_DRAWERCLOSED);
		            			}
		            			
								callbacks.fireStatusUpdateEvent(eventStatus);	            			
		            		}
		            	}
		            			                
		            }
	            }
	            catch (JposException e)
	            {
	                // These three codes mean the device cannot be queried in its current state, so
	                // they are skipped silently. Any other code is printed and polling continues.
	                switch (e.getErrorCode())
	                {
		                case JposConst.JPOS_E_CLOSED :
		                case JposConst.JPOS_E_DISABLED :
		                case JposConst.JPOS_E_OFFLINE :
		                	break;
		                default :
		                    System.out.println(e.toString());
		                    e.printStackTrace();
	                }
	            }  	
        	}
        } 
		catch (Exception ee) 
		{
            // Any other exception, including an interrupt during sleep, ends the thread for good;
            // nothing restarts it.
            System.out.println(ee.toString());
			ee.printStackTrace();
		}
    }//run


}

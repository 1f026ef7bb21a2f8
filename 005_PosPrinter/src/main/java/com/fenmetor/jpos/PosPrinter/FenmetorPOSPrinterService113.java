/*
 * Adapts the JavaPOS POSPrinterService113 interface to a UPosPrinter device library. Device state,
 * setup and print commands are forwarded to that library, and a non-success return code becomes a
 * JposException carrying the library's error text. Properties the device has no counterpart for
 * are answered from fields. Print requests first pass a station check, then either run their Exec_
 * method at once or, in async mode, become FenmetorPrinterJobRequest entries whose Exec_ method
 * the job queue thread calls later. Claim, enable, async and freeze changes are mirrored as bits
 * in the async device's DeviceStatus, which GetStatusUpdateState reads. The intended life cycle is
 * constructor, open, claim, setDeviceEnabled, printing, release, close, deleteInstance; before
 * open, bizprinter is null and most methods throw JPOS_E_CLOSED.
 */
package com.fenmetor.jpos.PosPrinter;

import com.fenmetor.jpos.PosPrinter.UPOSLib.UPosPrinter;
import com.fenmetor.jpos.PosPrinter.UPOSLib.UPosPrinter.UPosPrinterException;
import com.fenmetor.jpos.PosPrinter.UPOSLib.UPosPrinter.UposlibTrcSeverityLevel;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;
import jpos.services.EventCallbacks;
import jpos.services.POSPrinterService113;

/**
 * JavaPOS POS printer service for a printer with one receipt station. Device calls go through the
 * UPosPrinter instance obtained in open. Open also starts the job and event queue threads of a
 * FenmetorAsyncDevice: in async mode the print methods queue jobs there, and the event queue polls
 * the cover and paper state every 2 s in both modes.
 */
public class FenmetorPOSPrinterService113 implements POSPrinterService113
{
	// capabilities, get only
	private int        CapCharacterSet             = POSPrinterConst.PTR_CCS_UNICODE;
	/**
	 * The journal and slip capabilities are all false or 0 because the printer has only a receipt
	 * station. The matching journal and slip setters and the slip insertion methods throw
	 * JPOS_E_ILLEGAL instead of reaching the device.
	 */
	private boolean    CapConcurrentJrnRec         = false;
	private boolean    CapConcurrentJrnSlp         = false;
	private boolean    CapConcurrentRecSlp         = false;
	private boolean    CapCoverSensor              = true;
	private boolean    CapJrn2Color                = false;
	private boolean    CapJrnBold                  = false;
	private boolean    CapJrnDhigh                 = false;
	private boolean    CapJrnDwide                 = false;
	private boolean    CapJrnDwideDhigh            = false;
	private boolean    CapJrnEmptySensor           = false;
	private boolean    CapJrnItalic                = false;
	private boolean    CapJrnNearEndSensor         = false;
	private boolean    CapJrnPresent               = false;
	private boolean    CapJrnUnderline             = false;
	private boolean    CapRec2Color                = false;
	/**
	 * Receipt barcode, bitmap, paper cut and page mode are advertised here, and their print
	 * methods forward to UPosPrinter. Bold, double size, italic and underline stay false.
	 */
	private boolean    CapRecBarCode               = true;
	private boolean    CapRecBitmap                = true;
	private boolean    CapRecBold                  = false;
	private boolean    CapRecDhigh                 = false;
	private boolean    CapRecDwide                 = false;
	private boolean    CapRecDwideDhigh            = false;
	private boolean    CapRecEmptySensor           = true;
	private boolean    CapRecItalic                = false;
	private boolean    CapRecLeft90                = false;
	private boolean    CapRecNearEndSensor         = true;
	private boolean    CapRecPapercut              = true;
	private boolean    CapRecPresent               = true;
	private boolean    CapRecRight90               = false;
	private boolean    CapRecRotate180             = false;
	private boolean    CapRecStamp                 = false;
	private boolean    CapRecUnderline             = false;
	private boolean    CapSlp2Color                = false;
	private boolean    CapSlpBarCode               = false;
	private boolean    CapSlpBitmap                = false;
	private boolean    CapSlpBold                  = false;
	private boolean    CapSlpDhigh                 = false;
	private boolean    CapSlpDwide                 = false;
	private boolean    CapSlpDwideDhigh            = false;
	private boolean    CapSlpEmptySensor           = false;
	private boolean    CapSlpFullslip              = false;
	private boolean    CapSlpItalic                = false;
	private boolean    CapSlpLeft90                = false;
	private boolean    CapSlpNearEndSensor         = false;
	private boolean    CapSlpPresent               = false;
	private boolean    CapSlpRight90               = false;
	private boolean    CapSlpRotate180             = false;
	private boolean    CapSlpUnderline             = false;
	/**
	 * transactionPrint is the method that honours this capability, either queued in async mode or
	 * sent through Exec_transactionPrint.
	 */
	private boolean    CapTransaction              = true;
	private int        CapPowerReporting           = JposConst.JPOS_PR_NONE;
	/**
	 * Statistics and firmware stay unsupported: resetStatistics, retrieveStatistics,
	 * updateStatistics, compareFirmwareVersion and updateFirmware test these flags and throw
	 * JPOS_E_ILLEGAL while they are false.
	 */
	private boolean    CapStatisticsReporting      = false;
	private boolean    CapUpdateStatistics         = false;
	private boolean    CapCompareFirmwareVersion   = false;
	private boolean    CapUpdateFirmware           = false;
	private boolean    CapConcurrentPageMode       = false;
	private boolean    CapRecPageMode              = true;
	private boolean    CapSlpPageMode              = false;
	private int        CapJrnCartridgeSensor       = 0;
	private int        CapJrnColor                 = 0;
	private int        CapRecCartridgeSensor       = 0;
	private int        CapRecColor                 = POSPrinterConst.PTR_COLOR_PRIMARY;
	/**
	 * The bit mask lists the four feed targets. markFeed passes its type to the device without
	 * testing it against this mask, so UPosPrinter decides what it accepts.
	 */
	private int        CapRecMarkFeed              = POSPrinterConst.PTR_MF_TO_TAKEUP | POSPrinterConst.PTR_MF_TO_CUTTER
	                                               | POSPrinterConst.PTR_MF_TO_CURRENT_TOF | POSPrinterConst.PTR_MF_TO_NEXT_TOF;
	private boolean    CapSlpBothSidesPrint        = false;
	private int        CapSlpCartridgeSensor       = 0;
	private int        CapSlpColor                 = 0;
	private boolean    CapMapCharacterSet          = false;
	/**
	 * drawRuledLine throws regardless, which matches the 0 ruled-line capability for both
	 * stations.
	 */
	private int        CapRecRuledLine             = 0;
	private int        CapSlpRuledLine             = 0;

	// properties without a device counterpart
	private boolean    AsyncMode                   = false;     // read write, set through the device
	private int        CharacterSet                = POSPrinterConst.PTR_CS_UNICODE;   // read write
	private String     CharacterSetList            = "997";
	private int        ErrorLevel                  = POSPrinterConst.PTR_EL_NONE;
	private int        ErrorStation                = 0;
	private String     ErrorString                 = "";
	private boolean    FlagWhenIdle                = false;     // read write
	private boolean    FreezeEvents                = false;     // read write
	private boolean    JrnEmpty                    = false;
	private boolean    JrnLetterQuality            = false;
	private int        JrnLineChars                = 0;
	private String     JrnLineCharsList            = "";
	private int        JrnLineHeight               = 0;
	private int        JrnLineSpacing              = 0;
	private int        JrnLineWidth                = 0;
	private boolean    JrnNearEnd                  = false;
	private int        MapMode                     = POSPrinterConst.PTR_MM_DOTS;      // read write
	/**
	 * queueJob sets this after each insert from the job queue's GetOutputID. Synchronous print
	 * calls leave it unchanged.
	 */
	private int        OutputID                    = 0;
	private String     RecBarCodeRotationList      = "0";
	private boolean    RecLetterQuality            = false;     // read write
	private int        RecLineHeight               = 24;        // read write
	private int        RecLineSpacing              = 30;        // read write
	/**
	 * 576 matches the width used in PageModeArea and PageModePrintArea, so the three must be
	 * changed together if the paper width changes.
	 */
	private int        RecLineWidth                = 576;
	private int        RecSidewaysMaxChars         = 0;
	private int        RecSidewaysMaxLines         = 0;
	private int        RotateSpecial               = POSPrinterConst.PTR_RP_NORMAL;    // read write
	private String     SlpBarCodeRotationList      = "";
	private boolean    SlpEmpty                    = false;
	private boolean    SlpLetterQuality            = false;
	private int        SlpLineChars                = 0;
	private String     SlpLineCharsList            = "";
	private int        SlpLineHeight               = 0;
	private int        SlpLinesNearEndToEnd        = 0;
	private int        SlpLineSpacing              = 0;
	private int        SlpLineWidth                = 0;
	private int        SlpMaxLines                 = 0;
	private boolean    SlpNearEnd                  = false;
	private int        SlpSidewaysMaxChars         = 0;
	private int        SlpSidewaysMaxLines         = 0;
	private int        PowerNotify                 = JposConst.JPOS_PN_DISABLED;
	private int        PowerState                  = JposConst.JPOS_PS_UNKNOWN;      // get only
	private int        CartridgeNotify             = POSPrinterConst.PTR_CN_DISABLED;         // read write
	private int        JrnCartridgeState           = POSPrinterConst.PTR_CART_UNKNOWN;
	private int        JrnCurrentCartridge         = 0;
	private int        RecCartridgeState           = POSPrinterConst.PTR_CART_UNKNOWN;
	private int        RecCurrentCartridge         = POSPrinterConst.PTR_COLOR_PRIMARY;  // read write
	private int        SlpCartridgeState           = POSPrinterConst.PTR_CART_UNKNOWN;
	private int        SlpCurrentCartridge         = 0;
	private int        SlpPrintSide                = POSPrinterConst.PTR_PS_UNKNOWN;
	private boolean    MapCharacterSet             = false;     // read write
	private String     RecBitmapRotationList       = "0";
	private String     SlpBitmapRotationList       = "";
	/**
	 * Follows the UPOS form "horizontal,vertical", here 576 dots wide and 2000 dots high.
	 */
	private String     PageModeArea                = "576,2000";
	private int        PageModeDescriptor          = POSPrinterConst.PTR_PM_BITMAP | POSPrinterConst.PTR_PM_BARCODE;
	private int        PageModeHorizontalPosition  = 0;         // read write
	/**
	 * Follows the UPOS form "x,y,width,height"; the default covers the whole PageModeArea.
	 * setPageModePrintArea stores the string as given, without parsing it.
	 */
	private String     PageModePrintArea           = "0,0,576,2000";   // read write
	private int        PageModePrintDirection      = POSPrinterConst.PTR_PD_LEFT_TO_RIGHT;  // read write
	/**
	 * pageModePrint validates this station through checkStation, so only 0 or PTR_S_RECEIPT can
	 * reach the device.
	 */
	private int        PageModeStation             = POSPrinterConst.PTR_S_RECEIPT;      // read write
	/**
	 * Only open (to IDLE) and close (to CLOSED) change this. The description and FreezeEvents
	 * getters test it, while getState asks the device instead.
	 */
	private int        State                       = JposConst.JPOS_S_CLOSED;
	/**
	 * Filled by open from the entry's productDescription, or from
	 * DEFAULT_DEVICE_SERVICE_DESCRIPTION when that property is absent.
	 */
	private String     DeviceServiceDescription    = "";        // get only
	/**
	 * UPOS encoding major * 1000000 + minor * 1000 + build: 1.13.265, the version UPosPrinter
	 * reports. The POSPrinter control treats 1014000 and above as a 1.14 service.
	 */
	private int        DeviceServiceVersion        = VERSION_NUMBER;   // get only
	private String     PhysicalDeviceDescription   = "";        // get only
	private String     PhysicalDeviceName          = "";        // get only

	/**
	 * open also puts this value as plain digits into the default description, so it reads 1013265
	 * there, not 1.13.265.
	 */
	public final static int    VERSION_NUMBER                  = 1013265;
	/**
	 * Property names looked up in the jpos.xml entry by open. When a property exists but has a
	 * null value, the default physical description is used in its place.
	 */
	public final String        PHYSICAL_DEVICE_NAME            = "physicalDeviceName";
	public final String        PHYSICAL_DEVICE_DESCRIPTION     = "physicalDeviceDescription";
	/**
	 * The trimmed value of this entry property becomes moduleFileNameZMQServer, and a blank value
	 * is ignored.
	 */
	protected final String     SERVERFILE                      = "server_file";
	/**
	 * The trimmed value of this entry property becomes configFile, the first argument of
	 * UPosPrinter.getInstance.
	 */
	protected final String     CONFIGFILE                      = "config_file_with_rw_access_without_extension";
	public static final String DEFAULT_PHYSICAL_DESCRIPTION    = "Examplecorp POS printer";
	/**
	 * open replaces "{?}" with the version number when the entry has no usable
	 * productDescription.
	 */
	public static final String DEFAULT_DEVICE_SERVICE_DESCRIPTION = "Examplecorp POSPrinter Service, version {?}, (c) Examplecorp";

	/**
	 * Stays empty unless open finds a non-blank server_file; it is passed as the second
	 * getInstance argument.
	 */
	protected String           moduleFileNameZMQServer = "";
	/**
	 * Passed unchanged as the third getInstance argument; no entry property overrides it in open.
	 */
	protected String           hostZMQServer           = "5560";
	protected String           configFile              = "";

	/**
	 * Stored by the constructor. open looks the entry up by its own logicalName argument.
	 */
	private String             logicalName;
	/**
	 * Blocks a second open. It is set true only after the device and both queue threads have been
	 * started, and false again by a successful close.
	 */
	private boolean            isOpened;
	/**
	 * Null before open and after deleteInstance, and that is what the JPOS_E_CLOSED checks test.
	 * close does not clear it, so after close those checks pass and the call reaches the library.
	 */
	private UPosPrinter        bizprinter;
	/**
	 * Created by open and set back to null by stopQueues. Every use is guarded by a null check, so
	 * status bits, events and jobs become no-ops or JPOS_E_CLOSED once it is gone.
	 */
	private FenmetorAsyncDevice asyncDevice;
	/**
	 * On from transactionPrint(PTR_TP_TRANSACTION) until the end of the transaction has been
	 * printed; while on, queued jobs share one OutputID and fire no OutputCompleteEvent.
	 */
	private boolean            TransactionOn = false;
	/** Cover state of the last status poll, so closing the cover is reported as COVER_OK. */
	private boolean            coverWasOpen  = false;

	/**
	 * Called by FenmetorPOSPrinterInstanceFactory with the logical name of the jpos.xml entry.
	 */
	public FenmetorPOSPrinterService113(String logicalName)
	{
		this.logicalName = logicalName;
	}

	/**
	 * Reads the configuration entry, gets the shared UPosPrinter, opens the physical device, and
	 * only then builds and starts the async device. A failure at any step throws before State
	 * becomes IDLE.
	 */
	public void open(String logicalName, EventCallbacks pEventCallbacks) throws JposException
	{
		// UPosPrinter reports its failure text through this one-element array; the same
		// out-parameter pattern recurs in the methods below.
		String errorText[] = new String[1];
		// Checked before the registry is consulted, so a second open fails without touching the
		// first session's state.
		if (this.isOpened)
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "PosPrinter Device already open");

		JposEntryRegistry entryRegistry = JposServiceLoader.getManager().getEntryRegistry();
		if (entryRegistry == null)
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "Configuration information not found");
		JposEntry jposEntry = entryRegistry.getJposEntry(logicalName);

		// State is reset before the entry check, so a failed open leaves the service reporting
		// closed.
		this.isOpened = false;
		this.State = JposConst.JPOS_S_CLOSED;
		if (jposEntry == null)
			throw new JposException(JposConst.JPOS_E_NOEXIST, "Device configuration not found");

		// Example: without productDescription the default string has "{?}" replaced by "1013265".
		Object objValue = jposEntry.getPropertyValue("productDescription");
		if (objValue != null)
			this.DeviceServiceDescription = (String) objValue;
		else
			this.DeviceServiceDescription = DEFAULT_DEVICE_SERVICE_DESCRIPTION.replace("{?}", "" + VERSION_NUMBER);
		// When the property is missing, PhysicalDeviceName keeps its previous value, "" on the
		// first open. That value is the name handed to bizprinter.open below.
		if (jposEntry.hasPropertyWithName(this.PHYSICAL_DEVICE_NAME))
		{
			objValue = jposEntry.getPropertyValue(this.PHYSICAL_DEVICE_NAME);
			this.PhysicalDeviceName = (objValue != null) ? (String) objValue : DEFAULT_PHYSICAL_DESCRIPTION;
		}
		if (jposEntry.hasPropertyWithName(this.PHYSICAL_DEVICE_DESCRIPTION))
		{
			objValue = jposEntry.getPropertyValue(this.PHYSICAL_DEVICE_DESCRIPTION);
			this.PhysicalDeviceDescription = (objValue != null) ? (String) objValue : DEFAULT_PHYSICAL_DESCRIPTION;
		}
		// A non-blank server_file is started by the client; without one it connects to a server
		// that is already running.
		objValue = jposEntry.getPropertyValue(this.SERVERFILE);
		// A value of only spaces trims to length 0 and is ignored, leaving the previous module
		// path in place.
		if (objValue != null && ((String) objValue).trim().length() > 0)
		{
			System.out.println("path to server file: " + ((String) objValue).trim());
			this.moduleFileNameZMQServer = ((String) objValue).trim();
		}
		objValue = jposEntry.getPropertyValue(this.CONFIGFILE);
		// Unlike server_file, an empty config_file value is stored as the empty string.
		if (objValue != null)
			this.configFile = ((String) objValue).trim();

		try
		{
			// A library setup failure surfaces as JPOS_E_NOHARDWARE, with the library's error
			// value appended to the message.
			this.bizprinter = UPosPrinter.getInstance(this.configFile, this.moduleFileNameZMQServer, this.hostZMQServer);
		}
		catch (UPosPrinterException e)
		{
			throw new JposException(JposConst.JPOS_E_NOHARDWARE, "printer library init failed: " + e.getErrorVal());
		}
		// The library's long result is narrowed to int and compared with JPOS_SUCCESS. If it
		// fails, bizprinter stays assigned, so deleteInstance can still release it.
		int retVal = (int) this.bizprinter.open(this.PhysicalDeviceName, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);

		// These flags are reset so that a reopen starts from the defaults, not from the previous
		// session.
		this.FreezeEvents    = false;
		this.AsyncMode       = false;
		this.FlagWhenIdle    = false;
		this.TransactionOn   = false;
		this.coverWasOpen    = false;
		// The callbacks are installed and the DeviceStatus bit set before either worker thread is
		// started, so the threads never run without an event target.
		this.asyncDevice     = new FenmetorAsyncDevice(this);
		this.asyncDevice.DeviceStatus = FenmetorAsyncDevice.STAT_DeviceOpened;
		this.asyncDevice.setEventCallBack(pEventCallbacks);
		this.asyncDevice.JobQueue.GrantWorkingThread();
		this.asyncDevice.EventQueue.GrantWorkingThread();
		this.State           = JposConst.JPOS_S_IDLE;
		this.isOpened        = true;
	}

	/**
	 * Lets the job queue finish what is queued, then the event queue fire what is left.
	 */
	private void stopQueues()
	{
		if (this.asyncDevice != null)
		{
			// After both threads are terminated, asyncDevice is cleared, so a second call (close
			// followed by deleteInstance) does nothing.
			this.asyncDevice.JobQueue.TerminateWorkingThread();
			this.asyncDevice.EventQueue.TerminateWorkingThread();
			this.asyncDevice = null;
		}
	}

	/**
	 * The queues are stopped before the device is closed, so no queued job runs against a closed
	 * device. If bizprinter.close fails, the queues are already gone but State and isOpened stay
	 * as they were.
	 */
	public void close() throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		stopQueues();
		int retVal = (int) this.bizprinter.close(errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		this.State    = JposConst.JPOS_S_CLOSED;
		this.isOpened = false;
	}

	/**
	 * Stops the queue threads if close did not, then drops this service's UPosPrinter reference;
	 * the last one ends the server.
	 */
	public void deleteInstance() throws JposException
	{
		stopQueues();
		if (this.bizprinter != null)
			this.bizprinter.releaseInstance();
		// Cleared even when it was already null; afterwards every device method throws
		// JPOS_E_CLOSED until a new open.
		this.bizprinter = null;
	}

	/**
	 * Keeps DeviceStatus in step with the service. Example: with opened and claimed set, enabling
	 * ORs in STAT_DeviceEnabled, and disabling clears only that bit. Before open, or after the
	 * queues stop, the call does nothing.
	 */
	private void setStatusBit(int bit, boolean on)
	{
		if (this.asyncDevice != null)
		{
			if (on)
				this.asyncDevice.DeviceStatus |= bit;
			else
				this.asyncDevice.DeviceStatus &= ~bit;
		}
	}

	public void claim(int pTimeout) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// Only JPOS_FOREVER may be negative. A timeout of 0 is passed through, while -5 is
		// rejected before the device is asked.
		if ((pTimeout < 0) && (pTimeout != JposConst.JPOS_FOREVER))
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Invalid timeout parameter");
		int retVal = (int) this.bizprinter.claim(pTimeout, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		// The claimed bit is set only after the device accepted the claim.
		setStatusBit(FenmetorAsyncDevice.STAT_DeviceClaimed, true);
	}

	/**
	 * Output queued while the device was claimed is printed before it is given up, unless events
	 * (and with them the queued jobs) are frozen.
	 */
	public void release() throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// Polls every 20 ms until the job queue is idle. With events frozen the wait is skipped,
		// and an interrupt ends the wait early; in both cases the device is released right away.
		while (this.asyncDevice != null && !this.FreezeEvents && !this.asyncDevice.JobQueue.GetIsIdle())
		{
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				break;
			}
		}
		int retVal = (int) this.bizprinter.releaseDevice(errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		// Releasing also disables the device, so both bits are cleared, which stops
		// GetStatusUpdateState from polling.
		setStatusBit(FenmetorAsyncDevice.STAT_DeviceClaimed | FenmetorAsyncDevice.STAT_DeviceEnabled, false);
	}

	public void checkHealth(int level) throws JposException
	{
		boolean result[] = new boolean[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// The boolean result from the library is not returned. Only a failing return code matters
		// here, and the health text is read through getCheckHealthText.
		int retVal = (int) this.bizprinter.checkHealth(level, result, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	/**
	 * pData[0] goes to the device and comes back; pAuxData is a String, or a String[] whose first
	 * element is sent and replaced by the device's answer.
	 */
	public void directIO(int command, int[] pData, Object pAuxData) throws JposException
	{
		// Only the first int is exchanged. A null or empty pData sends 0 and receives nothing
		// back.
		long data[] = { (pData != null && pData.length > 0) ? pData[0] : 0 };
		// A String[] is passed as it is, so the device's answer lands in the caller's array. A
		// single String is wrapped in a new array, so its answer cannot reach the caller; null
		// becomes "", and any other type fails the cast with ClassCastException.
		Object datastring[] = (pAuxData instanceof String[]) ? (String[]) pAuxData : new String[] { (pAuxData == null) ? "" : (String) pAuxData };
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.directIO(command, data, datastring, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		// The long answer is narrowed to int when it is written back.
		if (pData != null && pData.length > 0)
			pData[0] = (int) data[0];
	}

	public void resetStatistics(String statisticsName) throws JposException
	{
		// Both capabilities are false, so this always throws. retrieveStatistics below tests only
		// CapStatisticsReporting.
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

	/**
	 * Throws while CapCompareFirmwareVersion is false; result is left untouched.
	 */
	public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException
	{
		if (!this.CapCompareFirmwareVersion)
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Compare firmware version functionality not supported");
	}

	public void updateFirmware(String firmwareFileName) throws JposException
	{
		if (!this.CapUpdateFirmware)
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Update firmware functionality not supported");
	}

	public String getCheckHealthText() throws JposException
	{
		String healthText[] = new String[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.getCheckHealthText(healthText, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return healthText[0];
	}

	public boolean getClaimed() throws JposException
	{
		boolean claim[] = new boolean[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// Asks the device each time; the claimed bit in DeviceStatus is not consulted.
		int retVal = (int) this.bizprinter.getClaimed(claim, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return claim[0];
	}

	public boolean getDeviceEnabled() throws JposException
	{
		boolean enable[] = new boolean[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.getDeviceEnabled(enable, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return enable[0];
	}

	public void setDeviceEnabled(boolean enabled) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.setDeviceEnabled(enabled, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		// Set only after the device accepted the change. GetStatusUpdateState polls paper and
		// cover only while this bit is on.
		setStatusBit(FenmetorAsyncDevice.STAT_DeviceEnabled, enabled);
	}

	public String getDeviceServiceDescription() throws JposException
	{
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// Before open, the null bizprinter check above throws first. After close, this State test
		// produces the "Device is closed" error.
		if (this.State != JposConst.JPOS_S_CLOSED)
			return this.DeviceServiceDescription;
		throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
	}

	/**
	 * Answers even before open, unlike the description getters.
	 */
	public int getDeviceServiceVersion() throws JposException
	{
		return this.DeviceServiceVersion;
	}

	public boolean getFreezeEvents() throws JposException
	{
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		if (this.State != JposConst.JPOS_S_CLOSED)
			return this.FreezeEvents;
		throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
	}

	/**
	 * Holds back the queued events, and the queued jobs with them, until it is set false again.
	 */
	public void setFreezeEvents(boolean freeze) throws JposException
	{
		// Works without an open device as well; it then only stores the flag. The status bit is
		// updated before asyncDevice.FreezeEvents is called, for both freezing and unfreezing.
		this.FreezeEvents = freeze;
		setStatusBit(FenmetorAsyncDevice.STAT_EventsFrozen, freeze);
		if (this.asyncDevice != null)
			this.asyncDevice.FreezeEvents();
	}

	public String getPhysicalDeviceDescription() throws JposException
	{
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		if (this.State != JposConst.JPOS_S_CLOSED)
			return this.PhysicalDeviceDescription;
		throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
	}

	public String getPhysicalDeviceName() throws JposException
	{
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		if (this.State != JposConst.JPOS_S_CLOSED)
			return this.PhysicalDeviceName;
		throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
	}

	/**
	 * Reports the state from the device, not the State field the other getters check.
	 */
	public int getState() throws JposException
	{
		long state[] = new long[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.getState(state, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return (int) state[0];
	}

	/**
	 * The value is ignored, so PowerNotify stays 0.
	 */
	public void setPowerNotify(int notify) throws JposException
	{
	}

	public boolean getAsyncMode() throws JposException
	{
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// Answered from the field, which holds the value the device confirmed in setAsyncMode.
		return this.AsyncMode;
	}

	public void setAsyncMode(boolean asyncMode) throws JposException
	{
		boolean asyncmode[] = { asyncMode };
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// The library may rewrite the array. Example: request true, the device writes back false,
		// so AsyncMode stays false and STAT_AsyncMode is cleared.
		int retVal = (int) this.bizprinter.AsyncMode(asyncmode, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		this.AsyncMode = asyncmode[0];
		setStatusBit(FenmetorAsyncDevice.STAT_AsyncMode, this.AsyncMode);
	}

	/**
	 * Setting it while nothing is queued or printing fires the idle StatusUpdateEvent at once;
	 * otherwise the job queue fires it after its last job.
	 */
	public void setFlagWhenIdle(boolean flagWhenIdle) throws JposException
	{
		this.FlagWhenIdle = flagWhenIdle;
		if (flagWhenIdle && this.asyncDevice != null && this.asyncDevice.JobQueue.GetIsIdle())
		{
			// Reset to false before signalling, since UPOS clears FlagWhenIdle when the idle event
			// is raised. A later setFlagWhenIdle(true) fires the event again.
			this.FlagWhenIdle = false;
			SignalStatusUpdateEvent(POSPrinterConst.PTR_SUE_IDLE);
		}
	}

	public boolean getCoverOpen() throws JposException
	{
		boolean coverOpen[] = new boolean[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.getCoverOpen(coverOpen, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return coverOpen[0];
	}

	public boolean getRecEmpty() throws JposException
	{
		boolean paperout[] = new boolean[1];
		boolean nolabelfound[] = new boolean[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// The device also reports nolabelfound, but only the paper-out flag is returned.
		int retVal = (int) this.bizprinter.getRecEmpty(paperout, nolabelfound, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return paperout[0];
	}

	public boolean getRecNearEnd() throws JposException
	{
		boolean nearend[] = new boolean[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.getRecNearEnd(nearend, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return nearend[0];
	}

	public int getRecLineChars() throws JposException
	{
		long lineChars[] = new long[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// The device answers in a long, which is narrowed to int.
		int retVal = (int) this.bizprinter.getRecLineChars(lineChars, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return (int) lineChars[0];
	}

	public void setRecLineChars(int lineChars) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.setRecLineChars(lineChars, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	public String getRecLineCharsList() throws JposException
	{
		String charsList[] = new String[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.getRecLineCharsList(charsList, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return charsList[0];
	}

	public int getRecLinesToPaperCut() throws JposException
	{
		long lines[] = new long[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.getRecLinesToPaperCut(lines, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return (int) lines[0];
	}

	public String getFontTypefaceList() throws JposException
	{
		String fonts[] = new String[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.getFontTypefaceList(fonts, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return fonts[0];
	}

	public int getPageModeVerticalPosition() throws JposException
	{
		long vpos[] = new long[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.getPageModeVerticalPosition(vpos, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		return (int) vpos[0];
	}

	public void setPageModeVerticalPosition(int position) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.setPageModeVerticalPosition(position, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	public void setPageModeStation(int station) throws JposException
	{
		// checkStation also requires an open instance, so the station cannot be changed before
		// open.
		checkStation(station);
		this.PageModeStation = station;
	}

	public void clearPrintArea() throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.clearPrintArea(errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	/**
	 * The printer has one station, the receipt; 0 also selects it. Any other station answers
	 * JPOS_E_ILLEGAL.
	 */
	private void checkStation(int station) throws JposException
	{
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// Example: PTR_S_JOURNAL or PTR_S_SLIP is rejected here, before any job is queued or
		// device call made.
		if (station != 0 && station != POSPrinterConst.PTR_S_RECEIPT)
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Station " + station + " not supported, the printer has a receipt station only");
	}

	/**
	 * Queues a job for the async worker and reports its OutputID.
	 */
	private void queueJob(FenmetorPrinterJobRequest req) throws JposException
	{
		if (this.asyncDevice == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "Device is closed");
		// OutputID is read after the insert, so it belongs to this job, or to the open transaction
		// when TransactionOn is set.
		this.asyncDevice.JobQueue.InsertEnd(req);
		this.OutputID = this.asyncDevice.JobQueue.GetOutputID();
	}

	/**
	 * Discards the jobs still queued and an unfinished transaction.
	 */
	public void clearOutput() throws JposException
	{
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// Only queued jobs are cleared. The TransactionOn reset means the next queued jobs no
		// longer share a transaction OutputID.
		if (this.asyncDevice != null)
			this.asyncDevice.JobQueue.ClearQueue();
		this.TransactionOn = false;
	}

	public void cutPaper(int percentage) throws JposException
	{
		// There is no station parameter; the fixed receipt check only confirms the instance
		// exists. percentage is forwarded unchecked.
		checkStation(POSPrinterConst.PTR_S_RECEIPT);
		if (this.AsyncMode)
			queueJob(new FenmetorPrinterJobRequest(FenmetorPrinterJobRequest.JR_CutPaper, percentage));
		else
			Exec_cutPaper(percentage);
	}

	public void markFeed(int type) throws JposException
	{
		checkStation(POSPrinterConst.PTR_S_RECEIPT);
		if (this.AsyncMode)
			queueJob(new FenmetorPrinterJobRequest(FenmetorPrinterJobRequest.JR_MarkFeed, type));
		else
			Exec_markFeed(type);
	}

	public void printBarCode(int station, String data, int symbology, int height, int width, int alignment, int textPosition) throws JposException
	{
		checkStation(station);
		if (this.AsyncMode)
			queueJob(new FenmetorPrinterJobRequest(FenmetorPrinterJobRequest.JR_PrintBarCode, station, data, symbology, height, width, alignment, textPosition));
		else
			Exec_printBarCode(station, data, symbology, height, width, alignment, textPosition);
	}

	public void printBitmap(int station, String fileName, int width, int alignment) throws JposException
	{
		checkStation(station);
		// Arguments the request does not need are filled with 0 to match the eight-argument
		// request constructor.
		if (this.AsyncMode)
			queueJob(new FenmetorPrinterJobRequest(FenmetorPrinterJobRequest.JR_PrintBitMap, station, fileName, width, alignment, 0, 0, 0));
		else
			Exec_printBitmap(station, fileName, width, alignment);
	}

	public void printMemoryBitmap(int station, byte[] data, int type, int width, int alignment) throws JposException
	{
		checkStation(station);
		// The byte array takes the slot that holds the text in the other requests.
		if (this.AsyncMode)
			queueJob(new FenmetorPrinterJobRequest(FenmetorPrinterJobRequest.JR_PrintMemoryBitMap, station, data, type, width, alignment, 0, 0));
		else
			Exec_printMemoryBitmap(station, data, type, width, alignment);
	}

	public void printNormal(int station, String data) throws JposException
	{
		checkStation(station);
		if (this.AsyncMode)
			queueJob(new FenmetorPrinterJobRequest(FenmetorPrinterJobRequest.JR_PrintNormal, station, data, 0, 0, 0, 0, 0));
		else
			Exec_printNormal(station, data);
	}

	/**
	 * Every two-station combination needs the journal or the slip.
	 */
	public void printTwoNormal(int stations, String data1, String data2) throws JposException
	{
		// No station check is done, and Exec_printTwoNormal always throws, in either mode.
		Exec_printTwoNormal(stations, data1, data2);
	}

	public void rotatePrint(int station, int rotation) throws JposException
	{
		checkStation(station);
		if (this.AsyncMode)
			queueJob(new FenmetorPrinterJobRequest(FenmetorPrinterJobRequest.JR_RotatePrint, station, rotation));
		else
			Exec_rotatePrint(station, rotation);
	}

	/**
	 * In async mode the start of a transaction turns TransactionOn on once its job is queued, so
	 * the jobs up to the end of the transaction share its OutputID.
	 */
	public void transactionPrint(int station, int control) throws JposException
	{
		checkStation(station);
		if (this.AsyncMode)
		{
			// The job is queued before the flag is set, so a queueJob failure after close leaves
			// TransactionOn off. Only the start sets it here; the end is left to
			// Exec_transactionPrint when that job runs.
			queueJob(new FenmetorPrinterJobRequest(FenmetorPrinterJobRequest.JR_TransactionPrint, station, control));
			if (control == POSPrinterConst.PTR_TP_TRANSACTION)
				this.TransactionOn = true;
		}
		else
			Exec_transactionPrint(station, control);
	}

	public void pageModePrint(int control) throws JposException
	{
		// The station comes from PageModeStation, not from a parameter, so a receipt or 0 set
		// earlier through setPageModeStation is what gets checked.
		checkStation(this.PageModeStation);
		if (this.AsyncMode)
			queueJob(new FenmetorPrinterJobRequest(FenmetorPrinterJobRequest.JR_PageModePrint, control));
		else
			Exec_pageModePrint(control);
	}

	/**
	 * Prints at once, past the queue, as UPOS asks of printImmediate.
	 */
	public void printImmediate(int station, String data) throws JposException
	{
		checkStation(station);
		// Skips AsyncMode entirely, so it runs on the caller's thread even while jobs are queued.
		Exec_printNormal(station, data);
	}

	public void setBitmap(int bitmapNumber, int station, String fileName, int width, int alignment) throws JposException
	{
		String errorText[] = new String[1];
		checkStation(station);
		// The station is checked but not forwarded; the device receives only the bitmap number,
		// file, width and alignment.
		int retVal = (int) this.bizprinter.setBitmap(bitmapNumber, fileName, width, alignment, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	public void setLogo(int location, String data) throws JposException
	{
		String errorText[] = new String[1];
		checkStation(POSPrinterConst.PTR_S_RECEIPT);
		// location and data go straight to the device; no station argument is sent.
		int retVal = (int) this.bizprinter.setLogo(location, data, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	public void validateData(int station, String data) throws JposException
	{
		String errorText[] = new String[1];
		checkStation(station);
		// The library answers with a boolean, and its failure text becomes the JPOS_E_ILLEGAL
		// message.
		if (!this.bizprinter.validateEscString(data, errorText))
			throw new JposException(JposConst.JPOS_E_ILLEGAL, errorText[0]);
	}

	public void beginInsertion(int timeout) throws JposException
	{
		// The slip insertion and removal methods and changePrintSide all throw, matching
		// CapSlpPresent false.
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	public void beginRemoval(int timeout) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	public void endInsertion() throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	public void endRemoval() throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	public void changePrintSide(int side) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	public void drawRuledLine(int station, String positionList, int lineDirection, int lineWidth, int lineStyle, int lineColor) throws JposException
	{
		// Throws for every station, in line with CapRecRuledLine and CapSlpRuledLine being 0.
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "Ruled lines not supported");
	}

	///////////////////////////////////////////////////////////////////
	// Device calls of the print methods; in async mode the job queue
	// thread runs them.
	///////////////////////////////////////////////////////////////////

	public void Exec_cutPaper(int percentage) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// Reached directly in sync mode, or from the job queue thread in async mode. The device
		// code is thrown without an extended code.
		int retVal = (int) this.bizprinter.cutPaper(percentage, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	public void Exec_markFeed(int type) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.markFeed(type, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	public void Exec_printBarCode(int station, String data, int symbology, int height, int width, int alignment, int textPosition) throws JposException
	{
		long exterr[] = new long[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// The station is not forwarded. exterr is filled by the library but, unlike
		// Exec_printNormal, is not put into the exception.
		int retVal = (int) this.bizprinter.printBarcode(data, symbology, height, width, alignment, textPosition, exterr, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	public void Exec_printBitmap(int station, String fileName, int width, int alignment) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.printBitmap(fileName, width, alignment, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	public void Exec_printMemoryBitmap(int station, byte[] data, int type, int width, int alignment) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		// The byte count is taken from data.length, so a null array throws NullPointerException
		// before the device is called.
		int retVal = (int) this.bizprinter.printMemoryBitmap(data, data.length, type, width, alignment, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	/**
	 * A failure carries the device's extended code, e.g. JPOS_EPTR_REC_EMPTY.
	 */
	public void Exec_printNormal(int station, String data) throws JposException
	{
		long exterr[] = new long[1];
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.printNormal(data, exterr, errorText);
		// The three-argument JposException carries the device's extended code next to the main
		// code.
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, (int) exterr[0], errorText[0]);
	}

	public void Exec_printTwoNormal(int stations, String data1, String data2) throws JposException
	{
		// Thrown for every stations value, since two-station combinations cannot occur on this
		// printer.
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has a receipt station only");
	}

	/**
	 * Only PTR_RP_NORMAL, the end of rotated printing, is accepted: the printer does not rotate.
	 */
	public void Exec_rotatePrint(int station, int rotation) throws JposException
	{
		// There is no device call. PTR_RP_NORMAL succeeds as a no-op, while PTR_RP_LEFT90, for
		// example, fails.
		if (rotation != POSPrinterConst.PTR_RP_NORMAL)
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Rotation not supported");
	}

	/**
	 * Turns TransactionOn on at the start and off at the end, before the job queue decides on the
	 * OutputCompleteEvent, so the end of a transaction fires the only one.
	 */
	public void Exec_transactionPrint(int station, int control) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.transactionPrint(control, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		// Any control other than PTR_TP_TRANSACTION, e.g. PTR_TP_NORMAL, turns it off. A failed
		// device call throws first and leaves it unchanged.
		this.TransactionOn = (control == POSPrinterConst.PTR_TP_TRANSACTION);
	}

	public void Exec_pageModePrint(int control) throws JposException
	{
		String errorText[] = new String[1];
		if (this.bizprinter == null)
			throw new JposException(JposConst.JPOS_E_CLOSED, "instance not available!!!");
		int retVal = (int) this.bizprinter.pageModePrint(control, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
	}

	///////////////////////////////////////////////////////////////////
	// Used by the job and event queues.
	///////////////////////////////////////////////////////////////////

	public boolean getTransactionOn()
	{
		// Read by the job queue to decide whether a finished job fires an OutputCompleteEvent.
		return this.TransactionOn;
	}

	public void SignalOutputCompleteEvent(int outputID)
	{
		// Events are silently dropped once the queues have stopped, because asyncDevice is null.
		if (this.asyncDevice != null)
			this.asyncDevice.EventQueue.InsertEnd(new FenmetorOutputCompleteEvent(outputID));
	}

	public void SignalStatusUpdateEvent(int status)
	{
		// Also used by setFlagWhenIdle for the immediate idle event; it is queued like any other
		// event.
		if (this.asyncDevice != null)
			this.asyncDevice.EventQueue.InsertEnd(new FenmetorStatusUpdateEvent(status));
	}

	public long TracePut(UposlibTrcSeverityLevel level, String text, int file, int line)
	{
		// The field is copied into a local first, so deleteInstance clearing it from another
		// thread between the test and the call cannot cause a NullPointerException. With no
		// printer it returns 0.
		UPosPrinter printer = this.bizprinter;
		return (printer != null) ? printer.TracePut(level, text, file, line) : 0;
	}

	public long GetMsSinceBoot()
	{
		// Uses the same local-copy guard as TracePut, returning 0 when no printer is held.
		UPosPrinter printer = this.bizprinter;
		return (printer != null) ? printer.GetMsSinceBoot() : 0;
	}

	/**
	 * Folds cover and receipt paper into one PTR_SUE_ code: cover open, cover shut again (once,
	 * on the first poll after it was open), paper out, near end, paper OK. 0 while the device is
	 * not enabled, which the event queue does not report.
	 */
	public int GetStatusUpdateState() throws JposException
	{
		boolean paperout[] = new boolean[1];
		boolean nolabelfound[] = new boolean[1];
		boolean coverOpen[] = new boolean[1];
		boolean nearend[] = new boolean[1];
		String errorText[] = new String[1];
		// The field is copied once so the whole poll works on one device object even if the queues
		// are stopped meanwhile. A disabled device answers 0 without any library call.
		FenmetorAsyncDevice device = this.asyncDevice;
		if (device == null || (device.DeviceStatus & FenmetorAsyncDevice.STAT_DeviceEnabled) == 0)
			return 0;
		// Near end is asked only if the first call succeeded. Either failure throws with that
		// call's error text.
		int retVal = (int) this.bizprinter.getRecEmptyAndCoverOpen(paperout, nolabelfound, coverOpen, errorText);
		if (JposConst.JPOS_SUCCESS == retVal)
			retVal = (int) this.bizprinter.getRecNearEnd(nearend, errorText);
		if (JposConst.JPOS_SUCCESS != retVal)
			throw new JposException(retVal, errorText[0]);
		// The new cover state is stored before deciding. Example: polls seeing open, open, shut,
		// shut give COVER_OPEN, COVER_OPEN, COVER_OK, and then a paper status.
		boolean wasOpen = this.coverWasOpen;
		this.coverWasOpen = coverOpen[0];
		if (coverOpen[0])
			return POSPrinterConst.PTR_SUE_COVER_OPEN;
		if (wasOpen)
			return POSPrinterConst.PTR_SUE_COVER_OK;
		// Paper out takes priority over near end, so an empty roll reports REC_EMPTY, not
		// REC_NEAREMPTY.
		if (paperout[0])
			return POSPrinterConst.PTR_SUE_REC_EMPTY;
		if (nearend[0])
			return POSPrinterConst.PTR_SUE_REC_NEAREMPTY;
		return POSPrinterConst.PTR_SUE_REC_PAPEROK;
	}

	///////////////////////////////////////////////////////////////////
	// Plain properties and capabilities.
	///////////////////////////////////////////////////////////////////

	public void setCharacterSet(int characterSet) throws JposException
	{
		// Stored without validation and not sent to the device; getCharacterSet returns it
		// unchanged.
		this.CharacterSet = characterSet;
	}

	public void setMapMode(int mapMode) throws JposException
	{
		// As with the other plain setters from here on, the value is only stored and is not
		// checked against the PTR_MM_ constants.
		this.MapMode = mapMode;
	}

	public void setRecLetterQuality(boolean recLetterQuality) throws JposException
	{
		this.RecLetterQuality = recLetterQuality;
	}

	public void setRecLineHeight(int recLineHeight) throws JposException
	{
		this.RecLineHeight = recLineHeight;
	}

	public void setRecLineSpacing(int recLineSpacing) throws JposException
	{
		this.RecLineSpacing = recLineSpacing;
	}

	public void setRotateSpecial(int rotateSpecial) throws JposException
	{
		this.RotateSpecial = rotateSpecial;
	}

	public void setCartridgeNotify(int cartridgeNotify) throws JposException
	{
		this.CartridgeNotify = cartridgeNotify;
	}

	public void setRecCurrentCartridge(int recCurrentCartridge) throws JposException
	{
		this.RecCurrentCartridge = recCurrentCartridge;
	}

	public void setMapCharacterSet(boolean mapCharacterSet) throws JposException
	{
		this.MapCharacterSet = mapCharacterSet;
	}

	public void setPageModeHorizontalPosition(int pageModeHorizontalPosition) throws JposException
	{
		this.PageModeHorizontalPosition = pageModeHorizontalPosition;
	}

	public void setPageModePrintArea(String pageModePrintArea) throws JposException
	{
		// The string is kept as given. PageModeArea is not used to bound it.
		this.PageModePrintArea = pageModePrintArea;
	}

	public void setPageModePrintDirection(int pageModePrintDirection) throws JposException
	{
		this.PageModePrintDirection = pageModePrintDirection;
	}

	public void setJrnLetterQuality(boolean jrnLetterQuality) throws JposException
	{
		// The journal and slip setters all throw, so their properties keep the field defaults:
		// false, 0 or "".
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no journal station");
	}

	public void setJrnLineChars(int jrnLineChars) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no journal station");
	}

	public void setJrnLineHeight(int jrnLineHeight) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no journal station");
	}

	public void setJrnLineSpacing(int jrnLineSpacing) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no journal station");
	}

	public void setSlpLetterQuality(boolean slpLetterQuality) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	public void setSlpLineChars(int slpLineChars) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	public void setSlpLineHeight(int slpLineHeight) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	public void setSlpLineSpacing(int slpLineSpacing) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	public void setJrnCurrentCartridge(int jrnCurrentCartridge) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no journal station");
	}

	public void setSlpCurrentCartridge(int slpCurrentCartridge) throws JposException
	{
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "The printer has no slip station");
	}

	/**
	 * The capability getters answer from the fields and do not require the device to be open.
	 */
	public int getCapCharacterSet() throws JposException
	{
		return this.CapCharacterSet;
	}

	public boolean getCapConcurrentJrnRec() throws JposException
	{
		return this.CapConcurrentJrnRec;
	}

	public boolean getCapConcurrentJrnSlp() throws JposException
	{
		return this.CapConcurrentJrnSlp;
	}

	public boolean getCapConcurrentRecSlp() throws JposException
	{
		return this.CapConcurrentRecSlp;
	}

	public boolean getCapCoverSensor() throws JposException
	{
		return this.CapCoverSensor;
	}

	public boolean getCapJrn2Color() throws JposException
	{
		return this.CapJrn2Color;
	}

	public boolean getCapJrnBold() throws JposException
	{
		return this.CapJrnBold;
	}

	public boolean getCapJrnDhigh() throws JposException
	{
		return this.CapJrnDhigh;
	}

	public boolean getCapJrnDwide() throws JposException
	{
		return this.CapJrnDwide;
	}

	public boolean getCapJrnDwideDhigh() throws JposException
	{
		return this.CapJrnDwideDhigh;
	}

	public boolean getCapJrnEmptySensor() throws JposException
	{
		return this.CapJrnEmptySensor;
	}

	public boolean getCapJrnItalic() throws JposException
	{
		return this.CapJrnItalic;
	}

	public boolean getCapJrnNearEndSensor() throws JposException
	{
		return this.CapJrnNearEndSensor;
	}

	public boolean getCapJrnPresent() throws JposException
	{
		return this.CapJrnPresent;
	}

	public boolean getCapJrnUnderline() throws JposException
	{
		return this.CapJrnUnderline;
	}

	public boolean getCapRec2Color() throws JposException
	{
		return this.CapRec2Color;
	}

	public boolean getCapRecBarCode() throws JposException
	{
		return this.CapRecBarCode;
	}

	public boolean getCapRecBitmap() throws JposException
	{
		return this.CapRecBitmap;
	}

	public boolean getCapRecBold() throws JposException
	{
		return this.CapRecBold;
	}

	public boolean getCapRecDhigh() throws JposException
	{
		return this.CapRecDhigh;
	}

	public boolean getCapRecDwide() throws JposException
	{
		return this.CapRecDwide;
	}

	public boolean getCapRecDwideDhigh() throws JposException
	{
		return this.CapRecDwideDhigh;
	}

	public boolean getCapRecEmptySensor() throws JposException
	{
		return this.CapRecEmptySensor;
	}

	public boolean getCapRecItalic() throws JposException
	{
		return this.CapRecItalic;
	}

	public boolean getCapRecLeft90() throws JposException
	{
		return this.CapRecLeft90;
	}

	public boolean getCapRecNearEndSensor() throws JposException
	{
		return this.CapRecNearEndSensor;
	}

	public boolean getCapRecPapercut() throws JposException
	{
		return this.CapRecPapercut;
	}

	public boolean getCapRecPresent() throws JposException
	{
		return this.CapRecPresent;
	}

	public boolean getCapRecRight90() throws JposException
	{
		return this.CapRecRight90;
	}

	public boolean getCapRecRotate180() throws JposException
	{
		return this.CapRecRotate180;
	}

	public boolean getCapRecStamp() throws JposException
	{
		return this.CapRecStamp;
	}

	public boolean getCapRecUnderline() throws JposException
	{
		return this.CapRecUnderline;
	}

	public boolean getCapSlp2Color() throws JposException
	{
		return this.CapSlp2Color;
	}

	public boolean getCapSlpBarCode() throws JposException
	{
		return this.CapSlpBarCode;
	}

	public boolean getCapSlpBitmap() throws JposException
	{
		return this.CapSlpBitmap;
	}

	public boolean getCapSlpBold() throws JposException
	{
		return this.CapSlpBold;
	}

	public boolean getCapSlpDhigh() throws JposException
	{
		return this.CapSlpDhigh;
	}

	public boolean getCapSlpDwide() throws JposException
	{
		return this.CapSlpDwide;
	}

	public boolean getCapSlpDwideDhigh() throws JposException
	{
		return this.CapSlpDwideDhigh;
	}

	public boolean getCapSlpEmptySensor() throws JposException
	{
		return this.CapSlpEmptySensor;
	}

	public boolean getCapSlpFullslip() throws JposException
	{
		return this.CapSlpFullslip;
	}

	public boolean getCapSlpItalic() throws JposException
	{
		return this.CapSlpItalic;
	}

	public boolean getCapSlpLeft90() throws JposException
	{
		return this.CapSlpLeft90;
	}

	public boolean getCapSlpNearEndSensor() throws JposException
	{
		return this.CapSlpNearEndSensor;
	}

	public boolean getCapSlpPresent() throws JposException
	{
		return this.CapSlpPresent;
	}

	public boolean getCapSlpRight90() throws JposException
	{
		return this.CapSlpRight90;
	}

	public boolean getCapSlpRotate180() throws JposException
	{
		return this.CapSlpRotate180;
	}

	public boolean getCapSlpUnderline() throws JposException
	{
		return this.CapSlpUnderline;
	}

	public boolean getCapTransaction() throws JposException
	{
		return this.CapTransaction;
	}

	public int getCapPowerReporting() throws JposException
	{
		return this.CapPowerReporting;
	}

	/**
	 * Always JPOS_PN_DISABLED, since setPowerNotify ignores its argument.
	 */
	public int getPowerNotify() throws JposException
	{
		return this.PowerNotify;
	}

	/**
	 * Always JPOS_PS_UNKNOWN, matching CapPowerReporting JPOS_PR_NONE.
	 */
	public int getPowerState() throws JposException
	{
		return this.PowerState;
	}

	public boolean getCapStatisticsReporting() throws JposException
	{
		return this.CapStatisticsReporting;
	}

	public boolean getCapUpdateStatistics() throws JposException
	{
		return this.CapUpdateStatistics;
	}

	public boolean getCapCompareFirmwareVersion() throws JposException
	{
		return this.CapCompareFirmwareVersion;
	}

	public boolean getCapUpdateFirmware() throws JposException
	{
		return this.CapUpdateFirmware;
	}

	public boolean getCapConcurrentPageMode() throws JposException
	{
		return this.CapConcurrentPageMode;
	}

	public boolean getCapRecPageMode() throws JposException
	{
		return this.CapRecPageMode;
	}

	public boolean getCapSlpPageMode() throws JposException
	{
		return this.CapSlpPageMode;
	}

	public int getCapJrnCartridgeSensor() throws JposException
	{
		return this.CapJrnCartridgeSensor;
	}

	public int getCapJrnColor() throws JposException
	{
		return this.CapJrnColor;
	}

	public int getCapRecCartridgeSensor() throws JposException
	{
		return this.CapRecCartridgeSensor;
	}

	public int getCapRecColor() throws JposException
	{
		return this.CapRecColor;
	}

	public int getCapRecMarkFeed() throws JposException
	{
		return this.CapRecMarkFeed;
	}

	public boolean getCapSlpBothSidesPrint() throws JposException
	{
		return this.CapSlpBothSidesPrint;
	}

	public int getCapSlpCartridgeSensor() throws JposException
	{
		return this.CapSlpCartridgeSensor;
	}

	public int getCapSlpColor() throws JposException
	{
		return this.CapSlpColor;
	}

	public boolean getCapMapCharacterSet() throws JposException
	{
		return this.CapMapCharacterSet;
	}

	public int getCapRecRuledLine() throws JposException
	{
		return this.CapRecRuledLine;
	}

	public int getCapSlpRuledLine() throws JposException
	{
		return this.CapSlpRuledLine;
	}

	public int getCharacterSet() throws JposException
	{
		return this.CharacterSet;
	}

	public String getCharacterSetList() throws JposException
	{
		return this.CharacterSetList;
	}

	/**
	 * Along with ErrorStation and ErrorString, answered from the initial field values, which no
	 * method here changes.
	 */
	public int getErrorLevel() throws JposException
	{
		return this.ErrorLevel;
	}

	public int getErrorStation() throws JposException
	{
		return this.ErrorStation;
	}

	public String getErrorString() throws JposException
	{
		return this.ErrorString;
	}

	/**
	 * After setFlagWhenIdle(true) on an idle queue, this already reads false again because the
	 * event was raised at once.
	 */
	public boolean getFlagWhenIdle() throws JposException
	{
		return this.FlagWhenIdle;
	}

	public boolean getJrnEmpty() throws JposException
	{
		return this.JrnEmpty;
	}

	public boolean getJrnLetterQuality() throws JposException
	{
		return this.JrnLetterQuality;
	}

	public int getJrnLineChars() throws JposException
	{
		return this.JrnLineChars;
	}

	public String getJrnLineCharsList() throws JposException
	{
		return this.JrnLineCharsList;
	}

	public int getJrnLineHeight() throws JposException
	{
		return this.JrnLineHeight;
	}

	public int getJrnLineSpacing() throws JposException
	{
		return this.JrnLineSpacing;
	}

	public int getJrnLineWidth() throws JposException
	{
		return this.JrnLineWidth;
	}

	public boolean getJrnNearEnd() throws JposException
	{
		return this.JrnNearEnd;
	}

	public int getMapMode() throws JposException
	{
		return this.MapMode;
	}

	/**
	 * Reflects the last queued job only; it reads 0 until the first async print.
	 */
	public int getOutputID() throws JposException
	{
		return this.OutputID;
	}

	public String getRecBarCodeRotationList() throws JposException
	{
		return this.RecBarCodeRotationList;
	}

	public boolean getRecLetterQuality() throws JposException
	{
		return this.RecLetterQuality;
	}

	public int getRecLineHeight() throws JposException
	{
		return this.RecLineHeight;
	}

	public int getRecLineSpacing() throws JposException
	{
		return this.RecLineSpacing;
	}

	public int getRecLineWidth() throws JposException
	{
		return this.RecLineWidth;
	}

	public int getRecSidewaysMaxChars() throws JposException
	{
		return this.RecSidewaysMaxChars;
	}

	public int getRecSidewaysMaxLines() throws JposException
	{
		return this.RecSidewaysMaxLines;
	}

	public int getRotateSpecial() throws JposException
	{
		return this.RotateSpecial;
	}

	public String getSlpBarCodeRotationList() throws JposException
	{
		return this.SlpBarCodeRotationList;
	}

	public boolean getSlpEmpty() throws JposException
	{
		return this.SlpEmpty;
	}

	public boolean getSlpLetterQuality() throws JposException
	{
		return this.SlpLetterQuality;
	}

	public int getSlpLineChars() throws JposException
	{
		return this.SlpLineChars;
	}

	public String getSlpLineCharsList() throws JposException
	{
		return this.SlpLineCharsList;
	}

	public int getSlpLineHeight() throws JposException
	{
		return this.SlpLineHeight;
	}

	public int getSlpLinesNearEndToEnd() throws JposException
	{
		return this.SlpLinesNearEndToEnd;
	}

	public int getSlpLineSpacing() throws JposException
	{
		return this.SlpLineSpacing;
	}

	public int getSlpLineWidth() throws JposException
	{
		return this.SlpLineWidth;
	}

	public int getSlpMaxLines() throws JposException
	{
		return this.SlpMaxLines;
	}

	public boolean getSlpNearEnd() throws JposException
	{
		return this.SlpNearEnd;
	}

	public int getSlpSidewaysMaxChars() throws JposException
	{
		return this.SlpSidewaysMaxChars;
	}

	public int getSlpSidewaysMaxLines() throws JposException
	{
		return this.SlpSidewaysMaxLines;
	}

	public int getCartridgeNotify() throws JposException
	{
		return this.CartridgeNotify;
	}

	public int getJrnCartridgeState() throws JposException
	{
		return this.JrnCartridgeState;
	}

	public int getJrnCurrentCartridge() throws JposException
	{
		return this.JrnCurrentCartridge;
	}

	public int getRecCartridgeState() throws JposException
	{
		return this.RecCartridgeState;
	}

	public int getRecCurrentCartridge() throws JposException
	{
		return this.RecCurrentCartridge;
	}

	public int getSlpCartridgeState() throws JposException
	{
		return this.SlpCartridgeState;
	}

	public int getSlpCurrentCartridge() throws JposException
	{
		return this.SlpCurrentCartridge;
	}

	public int getSlpPrintSide() throws JposException
	{
		return this.SlpPrintSide;
	}

	public boolean getMapCharacterSet() throws JposException
	{
		return this.MapCharacterSet;
	}

	public String getRecBitmapRotationList() throws JposException
	{
		return this.RecBitmapRotationList;
	}

	public String getSlpBitmapRotationList() throws JposException
	{
		return this.SlpBitmapRotationList;
	}

	/**
	 * Fixed at "576,2000" and not asked from the device.
	 */
	public String getPageModeArea() throws JposException
	{
		return this.PageModeArea;
	}

	public int getPageModeDescriptor() throws JposException
	{
		return this.PageModeDescriptor;
	}

	public int getPageModeHorizontalPosition() throws JposException
	{
		return this.PageModeHorizontalPosition;
	}

	public String getPageModePrintArea() throws JposException
	{
		return this.PageModePrintArea;
	}

	public int getPageModePrintDirection() throws JposException
	{
		return this.PageModePrintDirection;
	}

	/**
	 * Returns the station that pageModePrint will check, PTR_S_RECEIPT unless it was set to 0.
	 */
	public int getPageModeStation() throws JposException
	{
		return this.PageModeStation;
	}
}

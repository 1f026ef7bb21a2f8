/*
 * Acts as the controller between a test GUI and a JavaPOS Scale device. The GUI sends action
 * commands; actionPerformed parses them and calls scale methods or numbered directIO commands, and
 * the results are shown back on the GUI. JavaPOS data, error, status update and direct IO events
 * arrive through the listener interfaces and are formatted for display. initScale must run before
 * the commands: it opens, claims and enables the device, registers the listeners, runs the
 * directIO authentication and starts the optional threads. Two inner threads share the scale and
 * the GUI: one polls live weight and prices it from the shared unitPrice array, the other presses
 * test buttons every cycletime ms.
 */
package com.fenmetor.testjpos.scalecsoem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.logging.Logger;

import jpos.JposException;
import jpos.Scale;
import jpos.ScaleConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * TestFenmeTorJposCmds
 * 
 **/

public class TestFenmetorJposCommands implements
ErrorListener, DataListener, ActionListener,StatusUpdateListener, DirectIOListener, ShutDown {

	/**
	 * Holds TRANSSYNC or TRANSASYNC. initScale and ToggleOpMode choose the listener setup from it.
	 * REGISTER and the self-service PLU paths use it to choose between doPriceCalculating and
	 * readWeight followed by a DataEvent.
	 */
	private int  opMode;
	/**
	 * Gates every command except ID in actionPerformed. DoAuthenticate sets it after directIO
	 * command 17 succeeds. The constructors preset it for two specific logical names, which then
	 * skip the whole routine, including the price precision and currency lookup.
	 */
	private boolean authenticationDone = false;

	/**
	 * Null until initScale runs and again after shutDownApplication; the commands call it
	 * directly.
	 */
	private Scale         scale;
	private TestFenmetorJposGUI        gui;
	static final int TRANSSYNC = 0;
	static final int TRANSASYNC = 1;
	private String  logicalName;
 
	/**
	 * When true, a CurrentWeightThread polls weights, and the PLU commands only set tare and text
	 * instead of unit price and price calculation.
	 */
	public boolean currentWeightModeIsActive;

	CurrentWeightThread currentWeightThread = null;
	CycleTestThread cycleTestThread = null;
	/**
	 * One-element array so the value can be shared with CurrentWeightThread and also serve as the
	 * lock object. It holds the unit price scaled by 10000, e.g. 150000 for 15.
	 */
	long[] unitPrice = new long[1];
	/**
	 * Milliseconds between CycleTestThread steps; 0 means cycle testing is refused.
	 */
	private long cycletime = 3000;
	
	/**
	 * Kept across DirectIO events, so the last touch is still shown when a later event carries no
	 * G segment.
	 */
	private String lastTouchEvent = "";
	
	private boolean enableStatusUpdate = false;
	
	/**
	 * Set only by the four-argument constructor when it gets a negative cycle time; it makes
	 * initScale start the cycle test at once.
	 */
	boolean autostarttest = false;
	
	/**
	 * Decimal places of the price passed to the GUI; replaced from the DPP entry of the scale info
	 * during authentication.
	 */
	private int precPrice = 2;
	/**
	 * Default currency symbol; replaced from the CSY entry of the scale info during
	 * authentication.
	 */
	String currencySymbol = "\u20ac";
	
	private static final Logger logger = Logger.getLogger(TestFenmetorJposCommands.class.getName());
	

	
		/**
		 * Builds the GUI with this object as its listener and leaves the device closed until
		 * initScale runs. No polling thread is made and autostarttest stays false, so the 3000 ms
		 * cycle time is only used when the cycletest command is pressed.
		 */
		public TestFenmetorJposCommands(String logicalName)
	{
			opMode = TRANSSYNC;
			currentWeightModeIsActive = false;
			gui = new TestFenmetorJposGUI(this);
			scale = null;
			this.gui.updateGUISync(opMode);
			this.gui.clearErrMessag();
			this.gui.clearGUIResult();
			this.logicalName= new String(logicalName);

			// These two logical names count as already authenticated, so DoAuthenticate does
			// nothing for them and precPrice and currencySymbol keep their defaults.
			if(logicalName.equals("BizerbaScaleCS1") || logicalName.equals("BizerbaScaleCS300SD1"))  {
				System.out.println("selected CS");
				this.authenticationDone = true;
			}

			currentWeightThread = null;
			cycletime=3000;
	}

	
	
	/**
	 * A negative cycletime means the cycle test starts automatically with the absolute value.
	 * Anything below 500 ms after that turns cycling off. Examples: -2000 gives 2000 with
	 * autostart, 300 gives 0 without it, and -300 becomes 300 and then 0 without autostart.
	 */
	public TestFenmetorJposCommands(String logicalName, boolean currentWeightModeIsActive, long cycletime, boolean enableStatusUpdate)
	{
		opMode = TRANSSYNC;
		this.enableStatusUpdate=enableStatusUpdate;
		this.currentWeightModeIsActive = currentWeightModeIsActive;
		this.gui = new TestFenmetorJposGUI(this);
		this.scale = null;

		this.gui.updateGUISync(opMode);
		this.gui.clearErrMessag();
		this.gui.clearGUIResult();
		this.logicalName= new String(logicalName);

		if(logicalName.equals("BizerbaScaleCS1") || logicalName.equals("BizerbaScaleCS300SD1"))  {
			System.out.println("selected CS");
			this.authenticationDone = true;
		}

		// The thread is only created here; initScale starts it after the device is enabled and
		// authenticated.
		if (currentWeightModeIsActive) {
			this.currentWeightThread = new CurrentWeightThread();
			this.gui.enableGui(true);
		}
		else
		{
			currentWeightThread = null;
		}
		
		if (cycletime < 0) {
			cycletime *= -1;
			autostarttest=true;
		}
		if (cycletime < 500) {
			cycletime=0;
			autostarttest=false;
		}
		
		this.cycletime = cycletime;
	}



	/*****************************************************************************************************************************************
	 * 
	 * Eventhandling jpos
	 */
	public void dataOccurred(DataEvent e)
	{
		System.out.println("Asynch Data aoccured");

		try
		{
			System.out.println("Asynch: ");
			// In asynchronous mode the DataEvent status carries the weight read by readWeight, so
			// it is passed as the weight. displayResults reads the remaining values from the scale
			// properties.
			displayResults(e.getStatus());
		}
		catch(JposException err )
		{
			System.out.println( err.getErrorCode() + " " + err.getMessage());
			displayException(err);
		}
	}
	
	//****************************************************************************************
	/**
	 * implement the jpos method directIOOccurred, shows the scale data sent with the event
	 *
	 * @in direct IO event
	 * 
	 **/

	public void directIOOccurred(DirectIOEvent directIOEvent) {
   
	 
		  // Expects the event object to be a String of ';'-separated segments, each a one-letter
		  // tag followed by its value.
		  String scaleData = (String) directIOEvent.getObject();
		  
		  String uposstate = "scale not ready  ";
		  
		  // The event's data value is mapped to a fixed-width state text; values outside these
		  // ScaleConst status codes keep the not-ready text.
		  switch(directIOEvent.getData())
		  {
			case ScaleConst.SCAL_SUE_STABLE_WEIGHT:  

				uposstate = "stable weight    ";
			break;

			case ScaleConst.SCAL_SUE_WEIGHT_UNSTABLE:
	
				uposstate = "weight unstable  ";
			break;
			
			case ScaleConst.SCAL_SUE_WEIGHT_ZERO:     

				uposstate="weight is zero   ";
			break;

			
			case ScaleConst.SCAL_SUE_WEIGHT_OVERWEIGHT:     

				uposstate = "scale over weight";
			break;
			
			
			case ScaleConst.SCAL_SUE_NOT_READY:  

				uposstate = "scale not ready  ";
			break;
			
			case ScaleConst.SCAL_SUE_WEIGHT_UNDER_ZERO:    

				uposstate="weight under zero";
			break;
		}  
		
		String splitter = ";";
	    String splitter2 = "U";
	    
	    String[]  parsed = scaleData.split(splitter);
	    
	    String netWeight = "";
	    String netWeightUnit = "kg";
	    
	    String netWeightHighRes = "";
	    String netWeightHighResUnit = "kg";
	    
	    String tareWeight ="";
	    String tareWeightUnit="kg";
	    
	    String scaleFlags1 = "";
	    
	    String warmUpTimeCountDown = "";
	    
	    String angle = "";
		
	    // The first character of each segment selects the field and is removed before parsing. For
	    // example, "T0.100U" plus a unit code fills tareWeight with 0.100. Unknown tags are
	    // ignored, and a later segment with the same tag overwrites an earlier one.
	    for(int i = 0; i<parsed.length; i++)
	    {
	    	StringBuffer item = new StringBuffer(parsed[i]);
	    	
	    	char sign = item.charAt(0);
	    	
	    	item.deleteCharAt(0);
	    	
	    	switch(sign)
	    	{
	    		case 'N':
	    			netWeight = new String(item);
	    			
	    			// The value must carry a 'U' followed by a numeric unit code. Codes not listed
	    			// keep the kg default. The same rule holds for the H and T segments.
	    			String[] parsed2 = netWeight.split(splitter2);
	    			netWeight = parsed2[0];
	    			
	    			switch(Integer.parseInt(parsed2[1]))
					{
					case ScaleConst.SCAL_WU_GRAM:
						netWeightUnit="g";
						break;
					case ScaleConst.SCAL_WU_KILOGRAM:
						netWeightUnit="kg";
						break;
					case ScaleConst.SCAL_WU_OUNCE:
						netWeightUnit="oz";
						break;
					case ScaleConst.SCAL_WU_POUND:
						netWeightUnit="lb";
						break;
					default:break;	
					}					
	    			break;
	    			
	    		case 'H':
	    			netWeightHighRes = new String(item);
	    			parsed2 = netWeightHighRes.split(splitter2);
	    			netWeightHighRes = parsed2[0];
	    			
	    			
	    			switch(Integer.parseInt(parsed2[1]))
					{
					case ScaleConst.SCAL_WU_GRAM:
						netWeightHighResUnit="g";
						break;
					case ScaleConst.SCAL_WU_KILOGRAM:
						netWeightHighResUnit="kg";
						break;
					case ScaleConst.SCAL_WU_OUNCE:
						netWeightHighResUnit="oz";
						break;
					case ScaleConst.SCAL_WU_POUND:
						netWeightHighResUnit="lb";
						break;
					default:break;	
					}
	    			break;
	    			
	    		case 'T':
	    			tareWeight = new String(item);
	    			parsed2 = tareWeight.split(splitter2);
	    			tareWeight = parsed2[0];
	    			
	    			switch(Integer.parseInt(parsed2[1]))
					{
					case ScaleConst.SCAL_WU_GRAM:
						tareWeightUnit="g";
						break;
					case ScaleConst.SCAL_WU_KILOGRAM:
						tareWeightUnit="kg";
						break;
					case ScaleConst.SCAL_WU_OUNCE:
						tareWeightUnit="oz";
						break;
					case ScaleConst.SCAL_WU_POUND:
						tareWeightUnit="lb";
						break;
					default:break;	
					}
	    			break;
	    			
	    		case 'F':
	    			scaleFlags1 = new String(item);
	    			// The flags arrive as a decimal long and are shown in hex, e.g. 255 becomes
	    			// ff.
	    			scaleFlags1 = Long.toHexString(Long.parseLong(scaleFlags1));
	    			break;
	    			
	    		case 'C':
	    			warmUpTimeCountDown = new String(item);
	    			break;
	    			
	    		case 'G':
	    			// Stored in the field rather than a local, so it survives events that carry no
	    			// touch segment.
	    			this.lastTouchEvent = new String(item);
	    			logger.info("Last Touch" + this.lastTouchEvent);
	    			System.out.println("Last Touch" + this.lastTouchEvent);
	    			break;
	    			
	    		case 'X':
	    			angle = new String(item);
	    			break;
	    		default:break;	
	    	}
	    	
	    	
	    }
	    
	    // The last touch text is expected as "<field>x<direction>"; any other shape leaves both
	    // parts empty. Example: "2x1" shows Weight down, "3x0" shows Base up.
	    splitter = "x";
	    parsed = this.lastTouchEvent.split(splitter);
	    		
	    String touchField = "";
	    String upDown = "";
	    
	    if (2 == parsed.length)
	    {	
	    	int touchFieldType = 0;
	    	int upDownI = 0;
	    	try
	    	{
	    		// A non-numeric part is reported and left at 0; a field type of 0 then blanks both
	    		// field and direction.
	    		touchFieldType = Integer.parseInt(parsed[0]); 
	    	}
	    	catch(NumberFormatException e)
	    	{
	    		System.err.println("Number convert error");
	    	}
	    	try
	    	{
	    		upDownI = Integer.parseInt(parsed[1]); 
	    	}
	    	catch(NumberFormatException e)
	    	{
	    		System.err.println("Number convert error");
	    	}
	    	
	    	switch(touchFieldType)
	    	{
	    	    case 0:
	    	    	touchField = "";
		   			upDown = "";
		   			break;
	    		case 1:
		    		touchField = "Tare  ";
		    		break;
		    	case 2: 
			    	touchField = "Weight";
			    	break;
		    	case 3:  
			    	touchField = "Base  ";
			    	break;
		    	case 4:
			    	touchField = "Price ";
			    	break;
			    default: break;	
	    	}
	    	// Only a direction of exactly 1 counts as down. Any other value, including a failed
	    	// parse, shows up for a non-zero field type.
	    	if (0 == touchFieldType)
	    	{
	    		upDown = "";
	    	}
	    	else if (1 == upDownI)
	    	{
	    		upDown = "down";
	    	}
	    	else
	    	{
	    		upDown = "up  ";	
	    	}
	    }
	    
		gui.displayScaleStatusUpdate("Net:" + netWeight + " " + netWeightUnit + 
				" Hnet:" + netWeightHighRes + " " + netWeightHighResUnit + 
				" Tare:" + tareWeight + " " + tareWeightUnit + 
				" Flags1:" + scaleFlags1 + 
				" uposState: " + uposstate+
				" Last Touch:" + touchField + " " +  upDown);
		
		// The angle comes from the X segment and stays empty when none was sent.
		gui.updateGUICurrent(netWeight + " " + netWeightUnit, netWeightHighRes + " " + netWeightHighResUnit, angle);
		
		
		String warmUpTimeInfo = "";
		// The warm-up line is cleared whenever an event carries no C segment, because an empty
		// string is then sent to the GUI.
		if (warmUpTimeCountDown.length() > 0)
		{
			warmUpTimeInfo = "warmup:" + warmUpTimeCountDown;
		}
		
		gui.displayScaleStatusUpdate2(warmUpTimeInfo);
		
	}
	 
    /**
     * Only registered when status updates were enabled at construction. Maps the status code as
     * directIOOccurred does, but without padding, and shows it alone.
     */
    public void statusUpdateOccurred(StatusUpdateEvent statusUpdateEvent)
    {
    	   	
    	String uposstate = "scale not ready";
    	
    	switch(statusUpdateEvent.getStatus())
		  {
			case ScaleConst.SCAL_SUE_STABLE_WEIGHT:  

				uposstate = "stable weight";
			break;

			case ScaleConst.SCAL_SUE_WEIGHT_UNSTABLE:
	
				uposstate = "weight unstable";
			break;
			
			case ScaleConst.SCAL_SUE_WEIGHT_ZERO:     

				uposstate="weight is zero";
			break;

			
			case ScaleConst.SCAL_SUE_WEIGHT_OVERWEIGHT:     

				uposstate = "scale over weight";
			break;
			
			
			case ScaleConst.SCAL_SUE_NOT_READY:  

				uposstate = "scale not ready";
			break;
			
			case ScaleConst.SCAL_SUE_WEIGHT_UNDER_ZERO:    

				uposstate="weight under zero";
			break;
		}  
		
		gui.displayScaleStatusUpdate(" uposState: " + uposstate);
		
    }
    
    /**
	 * initialize the device in the current operation mode
	 *
	 **/
	public void initScale()
	{
		// Does nothing once a Scale exists, so repeated calls neither reopen the device nor
		// restart threads; shutDownApplication clears the field.
		if (scale == null)
		{
			scale = new Scale();
			try
			{
				// In sync mode no data or error listeners are attached; results come back from
				// blocking calls instead.
				if(opMode == TRANSSYNC)
				{
					scale.open(logicalName);
					// The claim waits up to 30000 ms for exclusive access.
					scale.claim(30000);
					
					// StatusNotify is set before the device is enabled, because the UnifiedPOS
					// scale rules only allow changing it while the device is disabled.
					if (true == this.enableStatusUpdate)
					{
						scale.setStatusNotify(ScaleConst.SCAL_SN_ENABLED);
					}
					
					scale.setDeviceEnabled(true);
				}
				else
				{
					scale.addDataListener(this);
					scale.addErrorListener(this);
					scale.open(logicalName);
					scale.claim(30000);
					
					if (true == this.enableStatusUpdate)
					{
						scale.setStatusNotify(ScaleConst.SCAL_SN_ENABLED);
					}
					
					scale.setDeviceEnabled(true);
					// Data events plus async mode let readWeight return at once and deliver its
					// result to dataOccurred.
					scale.setDataEventEnabled(true);
					scale.setAsyncMode(true);
				}
				// The DirectIO listener is added in both modes, since directIOOccurred parses the
				// weight data sent with those events.
				scale.addDirectIOListener(this);
				
				if (true == this.enableStatusUpdate)
				{
					scale.addStatusUpdateListener(this);
				}
				
				// Authentication issues directIO calls, so it runs on the enabled device; the
				// threads start only after it.
				DoAuthenticate();
				
				if(currentWeightModeIsActive)
				{
					// Only reached when the four-argument constructor created the thread with
					// polling on.
					currentWeightThread.start();
				}
				
				if (autostarttest)
				{
					this.cycleTestThread = new CycleTestThread();
					this.cycleTestThread.start();	
				}
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
	}

	/**
	 * Receives the GUI's action commands. A command may carry arguments after ';'. Two parts give
	 * one argument: the SELF flag, a tare, a tare limit or a text. Three parts give a SETUNITPRICE
	 * basis and a price. The leading part then picks a branch in one else-if chain, and each
	 * branch shows a JposException on the GUI instead of throwing it.
	 */
	public void actionPerformed (ActionEvent event)
	{
		String  cmd = event.getActionCommand();
		System.out.println("Action: " + cmd);

		int result[] = new int[2];
		String text = "";
		int tare = 0;
		// Default limit used when limitweighttare arrives without an argument.
		int tarelimit = 500;
		boolean selfService = false;
		boolean pricePer100g = false;
		boolean pricePer500g = false;
		boolean pricePerXlb = false;
		
		gui.displayCommandInfo("");
		// In polling mode the error line is left alone, so errors from the polling thread stay
		// visible.
		if(currentWeightModeIsActive == false)
			gui.clearErrMessag();

		String splitter = ";";
	    
	    String[]  subCmd = cmd.split(splitter);
	    
	    
	    if (subCmd.length == 2)
	    {
	    	cmd = subCmd[0];
	    	
	    	// SELF is checked first. When it matches, the other two-part forms are skipped and the
	    	// first part only picks the command.
	    	if (subCmd[1].matches("SELF"))
	    	{
	    		selfService = true;
	    	}
	    	else
	    	
	    	if (subCmd[0].matches("SETPRESETTARE"))
	    	{
	    	  // Tare text in kg becomes an integer scaled by 1000, e.g. "0.25" gives 250. intValue
	    	  // drops any remaining fraction, so "0.2505" also gives 250.
	    	  BigDecimal dtare = new BigDecimal(subCmd[1],MathContext.DECIMAL32);
	    	  BigDecimal factor = new BigDecimal(1000,MathContext.DECIMAL32);
	    	  dtare = dtare.multiply(factor);
	    	  tare = dtare.intValue();
	    	}
	    	else
	    	if (subCmd[0].matches("SETPERCENTTARE"))
	    	{
	    	  // Percent text is scaled by 100, e.g. "12.5" gives 1250.
	    	  BigDecimal dtare = new BigDecimal(subCmd[1],MathContext.DECIMAL32);
	    	  BigDecimal factor = new BigDecimal(100,MathContext.DECIMAL32);
	    	  dtare = dtare.multiply(factor);
	    	  tare = dtare.intValue();
	    	}
	    	else
	    	if (subCmd[0].matches("limitweighttare"))
	    	{
	    		// The raw text is also stored on the GUI, and the kg value is scaled by 1000, e.g.
	    		// "1.5" gives 1500.
	    		gui.tareLimit = subCmd[1];
	    		
	    		BigDecimal dtare = new BigDecimal(subCmd[1],MathContext.DECIMAL32);
		    	  BigDecimal factor = new BigDecimal(1000,MathContext.DECIMAL32);
		    	  dtare = dtare.multiply(factor);
		    	  tarelimit = dtare.intValue();
					
	    	}
	    	else
	    	if (subCmd[0].matches("SETPLUTEXT"))
	    	{
	    		text = subCmd[1];
	    	}
	    }
	    
	    if (subCmd.length == 3)
	    {
	    	cmd = subCmd[0];
	    	
	    	// The second part selects the price basis. Any other text leaves all three flags
	    	// false, and the plain setUnitPrice path is used.
	    	if (subCmd[0].matches("SETUNITPRICE"))
	    	{
	    	  if (subCmd[1].matches("100G"))
	    	  {
	    		pricePer100g = true; 
	    	  }
	    	  else
	    	  if (subCmd[1].matches("500G"))
		      {
		    		pricePer500g = true; 
		      }
	    	  else
	    	  if (subCmd[1].matches("X=3LB"))
		      {
		    		pricePerXlb = true; 
		      }
		      else
		      {
		    	    pricePer100g = false;
		    	    pricePer500g = false; 
		    	    pricePerXlb = false;
		      }
	    	    
	    	  // The price text is scaled by 10000, e.g. "2.99" gives 29900. It is written under
	    	  // the unitPrice lock, so the polling thread, which reads under the same lock, sees
	    	  // the new value.
	    	  BigDecimal price = new BigDecimal(subCmd[2],MathContext.DECIMAL64);
	    	  BigDecimal factor = new BigDecimal(10000,MathContext.DECIMAL64);
	    	  price = price.multiply(factor);
	    	  synchronized (unitPrice)
	    	  {
	    		unitPrice[0] = price.longValue();
	    	  }
	    	}
	    }
	    
		// ID works before authentication. Every other command needs authenticationDone. While it
		// is false, the click only calls DoAuthenticate and returns, so the command has to be sent
		// again.
		if(cmd == "ID")
		{
			try
			{
				 gui.displayScaleState(scale.getDeviceServiceDescription());
			}
			catch( JposException e )
			{
				e.printStackTrace();
			}
			return;
		}
		else
		if(authenticationDone == false){
			DoAuthenticate();	
			return;
		}
		else
		if(cmd.matches("SETUNITPRICE"))
		{
			try {
				// A basis of 1 over 10 kilograms sets the price per 100 g; the 500G basis below
				// uses 1 over 2.
				if (pricePer100g)
				{
					int weightUnit = ScaleConst.SCAL_WU_KILOGRAM;
	    		    int weightNumerator = 1;
	    		    int weightDenominator = 10;
	    		    scale.setUnitPriceWithWeightUnit(this.unitPrice[0], weightUnit, weightNumerator, weightDenominator);
				}
				else
				if (pricePer500g)
				{
					int weightUnit = ScaleConst.SCAL_WU_KILOGRAM;
		    		int weightNumerator = 1;
		    		int weightDenominator = 2;
		    		scale.setUnitPriceWithWeightUnit(this.unitPrice[0], weightUnit, weightNumerator, weightDenominator);
				}
				else
				if (pricePerXlb)
				{
					// The 3 lb basis goes through directIO command 2001. The scaled price goes in
					// result[0] and the pound count "3" is the object.
					result[0] = (int)this.unitPrice[0];
					String param = "3";
					
					gui.displayCommandInfo(subCmd[2] + " $/3lb");
					
					scale.directIO(2001, result, param);
				}
				else
				{
					scale.setUnitPrice(this.unitPrice[0]);
				}
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd.matches("SETPRESETTARE"))
		{
			try
			{
				// tare holds the value parsed from the command's second part; without one it stays
				// 0.
				scale.setSpecialTare(ScaleConst.SCAL_SST_MANUAL, tare);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd.matches("SETPERCENTTARE"))
		{
			try
			{
				scale.setSpecialTare(ScaleConst.SCAL_SST_PERCENT, tare);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
			if(cmd.matches("SETWEIGHTEDTARE"))
			{
				try
				{
					// No argument form sets tare for SETWEIGHTEDTARE, so this branch always sends
					// 0.
					scale.setSpecialTare(ScaleConst.SCAL_SST_WEIGHTED, tare);
				}
				catch(JposException e)
				{
					displayException(e);
				}
			}
		else
		if(cmd.matches("SETPLUTEXT"))
		{
			try 
			{
				// Text is only sent when the scale reports display text capability; otherwise the
				// command does nothing.
				if(scale.getCapDisplayText() == true)
					scale.displayText(text);
					
			}
			catch (JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd.matches("fixt"))
		{
			try {
				// Flips the GUI's fixed-tare flag first, then sends the new state to freezeValue
				// item 7. The flag stays flipped even if the call fails.
				if(gui.tareWasFixed == false)
				{
					gui.tareWasFixed = true;
				}
				else
				{
					gui.tareWasFixed= false;
				}
				int item = 7;
				boolean freeze = gui.tareWasFixed;
				scale.freezeValue(item, freeze);
				gui.updateGUIButtons();
			}
			catch (JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="Syn/Asyn Mode")
		{
			// The GUI is refreshed from opMode, which ToggleOpMode leaves unchanged when the
			// switch fails.
			ToggleOpMode();
			gui.updateGUISync(opMode);
		}
		else
		if(cmd.matches("PLU1") || cmd.matches("PLU2") || cmd.matches("PLU3")
							   || cmd.matches("PLU5") || cmd.matches("PLU6")
							   || cmd.matches("PLU7"))
		{
			// Outside polling mode the GUI is disabled while the PLU runs; the result display
			// methods and displayException enable it again.
			if(currentWeightModeIsActive == false)
				gui.enableGui(false);

			// While logging is on, the PLU command stops here, after the GUI change above.
			if (gui.logIsOn )
			{
				return;
			}
			else
			{
				

			if(cmd.matches("PLU1"))
			{
				// The shared price is written under its lock; 15 scaled by 10000 gives 150000.
				synchronized (unitPrice)
				{
					unitPrice[0] = 15;
					unitPrice[0] *= 10000;
					tare = 0;
					text = "Bananas";
				}
			}
			else if(cmd.matches("PLU2"))
			{
				synchronized (unitPrice)
				{
					// 184000 is 18.4 in the 10000 scale.
					unitPrice[0] = 184000;
					tare = 100;
					text = "\u00c4pfel";
				}
			}
			else if(cmd.matches("PLU3"))
			{
				// PLU3 to PLU7 leave the shared unitPrice untouched; their own calls below send
				// their prices.
				tare = 20;
				text = "Pistachios (pr. per 100g)";
			}
			else if(cmd.matches("PLU5") || cmd.matches("PLU6"))
			{
				tare = 0;
				text = "Tomatos (graduated price)";
			}
			else if(cmd.matches("PLU7"))
			{
				tare = 10;
				text = "Beans (price per/xlb)";
			}

			try
			{
			 	if(currentWeightModeIsActive == false)
			 	{
			 		if (cmd.matches("PLU3"))
			 		{
			    		// A local variable shadows the shared unitPrice here. 255 times 100 gives
			    		// 25500, which is 2.55 per 1/10 kg.
			    		long unitPrice = 255;
			    		unitPrice *= 100;
			    		int weightUnit = ScaleConst.SCAL_WU_KILOGRAM;
			    		int weightNumerator = 1;
			    		int weightDenominator = 10;
			    		scale.setUnitPriceWithWeightUnit(unitPrice, weightUnit, weightNumerator, weightDenominator);
			    	}
			    	else
			    	if (cmd.matches("PLU5"))
			    	{
			    		// PLU5 and PLU6 send their price tables as '|'-separated text through
			    		// directIO command 25. result[0] is primed to 5000, as in the other
			    		// directIO calls.
			    		result[0] = 5000;
			    		
			 			String param = "1|2.00|0.500-0.100|1.80|1.000|1.6|2.000|1.4|3.000|1.2|4.000|1.0";

			 			gui.displayCommandInfo("Graduate Mode: " + param);
			 			
			 			scale.directIO(25, result, param);
			    	}
			    	else
			    	if (cmd.matches("PLU6"))
			    	{
			    		result[0] = 5000;
			    		
			    		String  param = "2|4.00|1.000|4.50|3.000|5.00|4.000|6.00";
			    		
			    		gui.displayCommandInfo("Slide Graduate Mode:" + param);
			    		
			    		scale.directIO(25, result , param);
			    	}
			 		else
			    	if (cmd.matches("PLU7"))
			    	{
			    		// 371 times 100 gives 37100, which the info text shows as 3.71 per 3 lb.
			    		// It is sent via command 2001, as in the SETUNITPRICE X=3LB form.
			    		result[0] = 371;
			    		result[0] *= 100;
			    		
			    		String  param = "3";
			    		
			    		gui.displayCommandInfo("3.71 $/3lb");
			    		
			    		scale.directIO(2001, result , param);
			    	}
			    	else
			    	{
				    	// PLU1 and PLU2 use the scale's own weight unit with a 1/1 basis when that
				    	// capability exists, and the plain unit price otherwise.
				    	if(scale.getCapSetUnitPriceWithWeightUnit())
				    	{
				    		int weightUnit = scale.getWeightUnit();
				    		scale.setUnitPriceWithWeightUnit(unitPrice[0], weightUnit, 1, 1);		    		
				    	}
				    	else
				    	{
				    		scale.setUnitPrice(unitPrice[0]);
				    	}
			    	}
				   
			    	if(scale.getCapDisplayText() == true)
					{
						scale.displayText(text);
					}
				   
			    	// Self-service sets the tare and runs the price calculation at once. Otherwise
			    	// only the tare is set and the result comes from a later REGISTER.
			    	if(selfService == true)
			    	{
			    		scale.setSpecialTare(ScaleConst.SCAL_SST_MANUAL, tare);
				    
						// Uses the same sync retry and async readWeight steps as the REGISTER
						// command.
						if(opMode == TRANSSYNC) {
								if(scale == null)
									return;

								// retry once while the weight is not yet available
								int nrOfAttempts = 1;
								boolean retry;
								do
								{
									retry = false;
									try {
										doPriceCalcDisplayResults();
									}
									catch(JposException e)
									{
										// Extended code 10010 or under-zero leads to one retry
										// after 100 ms, with a prompt to load the weight. A second
										// failure or any other code is shown as an error. An
										// interrupt during the wait ends retrying without a
										// message.
										if( (e.getErrorCodeExtended() == 10010) ||
												(e.getErrorCodeExtended() == ScaleConst.JPOS_ESCAL_UNDER_ZERO)){
											try {
												if(nrOfAttempts > 0)
												{
													gui.displayScaleState("Load weight");
													nrOfAttempts--;
													Thread.sleep(100);
													retry = true;
												}
												else
												{
													displayException(e);
												}
											} catch (InterruptedException ex) {
												retry = false;
												}
											}
										else
										{
											displayException(e);
										}
									}
								}
								while(retry);				
							}
							else {
								if(scale == null)
									return;

								int weightData[] = new int[1];
								// In async mode readWeight returns at once, and the result arrives
								// later through dataOccurred.
								scale .setDataEventEnabled(true);
								scale.readWeight(weightData, 5000);			
							}
				    	
						}
				    else
				    {
				    	scale.setTareWeight(tare);
				    }
			 	}
			 	else
			 	{
			 		
			 		// In polling mode the price display comes from the polling thread, so only
			 		// tare and text are sent.
			 		scale.setSpecialTare(ScaleConst.SCAL_SST_MANUAL, tare);
			 		
			 		if(scale.getCapDisplayText() == true)
					{
						scale.displayText(text);
					}
	
			 	}
			}
			catch ( JposException e)
			{
				displayException(e);
			}
		  }	
		}
		else
		if(cmd=="REGISTER")
		{
			try {
				// Runs the same price calculation as the self-service PLUs, with whatever unit
				// price and tare the scale currently holds.
				if(opMode == TRANSSYNC ) {
					if(scale == null)
						return;

					// retry once while the weight is not yet available
					int nrOfAttempts = 1;
					boolean retry;
					do
					{
						retry = false;
						try {
							doPriceCalcDisplayResults();
						}
						catch(JposException e)
						{
							if( (e.getErrorCodeExtended() == 10010) ||
									(e.getErrorCodeExtended() == ScaleConst.JPOS_ESCAL_UNDER_ZERO)){
								try {
									if(nrOfAttempts > 0)
									{
										gui.displayScaleState("Load weight");
										nrOfAttempts--;
										Thread.sleep(100);
										retry = true;
									}
									else
									{
										displayException(e);
									}
								} catch (InterruptedException ex) {
									retry = false;
									}
								}
							else
							{
								displayException(e);
							}
						}
					}
					while(retry);				
				}
				else {
					if(scale == null)
						return;

					int weightData[] = new int[1];
					scale .setDataEventEnabled(true);
					scale.readWeight(weightData, 5000);					
				}
			}
			catch ( JposException e)
			{
				 displayException(e);
			}
		}
		else
		if(cmd=="log")
		{
			result[0] = 5000;

			// The GUI flag records the state. Each click sends directIO 5 when the flag is clear
			// and 6 when it is set. The flag only changes when the call succeeds.
			if(gui.logIsOn == false)
			{
				try
				{
					scale.directIO(5, result, null);
					gui.logIsOn = true;
				}
				catch ( JposException e)
				{
					displayException(e);
				}
			}
			else
			{
				try
				{
					scale.directIO(6,result, null);
					gui.logIsOn = false;
				}
				catch ( JposException e)
				{
					displayException(e);
				}
			}
			gui.updateGUIButtons();
		}
		else
		if(cmd=="tilt")
		{
			result[0] = 5000;

			// Toggles with directIO 901 and a '|'-separated setting string. SWITCHCURRENTON and
			// SWITCHCURRENTOFF use the same command with a different first field, inside a String
			// array.
			if(gui.tiltIson== false)
			{
				try
				{
					String setting = "0|bool|true";
					scale.directIO(901,result, setting);
					gui.tiltIson=true;
				}
				catch ( JposException e)
				{
					displayException(e);
				}
			}
			else
			{
				try
				{
					String setting = "0|bool|false";
					scale.directIO(901, result, setting);
					gui.tiltIson=false;
				}
				catch ( JposException e)
				{
					displayException(e);
				}
			}
			gui.updateGUIButtons();
		}
		else
		if(cmd=="hideShow")
		{
			result[0] = 5000;

			// Sends directIO 14 when the window flag is clear and 15 when it is set.
			if(gui.weightWindowIsHidden== false)
			{
				try
				{
					scale.directIO(14,result, null);
					gui.weightWindowIsHidden=true;
				}
				catch ( JposException e)
				{
					displayException(e);
				}
			}
			else
			{
				try
				{
					scale.directIO(15, result, null);
					gui.weightWindowIsHidden=false;
				}
				catch ( JposException e)
				{
					displayException(e);
				}
			}
			gui.updateGUIButtons();
		}
		else
			if(cmd=="hideShowOpWindow")
			{
				result[0] = 5000;

				// Sends 23 when the flag is clear; clearing sends 15 and resets both hidden flags.
				if(gui.operatorWindowIshidden== false)
				{
					try
					{
						scale.directIO(23,result, null);
						gui.operatorWindowIshidden=true;
					}
					catch ( JposException e)
					{
						displayException(e);
					}
				}
				else
				{
					try
					{
						scale.directIO(15, result, null);
						gui.weightWindowIsHidden=false;
						gui.operatorWindowIshidden=false;
					}
					catch ( JposException e)
					{
						displayException(e);
					}
				}
				gui.updateGUIButtons();
			}
		else
			if(cmd=="switchFrames")
			{
				// Sends 905 with result[0] set to 1 or 0 by the flag. It then always queries
				// command 902, which fills the one-element array shown as HWND, even when the
				// switch failed.
				if(gui.switchWindow== false)
				{
					try
					{
						result[0] = 1;
						scale.directIO(905,result, null);
						gui.switchWindow=true;
					}
					catch ( JposException e)
					{
						displayException(e);
					}
				}
				else
				{
					try
					{
						result[0] = 0;
						scale.directIO(905, result, null);
						gui.switchWindow=false;
					}
					catch ( JposException e)
					{
						displayException(e);
					}
				}
				
				try
				{
					String[] windowHandle = new String[1];
					windowHandle[0] = "";
					
					scale.directIO(902, result, windowHandle);
					
					gui.displayCommandInfo("HWND: "+ windowHandle[0] );
				}
				catch ( JposException e)
				{
					displayException(e);
				}
				
				gui.updateGUIButtons();
			}
		else
		if(cmd=="Tare")
		{
			try
			{
				// Tare first unfreezes the weighted tare and then takes it. Tare and save freezes
				// first, so the tare just taken stays fixed. Both record the fixed state on the
				// GUI.
				int item = ScaleConst.SCAL_SFR_WEIGHTED_TARE;
				boolean freeze = false;
				scale.freezeValue(item, freeze);
				int mode = ScaleConst.SCAL_SST_WEIGHTED;
				int data = 0;
				scale.setSpecialTare(mode, data);
				gui.tareWasFixed = false;
				gui.updateGUIButtons();
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="Tare and save")
		{
			try
			{
				int item = ScaleConst.SCAL_SFR_WEIGHTED_TARE;
				boolean freeze = true;
				scale.freezeValue(item, freeze);
				gui.tareWasFixed = true;
				gui.updateGUIButtons();
				int mode = ScaleConst.SCAL_SST_WEIGHTED;
				int data = 0;
				scale.setSpecialTare(mode, data);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="Set zero")
		{
			try
			{
			    scale.zeroScale();
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="labeling")
		{
			// Switches between operator and price-labeling calculation modes; the GUI flag flips
			// only on success.
			if(gui.labelingIsOn)
			{
				try
				{
					int mode = ScaleConst.SCAL_PCM_OPERATOR;
					scale.setPriceCalculationMode(mode);
					gui.labelingIsOn = false;
				}
				catch(JposException e)
				{
					displayException(e);
				}

			}
			else
			{
				try
				{
					int mode = ScaleConst.SCAL_PCM_PRICE_LABELING;
					scale.setPriceCalculationMode(mode);
					gui.labelingIsOn = true;
				}
				catch(JposException e)
				{
					displayException(e);
				}

			}
			gui.updateGUIButtons();
		}
		else
		if(cmd=="Scale state")
		{
			result[0] = 5000;
			try
			{
				scale.directIO(9, result , null);
				// directIO 9 writes a state code into result[0]. Codes without a case, such as 6
				// or 7, leave the state display unchanged.
				switch(result[0])
				{
				case 0:
					gui.displayScaleState("State: Weight is valid");
					break;
				case 1:
					gui.displayScaleState("State: Error");
					break;
				case 2:
					gui.displayScaleState("State: Weight underflow");
					break;
				case 3:
					gui.displayScaleState("State: Weight is zero");
					break;
				case 4:
					gui.displayScaleState("State: Weight instable");
					break;
				case 5:
					gui.displayScaleState("State: Weight overflow");
					break;
				case 8:
					gui.displayScaleState("State: Scale in calibration mode");
					break;
				case 9:
					gui.displayScaleState("State: Tilt compensation overflow");
					break;
				case 10:
					gui.displayScaleState("State: Product extends the load plate");
					break;
				case 11:
					gui.displayScaleState("State: Display shows blanks scale not ready");
					break;
				case 12:
					gui.displayScaleState("State: Display non weight items scale not ready");
					break;
				case 13:
					gui.displayScaleState("State: Weight fixed after registration");
					break;
				case 14:
					gui.displayScaleState("State: Unload scale");
					break;
				}
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="Piece item")
		{
			result[0] = 5000;
			
				String param = "";

				boolean displayText;
				try
				{
					// The parameter depends on display text capability: with text it includes a
					// label, without it only two numbers.
					displayText = scale.getCapDisplayText();

				

				if (displayText == true) 
				{
					param = "-2.14|-2.14|Pfand";
				}
				else
			    {
					param = "2.0|4.0";
			    }
				scale.directIO(10, result, param );
				}
				catch(JposException e)
				{
					displayException(e);
				}
		}
		else
		if(cmd=="Piece item(quantity)")
		{
			result[0] = 5000;
			String param = "2.00|0|2.5|5.0|Potatoes";
			
			try
			{
				scale.directIO(12, result, param );
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="Blank screen")
		{
			result[0] = 5000;

			try
			{
				scale.directIO(13, result, null);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="Delete piece")
		{
			result[0] = 5000;

			try
			{
				scale.directIO(11, result, null);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="lw")
		{
			try
			{
				int[]  weightDataOut = new int[1];
				int[]  tareOut       = new int[1];
				int    timeout       = 2500;
		
				// Waits up to 2500 ms. Weight and tare come back scaled by 1000 and are divided
				// for display, e.g. 1234 becomes 1.234.
				scale.readLiveWeightWithTare(weightDataOut, tareOut, timeout);
		
				float liveWeight = (float)weightDataOut[0] / 1000;
				float liveTare = (float)tareOut[0] / 1000;
		
				gui.clearErrMessag();
				gui.clearGUIResult();
				gui.updateLifeWeight(liveWeight);
				gui.updateLifeTare(liveTare);
				gui.enableGui(true);
                      
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="fixp")
		{
			// The flag flips before freezeValue and stays flipped even if the call fails.
			if(gui.priceWasFixed == false)
			{
				gui.priceWasFixed = true;
			}
			else
			{
				gui.priceWasFixed= false;
			}
			try {
				scale.freezeValue(ScaleConst.SCAL_SFR_UNITPRICE, gui.priceWasFixed);
			}
			catch (JposException e)
			{
				displayException(e);
			}
			gui.updateGUIButtons();
		}
		else
		if(cmd.matches("limitweighttare"))
		{
			try
			{
				// Switching on sends the parsed limit, or 500 without an argument; switching off
				// sends 999999.
				if(gui.tareWasLimited == false)
				{
					gui.tareWasLimited = true;

					result[0] = tarelimit;

					scale.directIO(906, result, null);
				}
				else
				{
					gui.tareWasLimited = false;

					result[0] = 999999;
					scale.directIO(906, result, null);
				}
			}
			catch(JposException e)
			{
				displayException(e);
			}
			gui.updateGUIButtons();
		}
		else
		if(cmd=="tarePrio")
		{
			try
			{
				// Flips between SCAL_STP_NONE and SCAL_STP_FIRST; the GUI flag changes before the
				// call.
				if(gui.noTarePrio == false)
				{
					gui.noTarePrio = true;

					scale.setTarePrioity(ScaleConst.SCAL_STP_NONE);

				}
				else
				{
					gui.noTarePrio = false;

					scale.setTarePrioity(ScaleConst.SCAL_STP_FIRST);
				}
			}
			catch(JposException e)
			{
				displayException(e);
			}
			gui.updateGUIButtons();
		}
		else
		if(cmd=="fsdTare")
		{
			try
			{
				// Sends directIO 2000 with result[0] set to 1 or 0, following the GUI flag.
				if(gui.fsdTareEnable == false)
				{
					gui.fsdTareEnable = true;

					result[0] = 1;

					scale.directIO(2000, result, null);

				}
				else
				{
					gui.fsdTareEnable = false;

					result[0] = 0;
					scale.directIO(2000, result, null);
				}
			}
			catch(JposException e)
			{
				displayException(e);
			}
			gui.updateGUIButtons();
		}
		else
		if(cmd=="perctare")
		{
			try
			{
				// Sends a fixed percent tare of 1000. This is the same scaling SETPERCENTTARE
				// uses, so "10" there gives the same value.
				scale.setSpecialTare(ScaleConst.SCAL_SST_PERCENT, 1000);

			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else
		if(cmd=="cycletest")
		{
			// Starts a cycle test only when cycletime is positive. Stopping sets the kill flag,
			// then interrupts the sleep, so the loop exits at its next check.
			if(null == this.cycleTestThread)
			{
				if (this.cycletime > 0)
				{
					this.cycleTestThread = new CycleTestThread();
					this.cycleTestThread.start();
				}
				else
				{
				   gui.displayError("No cycle time was set");	
				}
			}
			else
			{
				this.cycleTestThread.kill();
				if(this.cycleTestThread.isAlive())
				{
					cycleTestThread.interrupt();
				}
				this.cycleTestThread = null;
			}

			// The GUI flag follows whether a thread object is held.
			gui.cycleTestIsOn = (this.cycleTestThread != null);
			
			gui.updateGUIButtons();
		}
        else
        if(cmd=="getScaleLoadInfo")
        {
			result[0] = 5000;
			try
			{
				String[] scaleInfo = new String[1];
				scaleInfo[0] = "";
				// The scale info string comes back in scaleInfo[0]; DoAuthenticate reads its DPP
				// and CSY entries from the same command.
				scale.directIO(903, result, scaleInfo );
				
				gui.displayCommandInfo("Scale Info: " + scaleInfo[0]);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
        else
        if(cmd=="getLanguageInfo")
        {
			result[0] = 5000;
			try
			{
				String[] langInfo = new String[1];
				langInfo[0] = "";
				scale.directIO(904, result, langInfo);
				
				gui.displayCommandInfo("Lang Info: " + langInfo[0]);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
        else
        if(cmd=="SWITCHCURRENTON")
        {
        	System.out.println("Switch current on");
			result[0] = 5000;
			try
			{
				String[] setting =new String[1];
				setting[0] = "1|bool|true";
				scale.directIO(901,result, setting);
			}
			catch ( JposException e)
			{
				// A failed switch hides the current panel instead of reporting the error.
				this.gui.disableCurrentPanel();
			}
			
        }
        else
        if(cmd=="SWITCHCURRENTOFF")
        {
        	System.out.println("Switch current off");
			result[0] = 5000;
			try
			{
				String[] setting =new String[1];
				setting[0] = "1|bool|false";
				scale.directIO(901,result, setting);
			}
			catch ( JposException e)
			{
				this.gui.disableCurrentPanel();
			}
			
        }
        else
        if(cmd.equals("getSerialNumber"))
        {
			result[0] = 5000;
			try
			{
				String[] serialNumber = new String[1];
				serialNumber[0] = "";
				scale.directIO(101, result, serialNumber );
				gui.displayC2CommandStatus("Serial number: " + serialNumber[0]);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
        else
        if(cmd.equals("getHardwareUsed"))
        {
			result[0] = 5000;
			try
			{
				String[] hardwareUsed =new String[1];
				hardwareUsed[0] = "";
				scale.directIO(100, result, hardwareUsed);
				gui.displayC2CommandStatus("Hardware used: " + hardwareUsed[0]);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		else 
		if(cmd.equals("retrieveStatistics"))
		{
			result[0] = 5000;
			try
			{
				String[] statistics =new String[1];
				statistics[0] = "";
				// The statistics text is returned in statistics[0] and shown as is.
				scale.retrieveStatistics(statistics);
				gui.displayC2CommandStatus(statistics[0]);
			}
			catch(JposException e)
			{
				displayException(e);
			}
		}
		
	}

	/**
	 * Reports asynchronous errors; the extended code is shown only when positive. It also enables
	 * the GUI again, which the PLU commands disable.
	 */
	public void errorOccurred(ErrorEvent e)
	{
		if(e.getErrorCodeExtended() > 0)
			gui.displayError("Jpos Scale Error: "+ e.getErrorCode() + " " + e.getErrorCodeExtended());
		else
			gui.displayError("Jpos Scale Error: "+ e.getErrorCode());
        gui.enableGui(true);
	}

	/**
	 * Closes the device in either mode and clears it, then stops both threads by interrupting them
	 * and setting their kill flags. Errors are ignored.
	 */
	public void shutDownApplication()
	{
		if(scale != null)
		{
			try
			{
				if(opMode == TRANSSYNC )
				{
					System.out.println("Shutdown Sync Modus");
					scale.close();
				}
				else
				{
					System.out.println("Shutdown async Modus");
					scale.close();
				}
				scale = null;
				
				if ( currentWeightThread != null)
				{
					try
					{
						currentWeightThread.interrupt();
						currentWeightThread.kill();                
						currentWeightThread = null;
					}
					catch(Exception e)
					{}
				}
				
				if ( cycleTestThread != null)
				{
					try
					{
						cycleTestThread.interrupt();
						cycleTestThread.kill(); 
						cycleTestThread = null;
					}
					catch(Exception e)
					{}
				}
				
			}
			catch(JposException e)
			{
			}
	    }
	}


	/**********************************************************************************
	 * END of event handling
	 *********************************************************************************/


	 private void ToggleOpMode()
	 {
		// The device is disabled while listeners, data events and async mode change, then enabled
		// again. On failure opMode keeps its old value, and a re-enable is still attempted.
		if(scale != null)
		{
			try {
				scale.setDeviceEnabled(false);
				if(opMode == TRANSSYNC)
				{
					scale.addDataListener(this);
					scale.addErrorListener(this);
					scale.setDataEventEnabled(true);
					scale.setAsyncMode(true);
					opMode = TRANSASYNC;
				}
				else
				{
					scale.removeDataListener(this);
					scale.removeErrorListener(this);
					scale.setDataEventEnabled(false);
					scale.setAsyncMode(false);
					opMode = TRANSSYNC;
				}
				scale.setDeviceEnabled(true);
			}
			catch(JposException err)
			{
			    displayException(err);
			    try
			    {
			         scale.setDeviceEnabled(true);
			    }
			    catch ( JposException e)
			    {}
			}
		}
	}

	/**
	 * method to disply the excetion on the GUI
	 */
	private void displayException(JposException err)
	{
		// Shows the code, the extended code (only when positive) and the message. It then enables
		// the GUI, so controls disabled by a PLU command come back.
		if(err.getErrorCodeExtended() > 0)
			gui.displayError( err.getErrorCode() + " " +err.getErrorCodeExtended() + " " + err.getMessage() );
		else
			gui.displayError( err.getErrorCode() + " " + err.getMessage());
		gui.enableGui(true);
	}

	/**
	 * method to show the result in GUI
	 *
	 * @in weight
	 *
	 */
	private void displayResults(float weight) throws JposException
	{
		// Reads sales price, tare and unit price from the scale and scales them like the other
		// results: prices by 10000, weights by 1000. For example, a sales price of 29900 shows as
		// 2.99.
		float salesPrice;

		salesPrice = scale.getSalesPrice();

		float tare = scale.getTareWeight();
		float unitPrice = scale.getUnitPrice();

		salesPrice /= 10000;
		unitPrice /= 10000;
		tare /= 1000;
		weight /= 1000;

		int weightUnit = scale.getWeightUnit();

		int[] precWeightArg = new int[1];
		int[] precTareArg = new int[1];
		
		GetPrecission(precWeightArg, precTareArg);

		gui.updateGUIResult(weight, tare, unitPrice, salesPrice, true, weightUnit, precWeightArg[0], precTareArg[0], this.precPrice, this.currencySymbol);
		gui.enableGui(true);
	}

	/**
	 * method to display the PriceCaculating results in the GUI
	 *
	 * @throws JposException
	 *
	 */
	private void doPriceCalcDisplayResults() throws JposException
	{
		// Blocks up to 5000 ms in doPriceCalculating, and a JposException goes to the caller's
		// retry loop. Only weight, tare, unit price and price are shown; the X outputs are
		// collected but not displayed.
		gui.clearGUIResult();
		int[] weightOut = new int[1];
		int[] tareOut = new int[1];
		long[] unitPriceOut = new long[1];
		long[] unitPriceXOut = new long[1];
		int[] weightUnitXOut = new int[1];
		int[] weightNumeratorXOut = new int[1];
		int[] weightDenominatorXOut = new int[1];
		long[] priceOut = new long[1];
		int timeout = 5000;

		scale.doPriceCalculating(weightOut, tareOut, unitPriceOut,
								 unitPriceXOut, weightUnitXOut,
								 weightNumeratorXOut, weightDenominatorXOut,
								 priceOut, timeout);
		float weight = (float)weightOut[0] / 1000;
		float tare = (float)tareOut[0] / 1000;
		double unitPrice = (double)unitPriceOut[0] / 10000;
		double price = (double)priceOut[0] / 10000;
		int weightUnit = scale.getWeightUnit();

		int[] precWeightArg = new int[1];
		int[] precTareArg = new int[1];
		
		GetPrecission(precWeightArg, precTareArg);
		
		gui.updateGUIResult(weight, tare, unitPrice, price, true, weightUnit, precWeightArg[0], precTareArg[0], this.precPrice, this.currencySymbol);
		 
		gui.enableGui(true);
	}
	
	private void GetPrecission(int[] precWeightArg, int[] precTareArg) throws JposException
	{
		// Reads "<weight>|<tare>" precision text via directIO 907, so "3|2" gives weight 3 and
		// tare 2. Without a '|' it returns early and leaves both slots as given, which is 0 in the
		// callers' new arrays. A bad number sets both to 3, but a valid tare after a bad weight
		// still overwrites the tare: "x|2" gives 3 and 2.
		int result[] = new int[2];
		result[0] = 5000;
		
		String[] datastring = new String[1];
		String   precission= "";
		
    	scale.directIO(907, result, datastring);
    	precission = datastring[0];
    	
		int beginToken = 0;
		int  nextToken = 0;
		
		String token = "";
    	
		// i counts down: 2 takes the text before the first '|', and 1 takes the rest.
		for(int i = 2; i > 0; i--)
    	{
    		beginToken = nextToken;
    		
    		if (i > 1)
    		{
    			nextToken = precission.indexOf("|", beginToken);
        		if(nextToken == -1)
        			return;
        		
        		token = precission.substring(beginToken, nextToken);
        		nextToken++;
    		}
    		else
    		{
    			token = precission.substring(beginToken);
    		}
    		
    		try
    		{
    			switch(i)
    			{
    			case 1:
    				precTareArg[0] = Integer.parseInt(token);
    				break;
    			case 2:
    				precWeightArg[0] = Integer.parseInt(token);
    				break;
    			default :break;	
    			}        			
    		}
		    catch(NumberFormatException e)
		    {
		    	//unknown values default to 3
		    	precWeightArg[0] = 3;
		    	precTareArg[0]   = 3;
		    }
    	}
	}
	
	
	
	/**
	 * Works only while authenticationDone is false. After directIO 17 succeeds, it sets the flag,
	 * switches the current feature off as SWITCHCURRENTOFF does, and reads DPP and CSY from the
	 * scale info. If command 17 fails, the flag stays false and the next command tries again.
	 */
	private void DoAuthenticate()
	{
		
		if (authenticationDone == false)
		{
			 int result[] = new int[2];
		
			 result[0] = 5000;
			
			 try
			 {
				 scale.directIO(17,result, null);
				 authenticationDone = true;
				 
				System.out.println("Switch current off");
				result[0] = 5000;
				try
				{
					String[] setting =new String[1];
					setting[0] = "1|bool|false";
					scale.directIO(901,result, setting);
				}
				catch ( JposException e)
				{
					this.gui.disableCurrentPanel();
				}
				
				
				result[0] = 5000;
				 
				try
				{
				     // the scale info is expected to contain the entries CSY (currency symbol) and DPP (decimal places of the price)
					 String[] scaleInfo = new String[1];
					 scaleInfo[0] = "";
					 scale.directIO(903, result, scaleInfo );

					 int beginIndex = 0;
					 // The DPP value runs from after the tag to the next ';', so "DPP2;" sets
					 // precPrice to 2. A non-numeric value keeps the old precision.
					 beginIndex = scaleInfo[0].indexOf("DPP", beginIndex);
					 
					 if (beginIndex>= 0)
					 {
						 int endIndex = 0;
						 beginIndex += "DPP".length();
						 endIndex = scaleInfo[0].indexOf(";", beginIndex);
						 String dpp = scaleInfo[0].substring(beginIndex, endIndex);
						 System.out.println("Nr of decimal places price: " + dpp );
						 
						 try
						 {
							 this.precPrice = Integer.parseInt(dpp);
						 }
						 catch(java.lang.NumberFormatException e)
						 {
							 
						 }
					 }
					
					 beginIndex = 0;
					 beginIndex = scaleInfo[0].indexOf("CSY", beginIndex);
					 if (beginIndex >= 0)
					 {
						 int endIndex = 0;
						 beginIndex += "CSY".length();
						 endIndex = scaleInfo[0].indexOf(";", beginIndex);
						 // CSY is taken the same way, so "CSY$;" gives "$".
						 currencySymbol = scaleInfo[0].substring(beginIndex, endIndex);
						 System.out.println("Currency Symbol: " + currencySymbol );
					 }

				}
				catch(JposException e)
				{
					displayException(e);
				}
			 }
			 
			 catch(JposException e)
				{
					displayException(e);
				};
			 
			 
		}
	}
	
	
	
	/*********************************************
	 * Subklasse 
	 *
	 */

			
			protected class CurrentWeightThread extends Thread
			{

				/**
				 * Set by kill; the polling loop checks it once per cycle.
				 */
				boolean blnMustKillIt=false;
				
				CurrentWeightThread()
				{
					blnMustKillIt=false;
				}
				
				public void kill()
				{
					blnMustKillIt=true;
				}
				

				/**
				 * Every 50 ms reads '|'-separated state, unit, tare and net weight through
				 * directIO 800. It shows them with a price computed from the shared unitPrice.
				 * Interrupts only cut the sleep short; the loop ends only through kill.
				 */
				public void run()
				{
					int result[] = new int[2];
					
					String[]   datastring = new String[1];
					String     current = "";
					
					int state=0, weightUnit=0;
					float currentTare=0, currentNetWeight=0, salesPrice=0, uPrice=0;

					String token = "";
					
					while(blnMustKillIt==false)
					{
                        try
                        {
                        	//Sleep for 50 milli seconds
                            Thread.sleep(50);
                        }
                        catch(InterruptedException e)
                        {
                        	
                        }

                        try
                        {
                        	result[0] = 5000;
                        	
				        	scale.directIO(800, result, datastring);
				        	          
				        	current = datastring[0];
				        	
				        	// Fields are taken in order: i of 4 is the state, 3 the weight unit, 2
				        	// the tare, and 1 the rest as net weight. Example: "0|2|0.100|1.234"
				        	// gives state 0, unit 2, tare 0.1 and net 1.234.
				        	int i = 4;
				        	int beginToken = 0;
				        	int  nextToken = 0;
				        	
				        	while(i > 0)
				        	{
				        		beginToken = nextToken;
				        		
				        		if (i > 1)
				        		{
				            		nextToken = current.indexOf("|", beginToken);
				            		if(nextToken == -1)
				            			break;
				            		
				            		token = current.substring(beginToken, nextToken);
				            		nextToken++;
				        		}
				        		else
				        		{
				        			token = current.substring(beginToken);
				        		}
				        		
				        		try
				        		{
				        			switch(i)
				        			{
				        			case 1:
				        				currentNetWeight = Float.parseFloat(token);
				        				break;
				        			case 2:
				        				currentTare = Float.parseFloat(token);
				        				break;
				        			case 3:
				        				weightUnit = Integer.parseInt(token);
				        				break;
				        			case 4:
				        				state = Integer.parseInt(token);
				        				break;
				        			default :break;	
				        			}
				        			
				        			
				        			i--;
				        			

				        		}
				        		catch(NumberFormatException e)
				        		{
				        			nextToken = -1;
				        			break;
				        		}
				        	}
				        	
				        	// A missing '|' or a bad number leaves nextToken at -1. This update is
				        	// then skipped and the previous display stays.
				        	if(nextToken != -1)
				        	{
					 			synchronized(unitPrice)
								{
									// Read under the same lock the writers use; converts from the
									// 10000 scale, so 29900 gives 2.99.
									uPrice = (float)unitPrice[0] / 10000;
								}
					        	
					        	// Only state 0 shows a price: net weight times unit price, so
					        	// 1.234 times 2.99 gives about 3.69. Other states show 0.0 and
					        	// pass false. Precisions are fixed at 3 here instead of being read
					        	// with GetPrecission.
					        	if(state == 0)
					        	{
					        		salesPrice = uPrice * currentNetWeight;
					        		
					        		gui.updateGUIResult( currentNetWeight, currentTare, uPrice, salesPrice, true, weightUnit, 3, 3, precPrice, currencySymbol);
					        	}
					        	else
					        	{
					        		gui.updateGUIResult( currentNetWeight, currentTare, uPrice, 0.0, false, weightUnit, 3, 3, precPrice, currencySymbol);
					        	}
				        	}
				         }
                         catch(JposException e)
                         {
                	          // A failed poll clears the result and shows the error; polling then
                	          // goes on.
                	          gui.clearGUIResult();
                	          displayException(e);
                         }
					}  
				}
				
			    /**
			     * Acts on the outer field currentWeightThread: interrupts that thread if it is
			     * alive, sets its kill flag and clears the field.
			     */
			    protected void finalize() throws Throwable 
			    {
			    	try
			    	{
					   if ( currentWeightThread != null)
					   {
							if(currentWeightThread.isAlive())
							{
								currentWeightThread.interrupt();
							}
							currentWeightThread.kill(); 
							currentWeightThread = null;
			    	   }
			    	  } finally {
			    	    super.finalize();
			    	  }
			    }	

			}
			
			/***********************************************************************************************/
			protected class CycleTestThread extends Thread
			{
				/**
				 * volatile, so kill called from the GUI thread is seen by the running loop.
				 */
				volatile boolean blnMustKillIt=false;
				
				CycleTestThread()
				{
					blnMustKillIt=false;
				}
				
				public void kill()
				{
					blnMustKillIt=true;
				}
			    
			    /**
			     * Each pass presses PLU1 or PLU2 in turn, then REGISTER, then sleeps cycletime ms,
			     * so each PLU comes round every second pass.
			     */
			    public void run() {
			    	
			    	boolean blink = false;
			    	
			    	while(blnMustKillIt==false)
					{
                        try
                        {
                        	if (false == blink)
                        	{
                        		blink = true; 
                        		gui.SetTestButtonPLU1();
                        		gui.SetTestButtonRegister();
                        	}
                        	else
                        	{
                        		blink = false;
                        		
                        		gui.SetTestButtonPLU2();
                        		gui.SetTestButtonRegister();
                        	}
                        	
                            // cycletime is read on every pass; an interrupt wakes the sleep early,
                            // and the kill flag is checked next.
                            Thread.sleep(cycletime);
                        }
                        catch(InterruptedException e)
                        {
                        	// nothing to do if the thread is interrupted
                        }
				    }
			    }  	

			    protected void finalize() throws Throwable 
			    {
			    	try
			    	{
							// Ends this cycle test thread only; the weight polling thread goes on.
							if(isAlive())
							{
								// Interrupting wakes a sleeping run loop so it sees the kill flag
								// without waiting out cycletime.
								interrupt();
							}
							kill(); 
			    	  } finally {
			    	    super.finalize();
			    	  }
			    }	

			}


}

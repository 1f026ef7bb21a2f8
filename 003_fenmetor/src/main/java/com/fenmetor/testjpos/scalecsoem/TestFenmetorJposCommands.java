/*
 * Drives a JavaPOS Scale from button clicks. The GUI sends each click's action command to
 * actionPerformed, which turns it into Scale property calls, readWeight or numbered directIO
 * commands, and writes results or errors back through the GUI. initScale opens, claims and enables
 * the device once, in synchronous or asynchronous mode. ToggleOpMode later adds or removes the
 * data and error listeners while the device is briefly disabled, and shutDownApplication undoes
 * whichever setup opMode says is active. In asynchronous mode readWeight returns at once and the
 * weight arrives through dataOccurred.
 */
package com.fenmetor.testjpos.scalecsoem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jpos.JposException;
import jpos.Scale;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;

public class TestFenmetorJposCommands implements ErrorListener, DataListener, ActionListener, ShutDown
{
	/**
	 * Either TRANSSYNC or TRANSASYNC; initScale, ToggleOpMode and shutDownApplication all branch
	 * on it, so it must match whether the listeners are currently registered.
	 */
	private int opMode;
	/**
	 * Gates actionPerformed: while false, every command except ID is replaced by a DoAuthenticate
	 * call. It is set by the constructor for two logical names, or by DoAuthenticate once directIO
	 * 17 returns without throwing.
	 */
	private boolean authenticationDone = false;
	
	/**
	 * Null until initScale runs, and null again after a complete shutDownApplication; initScale
	 * creates it only when null.
	 */
	private Scale scale;
	private TestFenmetorJposGUI gui;  
	static final int TRANSSYNC = 0;
	static final int TRANSASYNC = 1;
	
	/**
	 * Mirrors of device toggles; each flips only after its directIO call returns without throwing,
	 * and then updateGUIButtons redraws the button labels.
	 */
	boolean showLogIsOn = false;
	boolean priceLabelingIsOn = false;
	boolean weightWindowIshidden = false;
  private String logicalName;
	
	/**
	 * The GUI is built and shown before any device exists, with a zeroed result in synchronous
	 * mode; the scale itself is opened only by initScale.
	 */
	public TestFenmetorJposCommands(String logicalName)
	{	
		opMode = TRANSSYNC; // By default we select a sync operation
		
	  // Create the GUI
    gui = new TestFenmetorJposGUI(this);
				
		// initialize the Scales object 
		scale = null;
		
		// Update the GUI 
		gui.updateGUISync(opMode);	
		gui.updateGUIResult(0.0f, 0.0f, 0.0f, 0.0f);
		
		// Kept for initScale, which passes it to Scale.open.
		this.logicalName = new String(logicalName);
		// For these two logical names authentication counts as already done, so DoAuthenticate
		// never sends directIO 17 for them.
		if(logicalName.equals("BizerbaScaleCS1") ||
			 logicalName.equals("BizerbaScaleCS300SD1")) {
			System.out.println("selected CS");
		  authenticationDone = true;
		}
		
	}
    
  /**
   * Asynchronous path: after readWeight in TRANSASYNC mode the weight comes back as the event
   * status, in thousandths of the weight unit, and displayResults reads price and tare from the
   * scale to complete the display.
   */
  public void dataOccurred(DataEvent e)
  {
  	System.out.println("Asynch Data aoccured");
	  try
	  { 
	  	System.out.println("Asynch: ");  	  	
	  	displayResults(e.getStatus());
	  }
	  catch(JposException err) 
	  { 
	  	System.out.println(err.getErrorCode() + " " + err.getMessage());
	  	displayException(err);
	  }
  }

  /**
   * Opens, claims and enables the scale in the current operation mode.
   */
  public void initScale()
  {
  	// Only the first call builds and opens a Scale; later calls leave the existing instance
  	// untouched, so switching modes afterwards goes through ToggleOpMode.
  	if (scale == null)
  	{
  	  scale = new Scale();
  	  
	  	try
	  	{ 
	  		// claim waits up to 500 ms for exclusive access; the device must be claimed before it
	  		// can be enabled.
	  		if (opMode == TRANSSYNC)  // synchronous: no listeners needed
	  		{ 
	  		  scale.open(logicalName);
	  		  scale.claim(500);
	  			scale.setDeviceEnabled(true);
	  		}
	  		else //register asynchronous listeners
	  		{ 
	  			// Listeners added here are removed again in shutDownApplication or ToggleOpMode;
	  			// opMode records which case applies.
	  			scale.addDataListener(this);
		  	  scale.addErrorListener(this);
		  	  
		  	  scale.open(logicalName);
		  	  scale.claim(500);
		  	  	  	  
		  	  scale.setDeviceEnabled(true);
		  	  // DataEventEnabled lets queued data events be delivered; AsyncMode makes readWeight
		  	  // return at once instead of blocking.
		  	  scale.setDataEventEnabled(true);	  	
		  	  scale.setAsyncMode(true);	  	  
		    }	
	  		// Authentication runs after the device is enabled, in either mode; a JposException
	  		// from open onward skips it and is shown as an error.
	  		DoAuthenticate();
	  	}
	  	catch(JposException e) { displayException(e); }
   	}
  }
   
  /**
   * Dispatches on the action command: GUI buttons with no explicit command send their label, so
   * the strings compared here must equal those labels. A command that no branch matches only
   * clears the result display.
   */
  public void actionPerformed(ActionEvent event) 
  { 
    // Shared in/out buffer for the directIO calls below: element 0 is preset to 5000 before each
    // call, and the Scale state branch reads the reply back from the same element.
    int[] result = new int[2];
    long[] pieceTotal = new long[1]; 
        
  	String cmd = event.getActionCommand();
  	System.out.println("Action: " + cmd);
  	// Resetting the result also turns the message line back to green and empty, so an earlier
  	// error disappears as soon as any button is pressed.
  	gui.updateGUIResult(0.0f, 0.0f, 0.0f, 0.0f);
  	
  	// ID is tested before the authentication gate, so the service description can be shown even
  	// when no other command is allowed yet.
  	if(cmd == "ID") {
	  	try {
	  		gui.displayScaleState(scale.getDeviceServiceDescription());
      } catch (JposException e) {
   	    e.printStackTrace();
      }
  	}	else if (authenticationDone == false) {
  	    // The pressed command is not carried out; it only retries authentication, so the user must
  	    // press it again afterwards.
  	    DoAuthenticate();
 		
  	} else if (cmd == "Syn/Asyn Mode") 
  	{ 
  	  // The mode label shows whatever opMode ends up as, including when the switch failed.
  	  ToggleOpMode();
  	  gui.updateGUISync(opMode);
    }
  	else if (cmd == "PLU1" || cmd =="PLU2" || cmd =="PLU3"|| cmd =="PLU4") 
  	{
  	  gui.enableGui(false);	
  		
  		if(cmd == "PLU1"||cmd =="PLU2"||cmd =="PLU3"|| cmd =="PLU4") {
  			
  			// If Log is on don't transfer anything
  			if(showLogIsOn) {
  			   // While the log is on, the click ends here before any transfer, leaving the result
  			   // display cleared.
  			   return;
  			}
			
  			long testUnitPrice;
  			int testTare; 
  			String testDescription; 
  			
  		  //select product name
  		  if(cmd == "PLU1") {
  		  	testUnitPrice = 150000;
  		  	testTare = 0;
  		  	testDescription = "Bananas";
  		  }
  		  else if(cmd == "PLU2") {
  		  	testUnitPrice = 184000;
  		  	testTare = 10; 
  		  	testDescription = "\u00c4pfel";
  		  }
  		  else if(cmd == "PLU3") {
  		  	testUnitPrice = 143000;
  		  	testTare = 20;
  		  	testDescription = "Kiwi";
  		  }
  		  else {
  		  	testUnitPrice = 193000;
  		  	testTare = 0; 
  		  	testDescription = "Tomatos";
  		  }
  			      
  			try
  			{
  			  // Synchronous path: readWeight blocks for up to 5000 ms and fills weight_data[0],
  			  // which is displayed directly.
  			  if(opMode == TRANSSYNC && scale != null)  // do a synchronus PLU transfer
          {
  				  int[] weight_data = new int[1];
  				  scale.setUnitPrice(testUnitPrice); 	 
  				  scale.setTareWeight(testTare);
  				  if(scale.getCapDisplayText() == true) { 
  				  	scale.displayText(testDescription);		
					  }
  				  scale.readWeight(weight_data, 5000);
            displayResults(weight_data[0]);  	     	
  				}
				  else if(scale != null)
				  {
					  int[] weight_data = new int[1];	        	

					  scale.setUnitPrice(testUnitPrice);
					  scale.setTareWeight(testTare);
					  if(scale.getCapDisplayText() == true) {
						  scale.displayText(testDescription);
					  }
					  // Set again before each read because a JavaPOS service clears
					  // DataEventEnabled after delivering a data event; without it, the result of
					  // this read would never reach dataOccurred.
					  scale.setDataEventEnabled(true);		
					  // Returns immediately in asynchronous mode, leaving weight_data unused; the
					  // weight arrives later through dataOccurred.
					  scale.readWeight(weight_data, 5000);
        }
  			}
	  	  catch(JposException err) { displayException(err); }
      }
    } 
  	else if (cmd == "log")  // display log
  	{ 
      // Command 5 is sent while the log flag is off and 6 while it is on; the flag flips only if
      // the call returns without throwing.
      result[0] = 5000;
      if(showLogIsOn == false) {
       	try{ scale.directIO(5, result, null); showLogIsOn = true; }
	    	catch(JposException err) { displayException(err); }
      }
      else {
        try{ scale.directIO(6, result, null); showLogIsOn = false; }
        catch(JposException err) { displayException(err); }
      }
      gui.updateGUIButtons(showLogIsOn, priceLabelingIsOn, weightWindowIshidden);
    } 
  	else if (cmd == "hideShow") // hide or show weight window
  	{ 
      // Command 14 is sent while the weight window is shown and 15 while it is hidden, with the
      // same flip-on-success rule as the log toggle.
      result[0] = 5000;
      if(weightWindowIshidden == false) {
       	try{ scale.directIO(14, result, null); weightWindowIshidden = true; }
      	catch(JposException err) { displayException(err); }
      }
      else {
        try{ scale.directIO(15, result, null); weightWindowIshidden = false; }
        catch(JposException err) { displayException(err); }
      }
      gui.updateGUIButtons(showLogIsOn, priceLabelingIsOn, weightWindowIshidden);
    } 
  	else if (cmd == "labeling")  // toggle price labeling
  	{ 
      
      // Both states use directIO 18 and are told apart by the string argument: "0" when labeling
      // is on, "1" when it is off.
      if(priceLabelingIsOn == true) {
        result[0] = 5000;
       	try{ scale.directIO(18, result, "0"); priceLabelingIsOn = false; }
      	catch(JposException err) { displayException(err); }
      }
      else {
        result[0] = 5000; 
        try{ scale.directIO(18, result, "1"); priceLabelingIsOn = true; }
        catch(JposException err) { displayException(err); }
      }
      gui.updateGUIButtons(showLogIsOn, priceLabelingIsOn, weightWindowIshidden);
    } 
  	else if (cmd == "Tare") 
  	{ 
    	result[0] = 5000;
     	try{ scale.directIO(2, result, null); }
    	catch(JposException err) { displayException(err); }
    }
   	else if (cmd == "Tare and save") 
  	{ 
    	result[0] = 5000;
     	try{ scale.directIO(3, result, null); }
    	catch(JposException err) { displayException(err); }
    }
   	else if (cmd == "Set zero") 
  	{ 
    	try{ scale.zeroScale(); }
    	catch(JposException err) { displayException(err); }
    }
  	else if (cmd == "Scale state")  // display state
  	{ 
  		result[0] = 5000;
  	 	try
  	 	{ 
  	 		scale.directIO(9, result, null);
  	 		// directIO 9 replaces result[0] with a state code; codes not listed here, for example
  	 		// 5, leave the message line empty and green as it was reset at the start of this
  	 		// method.
  	 		switch(result[0]) {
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
  	 		case 9:
  	 			gui.displayScaleState("State: Tilt compensation overflow");				
  	 		  break;
  	 		}
  	  }
  	  catch(JposException err) { displayException(err); }
     } 
   	 else if (cmd == "Piece item")
   	 { 
 		result[0] = 5000;
 		String pieceData;
 		
 		try {
 			// Which piece string is sent depends only on whether the device reports
 			// CapDisplayText; fields are separated by '|'.
 			if(scale.getCapDisplayText() == true) {
 				pieceData = "-2.14|-4.28|Mustard";
 			}
 			else {
 				pieceData = "2.0|4.0";
 			}
 			scale.directIO(10, result,pieceData);
 		}
 	    catch(JposException err) { displayException(err); }
 	 }
   	 else if (cmd == "Piece item(quantity)")
   	 { 
  		result[0] = 5000;
  		String pieceData = "2.00|0|2.5|5.0|Potatoes";
  		
  		try {
  			scale.directIO(12, result, pieceData);
 		}
 	    catch(JposException err) { displayException(err); }
  	 }
   	 else if (cmd == "Blank screen") 
  	{ 
    	result[0] = 5000;
     	try{ scale.directIO(13, result, null); }
    	catch(JposException err) { displayException(err); }
    }   	 
   	 else if (cmd == "Delete piece") 
   	 { 
     	result[0] = 5000;
      	try{ scale.directIO(11, result, null); }
     	catch(JposException err) { displayException(err); }
     }   	 
  	else if (cmd == "lw")  // display live weight 
  	{
      try {
    		// Live weight is in thousandths of the weight unit, so a reading of 1250 shows as
    		// 1.250; the tare cell is left empty and both prices show 0.00.
    		float weight = scale.getScaleLiveWeight();     
    		weight = weight / 1000;
    		gui.updateGUIResult(weight, 0.0f, 0.0f, 0.0f);
   			gui.enableGui(true);
      } catch (JposException err) { displayException(err); }     
    } 
  }

  /**
   * Asynchronous error path; the extended code is appended only when it is positive.
   */
  public void errorOccurred(ErrorEvent e)
  { 
    	if(e.getErrorCodeExtended() > 0) {
    		gui.displayError("Jpos Scale Error: " + e.getErrorCode() + " " + e.getErrorCodeExtended());		
    	}
    	else {
    		gui.displayError("Jpos Scale Error: " + e.getErrorCode()); 
    	}

    	gui.enableGui(true); 
  }
  
  /**
   * Undoes initScale in reverse order: disable, release the claim, close. Any JposException ends
   * the sequence without a message and leaves scale non-null, so a later call repeats the attempt.
   */
  public void shutDownApplication()
  {
  	if(scale != null) {
  	  try{
  	  	if (opMode == TRANSSYNC)  // synchronous mode: no listeners registered
  	  	{ 
  			  System.out.println("Shutdown Sync Modus");
  			  scale.setDeviceEnabled(false);
  			  scale.release();
  			  scale.close();
  	  	}
  	  	else // de-register asynchronous listeners
  	  	{ 
  	  		System.out.println("Shutdown async Modus");
  		  	scale.setDeviceEnabled(false);
  		  	scale.removeDataListener(this);
  			scale.removeErrorListener(this);
  			scale.release();
  			scale.close();
  	  	}
  	    // Cleared only after close succeeds, so a later initScale builds a fresh Scale.
  	    scale = null;			
  	  } catch (JposException err) {}    
  	}
  }
 
  /**
   * Switches between synchronous and asynchronous operation.
   */
  private void ToggleOpMode() 
  { 
  	// Without an opened scale nothing changes, and opMode stays as it was.
  	if(scale != null) 
  	{ 
  	  try
  	  { 
  	  	// The device is disabled while listeners and AsyncMode change, and enabled again at the
  	  	// end.
  	  	scale.setDeviceEnabled(false);
  		  if (opMode == TRANSSYNC) // register asynchronous listeners
  		  {
  			  scale.addDataListener(this);
  			  scale.addErrorListener(this);
  			  scale.setDataEventEnabled(true);	  	
  			  scale.setAsyncMode(true);	
  			  // opMode flips only after every call in its branch succeeds, so after an exception
  			  // it still names the old mode even if some listeners were already added or removed.
  			  opMode = TRANSASYNC;
  		  }
  		  else //de-register asynchronous listeners
  		  { 
  		    scale.removeDataListener(this);
  		    scale.removeErrorListener(this);
  		    scale.setDataEventEnabled(false);	  
  		    scale.setAsyncMode(false);
  		    opMode = TRANSSYNC;
  		  }
  		  scale.setDeviceEnabled(true);
  		} catch (JposException err) 
  		{
  			displayException(err);
  			// Tries to re-enable the device after a failed switch; a second failure is ignored.
  			try {scale.setDeviceEnabled(true);} catch (JposException err1) {}
    	} 
  	}	
  }
 
  /**
   * Shows the exception on the message line in red, adding the extended code only when it is
   * positive, and re-enables the frame's top-level buttons.
   */
  private void displayException(JposException err)
  {
   	if(err.getErrorCodeExtended() > 0) {
   		gui.displayError(err.getErrorCode() + " " + err.getErrorCodeExtended() + " " + err.getMessage());
    }
   	else {
   		gui.displayError(err.getErrorCode() + " " + err.getMessage());    		
   	}
   	gui.enableGui(true);
  }

  /**
   * Takes the weight in thousandths of the unit and reads the other values from the scale at that
   * moment. Prices are divided by 10000 and weights by 1000, so a weight of 2000 and a sales price
   * of 300000 show as 2.000 and 30.00.
   */
  private void displayResults(float weight) 
	  throws JposException
  {
    float totalPrice, tare, unitPrice;
      	
  	totalPrice = scale.getSalesPrice();
  	tare = scale.getTareWeight();
    unitPrice = scale.getUnitPrice();
    
	totalPrice = totalPrice / 10000;
    unitPrice = unitPrice / 10000;
    tare = tare / 1000;
    weight = weight/1000;
    
    gui.updateGUIResult(weight, tare, unitPrice, totalPrice);    	   
    gui.enableGui(true);		
  }

  /**
   * Sends directIO 17 only until it first succeeds; after that the call does nothing. A failure is
   * shown as an error and leaves the flag false, so the next button press retries.
   */
  private void DoAuthenticate()
  {
	  if(authenticationDone == false)
	  {
		  int[] result = new int[2];
		  result[0] = 5000;
		  try
		  { 
			  scale.directIO(17, result, null); 
			  authenticationDone = true;
		  }
		  catch(JposException err) { displayException(err); }
	  }
  }
   
}

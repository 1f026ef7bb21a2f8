/*
 * Drives a JavaPOS POSPrinter device through several test scenarios. Each run method creates a
 * POSPrinter and registers this object for status, error, output-complete and direct-IO events. It
 * then opens a logical device by name, claims and enables it, and prints. main invokes only run,
 * which prints a bitmap read from a file through printMemoryBitmap; runEpson, run_old,
 * runAsyncTest and run2 are further scenarios callable on the same object. In async mode each
 * print call is queued and later raises an OutputCompleteEvent, which outputCompleteOccurred
 * counts in the shared volatile field completed; the run methods poll that field in sleep loops to
 * wait for the printer. PrintBon issues a fixed set of print calls, and LongTimeToString formats
 * the nanoTime differences measured around them.
 */
package com.fenmetor.jpos.PosPrinter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.POSPrinterControl111;
import jpos.POSPrinterControl113;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class PosPrinterTest implements StatusUpdateListener, OutputCompleteListener,ErrorListener,DirectIOListener
{
	public static void main(String[] args) {
		PosPrinterTest printerTest = new PosPrinterTest();

		// Only the run scenario executes; the other public scenarios must be called explicitly to
		// take part.
		printerTest.run();
		printerTest = null;
	}
	
	/**
	 * Splits a nanosecond duration into seconds, milliseconds, microseconds and nanoseconds by
	 * stripping the remainder modulo each divider in turn, then prints each part zero-padded.
	 * Example: 1234567890 ns gives s=1, ms=234, mk=567, ns=890, so the result is
	 * "sek:001,234567890".
	 */
	private String LongTimeToString(Long time)
	{
		String res = "";
		Long mk,ms,s;
		Long divider = 1000000000L; // nanoseconds per second
		s = time - time % divider;
		time = time - s;
		s = s / divider; // s = time in sec
		divider = 1000000L;
		ms = time - time % divider;
		time = time - ms;
		ms = ms / divider;
		divider = 1000L;
		mk = time - time % divider;
		time = time - mk;
		mk = mk / divider;
		long ns = time;
		long m = s / 60;
		s = s - (m * 60);
		// Builds the pattern %03d, so every field is padded to three digits; for example, 5 ms
		// becomes 005.
		String format = String.format("%%0%dd", 3);
		res = res + "sek:" + String.format(format, s);
		res = res + "," + String.format(format, ms);
		res = res + "" + String.format(format, mk);
		res = res + "" + String.format(format, ns);
		return res;
	}
	
	/**
	 * Prints two page-mode labels or two bons on station 0 and reports on stdout how long the
	 * calls took; in async mode this covers only queuing, in sync mode it covers the printing
	 * itself. The non-ticket branch makes six print calls, which is the number of
	 * OutputCompleteEvents run_old waits for after an async bon.
	 */
	private Long PrintBon(POSPrinterControl113 prn,String text,boolean ticket) throws JposException
	{
		long t3,t1,t2;
		t1 = java.lang.System.nanoTime();
		System.out.print(text);

		// The same image file is registered as bitmap 100 for the label branch and printed
		// directly from the file in the bon branch.
		String bild = "D:/user/tester/tfs_wa/RetailOEM/OEMPrinter/tests/bldlib_TestApp/Test_data/rect.jpg";
		// bitmap number, station, file, width, alignment
		prn.setBitmap(100, 0, bild, POSPrinterConst.PTR_BM_ASIS, 350);
		
		if (ticket)
		{
			// label printing in page mode
			prn.pageModePrint(POSPrinterConst.PTR_PM_PAGE_MODE);        
			prn.printNormal(0, "^[74;Label 1");
			prn.printNormal(0, "^[31;\u001B|*34Rs104h000w300a-2t-13d1122334455667e");
			// ESC|100B is the UnifiedPOS sequence for printing stored bitmap number 100, so the
			// setBitmap call above must run first.
			prn.printNormal(0, "^[51;\u001B|100B");        
			// Prints the first label while staying in page mode for the second; PTR_PM_NORMAL
			// afterwards leaves page mode.
			prn.pageModePrint(POSPrinterConst.PTR_PM_PRINT_SAVE);
	
			prn.printNormal(0, "^[74;Label 2");
			prn.printNormal(0, "^[31;\u001B|*34Rs104h000w300a-2t-13d1122334455667e");
			prn.printNormal(0, "^[51;\u001B|100B");        
			prn.pageModePrint(POSPrinterConst.PTR_PM_NORMAL);
		}
		else
		{
			// normal-print 
			prn.printNormal(0, "Ticket 1");
			// The symbology is EAN-13, so the data is 13 digits.
			prn.printBarCode(0, "1122334455667", POSPrinterConst.PTR_BCS_EAN13, 1, 300, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW); // symbology, height, width, alignment, text position
			prn.printBitmap(0, bild, POSPrinterConst.PTR_BM_ASIS, POSPrinterConst.PTR_BM_RIGHT); // width, alignment
	
			prn.printNormal(0, "Ticket 2");
			prn.printBarCode(0, "1122334455667", POSPrinterConst.PTR_BCS_EAN13, 1, 300, POSPrinterConst.PTR_BC_CENTER, POSPrinterConst.PTR_BC_TEXT_BELOW);
			prn.printBitmap(0, bild, POSPrinterConst.PTR_BM_ASIS, POSPrinterConst.PTR_BM_RIGHT);
		}

		
		t2 = java.lang.System.nanoTime();
		t3 = t2 - t1;
		System.out.println(" used " + LongTimeToString(t3));
		
		// A fresh timestamp taken after the console output, so the stdout write is not counted in
		// the callers' wait measurements.
		return java.lang.System.nanoTime();
	}

	/**
	 * Runs three synchronous prints, then 30 asynchronous prints spaced 100 ms apart, then waits
	 * until 30 OutputCompleteEvents are counted before three more synchronous prints. completed is
	 * not reset here, so the wait matches only when the counter starts at 0, as it does when this
	 * is the first scenario run on the object.
	 */
	public void runEpson()
	{
        try
        {
        	POSPrinterControl111 prn = new POSPrinter(); 
    		prn.addStatusUpdateListener(this);        
    		prn.addErrorListener(this);
    		prn.addOutputCompleteListener(this);
    		prn.addDirectIOListener(this);
        	
    		try
    		{
    			Thread.sleep(100);
    		} catch (InterruptedException e1) 
    		{
    			e1.printStackTrace();
    		}
    		
    		try
    		{
    			Thread.sleep(10);
    			prn.open("EpsonPOSPrinter");
    			
    			// claim takes a timeout in milliseconds and must succeed before setDeviceEnabled,
    			// since only the claimant may enable the device.
    			prn.claim(10);
    			prn.setDeviceEnabled(true);
	        
    			// These prints on the receipt station run synchronously because async
    			// mode is not yet enabled.
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello1\n");
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello2\n");
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello3\n");

    			// From here each printNormal returns once queued, and each one later raises an
    			// OutputCompleteEvent that increments completed.
    			prn.setAsyncMode(true);
			
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello4\n");
    			Thread.sleep(100);
    			// Asks the service for a StatusUpdateEvent when the output queue drains; the flag
    			// is cleared once that event fires, so it is set again after later prints.
    			prn.setFlagWhenIdle(true);
    			
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello5\n");
    			Thread.sleep(100);
    			prn.setFlagWhenIdle(true);

    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello6\n");
    			Thread.sleep(100);
    			prn.setFlagWhenIdle(true);

    			// Hello4, Hello5 and Hello6 plus Hello10 through Hello270 in steps of 10 make 30
    			// queued prints, matching the 30 completions the loop below waits for.
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello10\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello20\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello30\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello40\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello50\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello60\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello70\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello80\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello90\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello100\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello110\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello120\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello130\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello140\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello150\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello160\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello170\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello180\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello190\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello200\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello210\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello220\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello230\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello240\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello250\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello260\n");
    			Thread.sleep(100);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello270\n");
    			Thread.sleep(100);

    			prn.setAsyncMode(false);
    			try
    			{
					// Polls every 100 ms until exactly 30 completions have arrived; completed is
					// unboxed for the numeric comparison, and if fewer events come the loop keeps
					// spinning. i is only a counter.
					for(int i=0;completed != 30;++i)
					{
						Thread.sleep(100);
						// Clears FreezeEvents on every pass so that event delivery is not held
						// back while waiting.
						prn.setFreezeEvents(false); // unfreeze the events
					}
				} catch (InterruptedException e1) 
				{
					e1.printStackTrace();
				}
    			
    			// Async mode is off again, so these calls return only after printing.
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello7\n");
    			prn.setFlagWhenIdle(true);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello8\n");
    			prn.setFlagWhenIdle(true);
    			prn.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello9\n");
    			prn.setFlagWhenIdle(true);

	        // Disable, release, close reverses the opening order; an exception in any earlier step
	        // skips all three.
	        prn.setDeviceEnabled(false);

	        prn.release();
	        prn.close();
	        
    		} catch (InterruptedException e) 
    		{
				e.printStackTrace();
			}
        } catch (JposException e) 
        {
        	e.printStackTrace();
        }
        System.out.println("EOP");
        
    	
	}
	
	/**
	 * Checks that AsyncMode can be switched right after open and survives claim and enable, then
	 * prints one memory bitmap while async mode is on and switches back to sync before releasing
	 * the device.
	 */
	public void run()
	{
        try
        {
        	POSPrinterControl113 prn = new POSPrinter();
    		prn.addStatusUpdateListener(this);        
    		prn.addErrorListener(this);
    		prn.addOutputCompleteListener(this);
    		prn.addDirectIOListener(this);
    		prn.open("BizerbaPOSPrinter1");
    		boolean asyncMode = prn.getAsyncMode();
     		// assert runs only with -ea; without it these mode checks are skipped and the test
     		// continues regardless.
     		assert(asyncMode == false);
    		prn.setAsyncMode(true);
    		asyncMode = prn.getAsyncMode();
    		assert(asyncMode == true);

    		prn.claim(10);
    		
    		
    		// RecEmpty is read after claim and printed without being checked.
    		boolean recEmpty = prn.getRecEmpty();
    		System.out.println(recEmpty);
    		
     		asyncMode = prn.getAsyncMode();
    		assert(asyncMode == true);
 
     		prn.setDeviceEnabled(true);
    		boolean enabled = prn.getDeviceEnabled();
    		assert(enabled == true);
    		
			//- Bild einlesen
			File f = new File("D:/user/tester/tfs_wa/RetailOEM/releases/current_release/posprinter/test_data/pretest_calls/phala.png");
			// The buffer is sized from the file length; for a missing file the length is 0, so an
			// empty array reaches printMemoryBitmap after the exception is printed.
			byte[] bildData = new byte[(int) f.length()];
			try (FileInputStream in = new FileInputStream(f)) {
			       in.read(bildData);
			 } catch (FileNotFoundException e) {
			      e.printStackTrace();
			 } catch (IOException e) {
			      e.printStackTrace();
			 }
    		// print from memory: station, data, type, width, alignment
			prn.printMemoryBitmap(0, bildData, 0, POSPrinterConst.PTR_BM_ASIS, POSPrinterConst.PTR_BM_CENTER);
    		
     		prn.setAsyncMode(false); // now all print commands are in synchron mode

    		asyncMode = prn.getAsyncMode();
	    	assert(asyncMode == false);

    		// An exception from any printer call jumps straight to the catch, so release and close
    		// are reached only when every call above succeeded.
    		prn.release();
    		prn.close();
   	}
    catch (JposException e) 
    {
    	e.printStackTrace();
    }

	}	
	
	
	/**
	 * Timing scenario: after directIO setup it prints two labels in async mode, a bon in sync mode
	 * and a bon in async mode. It then prints a bon inside a sync transaction and one inside an
	 * async transaction, pausing one second between parts. Each async part resets completed and
	 * polls it to measure how long the printer needed after PrintBon returned.
	 */
	public void run_old()
	{
        try
        {
        	POSPrinterControl113 prn = new POSPrinter();
    		prn.addStatusUpdateListener(this);        
    		prn.addErrorListener(this);
    		prn.addOutputCompleteListener(this);
    		prn.addDirectIOListener(this);
    		
    		try
    		{
    			Thread.sleep(100);
    		} catch (InterruptedException e1) 
    		{
    			e1.printStackTrace();
    		}
    		prn.open("BizerbaPOSPrinter1");
     		boolean asyncMode = prn.getAsyncMode();
     		assert(asyncMode == false);
    		prn.setAsyncMode(true);
    		asyncMode = prn.getAsyncMode();
    		assert(asyncMode == true);

    		prn.claim(10);
    		
    		
    		boolean recEmpty = prn.getRecEmpty();
    		System.out.println(recEmpty);
    		
     		asyncMode = prn.getAsyncMode();
    		assert(asyncMode == true);
 
     		prn.setDeviceEnabled(true);
    		boolean enabled = prn.getDeviceEnabled();
    		assert(enabled == true);
    		
     		prn.setAsyncMode(false); // now all print commands are in synchron mode

    		asyncMode = prn.getAsyncMode();
	    	assert(asyncMode == false);

	    	//- benutzerdefinierte Funktionen (directIO)
    		int[] diodata = new int [1];
    		String[] diostr = new String[1];
    		diostr[0]="";
    		diodata[0] = 0;
    		diostr[0] = "D:/user/tester/tfs_wa/RetailOEM/OEMPrinter/tests/Referenzetiketten/ref001_mit_rev.xml";
    		// directIO passes the arrays by reference, so the service can write results back into
    		// diodata[0] and diostr[0]; the asserts check the value left there.
    		prn.directIO(4, diodata, diostr);
    		assert (diodata[0] == 0);
    		
    		diostr[0] = "";
    		diodata[0] = 1;
    		prn.directIO(19, diodata, diostr);
    		assert (diodata[0] == 0);
	    	
    		//- transaction-printing
    		prn.transactionPrint(0, POSPrinterConst.PTR_TP_NORMAL);
    		Long t3=(long) 0;
      	    // direct-printing (callback calls onOutputComplete) with 2 commands
    		prn.setAsyncMode(true);
    		asyncMode = prn.getAsyncMode();
	    	assert(asyncMode == true);
  	    	// Reset before each part so the wait condition counts only this job's events.
  	    	completed=0;
			t3 = PrintBon(prn,"Label 2... 2 steps",true);
	    	prn.setFlagWhenIdle(true);
		    	try
		    	{
		    		Integer i=0;
		    		// Polls every 100 ms until the counter is exactly 55; it rises by one per
		    		// event, so it cannot jump past that value, but the loop keeps spinning if
		    		// fewer events arrive.
		    		while(completed != 55)
		    		{
						Thread.sleep(100);
			    		++i;
			    	}
				} catch (InterruptedException e1) 
				{
					e1.printStackTrace();
				}
			// t3 is the time PrintBon returned, so this measures only the wait for output
			// completion.
			Long t2 = java.lang.System.nanoTime();
			Long t1 = t2 - t3;
			System.out.println("waited:" + LongTimeToString(t1));
			
			prn.setAsyncMode(false);
			asyncMode = prn.getAsyncMode();
	    	assert(asyncMode == false);

			// One-second pause between parts; an interrupt just shortens it.
			try {Thread.sleep(1000);} catch (InterruptedException e2){}
			
			//- synchron-printing
			prn.setAsyncMode(false);
			asyncMode = prn.getAsyncMode();
			assert(asyncMode == false);

			prn.transactionPrint(0, POSPrinterConst.PTR_TP_NORMAL);
  	    	completed=0;
	    	// In sync mode PrintBon returns only after its six calls are done, so the waited time
	    	// here covers little more than setFlagWhenIdle.
	    	t3 = PrintBon(prn,"Bon 1... 6 steps",false);
	    	prn.setFlagWhenIdle(true);
			t2 = java.lang.System.nanoTime();
			t1 = t2 - t3;
			System.out.println("waited:" + LongTimeToString(t1));
		    	
			try {Thread.sleep(1000);} catch (InterruptedException e2){}
			
			//- asynchron-printing
			prn.setAsyncMode(true);
			asyncMode = prn.getAsyncMode();
	    	assert(asyncMode == true);
  	    	completed=0;
			t3 = PrintBon(prn,"async Bon 2... 6 steps",false);
	    	prn.setFlagWhenIdle(true);
		    	try
		    	{
		    		Integer i=0;
		    		// The six print calls in the bon branch give six OutputCompleteEvents; polling
		    		// every 10 ms gives finer timing than the earlier 100 ms loop.
		    		while(completed < 6)
		    		{
		    			Thread.sleep(10);
			    		++i;
			    	}
				} catch (InterruptedException e1) 
				{
					e1.printStackTrace();
				}
				t2 = java.lang.System.nanoTime();
				t1 = t2 - t3;
				System.out.println("waited:" + LongTimeToString(t1));
			    
				try {Thread.sleep(1000);} catch (InterruptedException e2){}
				
				//- synchron transaction-printing
				prn.setAsyncMode(false);
				asyncMode = prn.getAsyncMode();
		    	assert(asyncMode == false);
		    	completed=0;
				// Output from here to transactionPrint(0, PTR_TP_NORMAL) is buffered and sent as one job,
				// which is why the bon counts as one step.
				prn.transactionPrint(0, POSPrinterConst.PTR_TP_TRANSACTION);
				t3 = PrintBon(prn,"with transaction Bon 4... 1 step ",false);
		    	prn.setFlagWhenIdle(true);
				
				prn.transactionPrint(0, POSPrinterConst.PTR_TP_NORMAL); // ends the transaction-printing
				t2 = java.lang.System.nanoTime();
				t1 = t2 - t3;
				System.out.println("waited:" + LongTimeToString(t1));
		    	
				try {Thread.sleep(1000);} catch (InterruptedException e2){}
				
				//- asynchron-printing
				prn.setAsyncMode(true);
				asyncMode = prn.getAsyncMode();
		    	assert(asyncMode == true);
		    	completed=0;
				// In async mode the buffered transaction is expected to complete as one job, so
				// the loop below awaits a single event.
				prn.transactionPrint(0, POSPrinterConst.PTR_TP_TRANSACTION);
				t3 = PrintBon(prn,"with transaction async Bon 5... 1 step",false);
		    	prn.setFlagWhenIdle(true);
				
				prn.transactionPrint(0, POSPrinterConst.PTR_TP_NORMAL); // ends the transaction-printing
				t2 = java.lang.System.nanoTime();
				t1 = t2 - t3;
				System.out.println("transaction ending:" + LongTimeToString(t1));
				// Restarted here so the next measurement covers only the time after the
				// transaction was closed.
				t3 = java.lang.System.nanoTime();
				try
				{
					Integer i=0;
		    		while(completed < 1)
		    		{
		    			Thread.sleep(10);
			    		++i;
			    	}
				} catch (InterruptedException e1) 
				{
					e1.printStackTrace();
				}
		    	
				t2 = java.lang.System.nanoTime();
				t1 = t2 - t3;
				System.out.println("waited:" + LongTimeToString(t1));
				
				//- am Ende freigeben und schließen
	    	prn.release();
	        // Reached only if no printer call above threw JposException.
	        prn.close();
	   	}
       catch (JposException e) 
       {
       	e.printStackTrace();
       }
        System.out.println("EOP");
        
	}	
	
	/**
	 * Prints one line to the journal station synchronously and one asynchronously, then busy-loops
	 * forever so the process stays alive for the events. The device is never released or closed
	 * here, and EOP is printed only when a JposException leaves the try.
	 */
	public void runAsyncTest()
	{
        try
        {
        	POSPrinterControl113 prn = new POSPrinter();
    		prn.addStatusUpdateListener(this);        
    		prn.addErrorListener(this);
    		prn.addOutputCompleteListener(this);
    		prn.addDirectIOListener(this);
        	prn.open("BizerbaPOSPrinter1");
    		prn.claim(10);
        	prn.setDeviceEnabled(true);
        	
     		boolean asyncMode = prn.getAsyncMode();
        	// A failing sync print here is reported but does not stop the test, unlike errors from
        	// the other calls.
        	try
        	{
        		prn.printNormal(POSPrinterConst.PTR_S_JOURNAL, "Hello World" + 0 + "\n");
        	} catch(JposException e)
        	{
        		e.printStackTrace();
        	}
    		// asyncMode was read before the print, so this checks the state right after enable.
    		assert(asyncMode == false);

    		prn.setAsyncMode(true);
     		asyncMode = prn.getAsyncMode();
    		assert(asyncMode == true);

         	prn.printNormal(POSPrinterConst.PTR_S_JOURNAL, "Hello World" + "\n");     		
     		boolean enabled = prn.getDeviceEnabled();    		
    		assert(enabled == true);
    		
    		// keep running to receive events
    		while(true)
    		{}
       	}
        catch (JposException e) 
        {
        	e.printStackTrace();
        }
        System.out.println("EOP");
        	
	}
	
	/**
	 * Configures the device through numbered directIO calls, then prints one page-mode label. Each
	 * setting call clears diostr[0] first and asserts that the service wrote "RETURN:[0] OK" into
	 * it, so a reply left over from the previous call cannot pass the check.
	 */
	public void run2()
	{
        try
        {
        	POSPrinterControl113 prn = new POSPrinter();
    		prn.addStatusUpdateListener(this);        
    		prn.addErrorListener(this);
    		prn.addOutputCompleteListener(this);
    		prn.addDirectIOListener(this);
    		prn.open("BizerbaPOSPrinterTest1");
    		prn.claim(10);
    		prn.setDeviceEnabled(true);
    		boolean enabled = prn.getDeviceEnabled();
    		assert(enabled == true);
    		
    		int[] diodata = new int [1];
    		String[] diostr = new String[1];
    		diostr[0]="";
    		diodata[0] = 0;
    		// The result comes back in diodata[0], which was zeroed first so the assert sees only
    		// what the service wrote.
    		prn.directIO(15, diodata, diostr); // Get printer-mode = Tearoff
    		assert(1 == diodata[0]); 
    		// set TearOff:
    		diodata[0] = 2;
    		diostr[0]="";
    		prn.directIO(19, diodata, diostr); // set Tearoff-mode 
    			// check for error-code:
    		assert("RETURN:[0] OK".equals(diostr[0]));

    		diodata[0] = 0x140;
    		diostr[0]="";
    		prn.directIO(26, diodata, diostr); // set maximal labelwidth = 320
    		assert("RETURN:[0] OK".equals(diostr[0]));

    		diodata[0] = 0x10;
    		diostr[0]="";
    		prn.directIO(21, diodata, diostr); // setLabelVerticalStart =0x10
    		assert("RETURN:[0] OK".equals(diostr[0]));

    		diodata[0] = 0x50;
    		diostr[0]="";
    		prn.directIO(23, diodata, diostr); // setLabelHorizontalStart =0x50
    		assert("RETURN:[0] OK".equals(diostr[0]));

    		diodata[0] = 0;
    		diostr[0] = "pretest_calls/ref001_ohne_rev.xml";
    		diostr[0] = "C:/Dokumente und Einstellungen/tester/Eigene Dateien/samples/test_data/test_data/pretest_calls/ref001_ohne_rev.xml";
    		// diostr[0] carries the file path in and the status string back out, so the assert
    		// reads the same slot the path was written to.
    		prn.directIO(4, diodata, diostr);
    		assert("RETURN:[0] OK".equals(diostr[0]));

    		// enter page mode
    		prn.pageModePrint(POSPrinterConst.PTR_PM_PAGE_MODE);
    		
    		// With -ea, the test stops here unless paper is present (RecEmpty false) before the
    		// label is composed.
    		boolean paperout = prn.getRecEmpty();
    		
    		assert(paperout == false);
    		
    		//set text-field
    		prn.printNormal(0, "^[223;MyText");
    		//Test Paragraph	
    		prn.printNormal(0, "^[31;\u001B|*30Rs132h000w300a-2t-13d21Test OKe");   		
    		// Prints the composed label; PTR_PM_CANCEL then discards the page-mode buffer and
    		// returns to standard mode before the device is disabled.
    		prn.pageModePrint(POSPrinterConst.PTR_PM_PRINT_SAVE);
    		prn.pageModePrint(POSPrinterConst.PTR_PM_CANCEL);  
    		
    		
    		prn.setDeviceEnabled(false);
    		prn.release();
    		prn.close();
       }
		 catch (JposException e) 
		 {
			 e.printStackTrace();
		 }
		System.out.println("EOP");
		
    	
	}
	
	/**
	 * Logs the error code, extended code and sequence number of a failed request.
	 */
	public void errorOccurred(ErrorEvent e) {
		// JPOS_ER_CLEAR tells the service to clear the failed output rather than retry it.
		e.setErrorResponse(JposConst.JPOS_ER_CLEAR);
		System.out.print("ErrorEvent occured:");
		System.out.print("Error:" + e.getErrorCode());
		System.out.print(",Ext:" + e.getErrorCodeExtended());
		System.out.print(",Seq:" + e.getSequenceNumber());
		System.out.println(e);
	}
	
	
	/**
	 * Called for each finished asynchronous print request; the resulting count is what the run
	 * methods' wait loops compare against.
	 */
	public void outputCompleteOccurred(OutputCompleteEvent e) {
		System.out.print("OutputCompleteEvent occured:");
		System.out.print("Seq:" + e.getSequenceNumber());
		System.out.println(e);
		// Incrementing an Integer unboxes it, adds one and stores a new Integer; volatile makes
		// that new value visible to the polling loops.
		completed ++;
	}
	
	/**
	 * Also receives the idle status requested through setFlagWhenIdle.
	 */
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		System.out.print("StatusUpdateEvent occured");
		System.out.println(e.getStatus());
	}
	
	public void directIOOccurred(DirectIOEvent e) {
		System.out.print("DirectIOEvent occured");
		System.out.println(e);
	}
	
	private boolean toggle = true;
	/**
	 * Shared between outputCompleteOccurred and the polling loops; it starts at 0 and only run_old
	 * resets it.
	 */
	private volatile Integer completed=0;

	

}

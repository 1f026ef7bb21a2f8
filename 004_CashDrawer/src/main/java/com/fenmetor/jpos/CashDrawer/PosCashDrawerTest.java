/*
 * Runs a manual check of the cash drawer through the JavaPOS CashDrawer control. It opens, claims
 * and enables the device, then opens the drawer. It freezes events for ten seconds, opens the
 * drawer again for each non-empty console line, and finally disables, releases and closes the
 * device. The two listener methods print the events they receive.
 */
package com.fenmetor.jpos.CashDrawer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import jpos.CashDrawer;
import jpos.CashDrawerConst;
import jpos.CashDrawerControl113;
import jpos.JposException;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class PosCashDrawerTest implements StatusUpdateListener, DirectIOListener
{

	public static void main(String[] args) 
	{

		PosCashDrawerTest pT = new PosCashDrawerTest();
		pT.run();
		pT = null;
		
	}
    
	public void run()
	{
		try
		{
		CashDrawerControl113 cdrawer = new CashDrawer();
		cdrawer.addStatusUpdateListener( this );
		cdrawer.addDirectIOListener( this );

//		 open a device by its logical name

		cdrawer.open("BizerbaCashDrawer1");
		cdrawer.claim(10);
		cdrawer.setDeviceEnabled( true );
		boolean enabled = cdrawer.getDeviceEnabled();
		// The assert runs only when the JVM is started with assertions enabled.
		assert(enabled);
		cdrawer.openDrawer();
		System.out.println("events are frozen");
		// Status changes during these ten seconds are held by the service and delivered after
		// unfreezing.
		cdrawer.setFreezeEvents( true );
		Thread.sleep( 10000);
		System.out.println("events are unfrozen");
		cdrawer.setFreezeEvents( false );
		int x =0;
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in)); 
		while (x < 10){
		try 
		{
			String line = br.readLine();
			// The loop always makes ten attempts and skips blank lines. At end of input readLine
			// gives null, which also counts as non-empty here and opens the drawer.
			if (!"".equals(line))
			{
				cdrawer.openDrawer();
			}
		} catch (IOException e) {
		e.printStackTrace();
		}
		x++;
		Thread.sleep(100);
		}
		cdrawer.setDeviceEnabled( false );
		cdrawer.release();
		cdrawer.close();			    
		} catch (JposException e)
		{
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    
	}
    public void statusUpdateOccurred(StatusUpdateEvent event) 
    {
        System.out.print("StatusUpdateEvent occured");
        
        if (CashDrawerConst.CASH_SUE_DRAWEROPEN == event.getStatus())
        {
        	System.out.println("drawer opened");
        }
        if (CashDrawerConst.CASH_SUE_DRAWERCLOSED == event.getStatus())
        {
        	System.out.println("drawer closed");
        }
    }

    public void directIOOccurred(DirectIOEvent event) 
    {
        System.out.print("DirectIOEvent occured");
        System.out.print(event);
        
    }
}

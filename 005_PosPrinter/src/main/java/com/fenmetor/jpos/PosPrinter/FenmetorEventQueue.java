/*
 * Runs a background thread that delivers status-update and output-complete events to the
 * registered callbacks in queue order. Producers add events under a lock at either end of a deque
 * and release a semaphore permit. The thread waits on that semaphore for up to 2 seconds at a time
 * and, while the deque is empty, polls the service for receipt paper and cover status changes.
 * GrantWorkingThread must run before anything is delivered, and TerminateWorkingThread stops the
 * thread and drops any events still queued. FreezeEvents, set from outside, holds events in the
 * deque until it is cleared.
 */
package com.fenmetor.jpos.PosPrinter;

import com.fenmetor.jpos.PosPrinter.UPOSLib.UPosPrinter.UposlibTrcSeverityLevel;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

public class FenmetorEventQueue implements Runnable {
    
	public FenmetorEventQueue(FenmetorPOSPrinterService113 serviceObject){
		printerRef = serviceObject;
		try {
			// Takes the only permit, so the semaphore starts at zero and later acquires wait until
			// an insert or termination releases one.
			_signalThread.acquire();
		} catch (InterruptedException ex) {
		} 
	}
	
	private Semaphore _signalThread = new Semaphore(1);
	
	protected void finalize() throws Throwable
    {
        TerminateWorkingThread();
    }

	
	public void GrantWorkingThread()
    {
        printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "GrantWorkingThread", 50327890, 1);

        // Only one thread runs per queue; the stop flags are reset so that a queue that was
        // terminated can be started again.
        if (null == m_queueThread)
        {
            m_signalThreadEnd = false;
            m_forceThreadTerminate = false;
            m_queueThread = new Thread(this);
            m_queueThread.setName("EventQueueThread");
            printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "starting EventQueueThread", 50327890, 1);
            m_queueThread.start();
            printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "EventQueueThread is running, inverified", 50327890, 1);
        }
        else
        {
            printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "ignored, m_queueThread was not null", 50327890, 1);
        }
    }
	
	public void TerminateWorkingThread()
    {
        printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "TerminateWorkingThread", 50327890, 1);

        if (null != m_queueThread)
        {
            try
            {
                // The flag is set before the release so the woken thread sees it and leaves its
                // polling loop; join waits at most 1000 * 60 = 60000 ms.
                m_signalThreadEnd = true;
                _signalThread.release();
                m_queueThread.join(1000 * 60);
                if (m_queueThread.isAlive())
                {
                    printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "EventQueueThread still alive, interrupting...", 50327890, 1);
                    // The force flag also stops the drain loop, and the interrupt ends a pending
                    // timed wait with InterruptedException.
                    m_forceThreadTerminate = true;
                    m_queueThread.interrupt();
                }

            }
            catch (InterruptedException ex)
            {
            }
            // Events not yet delivered are dropped, not fired.
            ClearQueue();
            m_queueThread = null;
            printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "EventQueueThread terminated", 50327890, 1);

        }
        else
        {
            printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "m_queueThread already null", 50327890, 1);
        }
    }

	
	public void ClearQueue()
    {
        lock.lock();
        EventQueue.clear();
        lock.unlock();
    }

	/**
	 * Puts the event ahead of all queued ones so it is delivered next; the permit wakes the thread
	 * from its timed wait.
	 */
	public void InsertStart(FenmetorDeviceEvent req)
    {
        lock.lock();
        EventQueue.addFirst(req);
        _signalThread.release();
        lock.unlock();
    }

	/**
	 * Appends the event in arrival order; like InsertStart it adds one permit, and unused permits
	 * accumulate.
	 */
	public void InsertEnd(FenmetorDeviceEvent req)
    {
        lock.lock();
        EventQueue.addLast(req);
        _signalThread.release();
        lock.unlock();
    }

	/**
	 * Returns null when the deque is empty.
	 */
	FenmetorDeviceEvent PopFirst()
    {
        FenmetorDeviceEvent ret = null;
        lock.lock();
        ret = (FenmetorDeviceEvent)EventQueue.pollFirst();
        lock.unlock();
        return ret;
    }

	public int GetEventCount()
    {
        int ret = 0;
        lock.lock();
        ret = EventQueue.size();
        lock.unlock();
        return ret;
    }

	/**
	 * The outer loop alternates between a polling phase while the deque is empty and a drain phase
	 * that fires events until the deque empties, the force flag is set or events are frozen.
	 */
	public void run()
    {
		int currentState = 0;
		int currentPaperState = 0;
        long l_thisTick = 0;
        // Because this starts at 0, the first poll runs as soon as l_thisTick reaches 2000.
        long lasttick = 0;
        printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, "EQT Starting EventQueue Thread", 50327890, 1);

        while (!(m_signalThreadEnd || m_forceThreadTerminate))
        {
            try
            {
                //poll the printer state every 2 seconds while no events are queued
                while (!(m_signalThreadEnd || m_forceThreadTerminate) && GetEventCount() <= 0)
                {
                    l_thisTick = printerRef.GetMsSinceBoot();
                    if (l_thisTick - lasttick >= 2000)
                    {
                        // Only the cover and receipt paper codes are queued, and only when they
                        // differ from the last one queued; currentPaperState starts at 0, so the
                        // first matching code is always reported.
                        lasttick = l_thisTick;
                        currentState=printerRef.GetStatusUpdateState();

                        //report changes of the receipt paper and cover state
                        if (((POSPrinterConst.PTR_SUE_REC_PAPEROK == currentState) ||
                            (POSPrinterConst.PTR_SUE_REC_EMPTY == currentState) ||
                            (POSPrinterConst.PTR_SUE_REC_NEAREMPTY == currentState) ||
                            (POSPrinterConst.PTR_SUE_COVER_OPEN == currentState) ||
                            (POSPrinterConst.PTR_SUE_COVER_OK == currentState))&&
                            (currentPaperState!=currentState))
                        {
                            currentPaperState=currentState;
                            FenmetorDeviceEvent evt = new FenmetorStatusUpdateEvent(currentState);
                            InsertEnd(evt);
                        }
                    }
                    // Returns early when a permit is released, including by the InsertEnd call
                    // just above, so a newly queued status change is delivered without a further
                    // wait.
                    _signalThread.tryAcquire(2000, TimeUnit.MILLISECONDS);
                }
                //empty the event queue 
                while ((GetEventCount() > 0) && !m_forceThreadTerminate && !FreezeEvents)
                {

                    FenmetorDeviceEvent evt = PopFirst();
                    if (null!=evt)
                    {
                        if (evt instanceof FenmetorStatusUpdateEvent)
                        {
                            FenmetorStatusUpdateEvent sue = (FenmetorStatusUpdateEvent)evt;
                            // The service object is given as the event source, and the status code
                            // is passed on unchanged.
                            StatusUpdateEvent firedEvent = new StatusUpdateEvent(printerRef, sue.Status);
                            printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, "EQT firing SUE " + sue.Status, 50327890, 1);
                            eventCallbacks.fireStatusUpdateEvent(firedEvent);
                        }
                        else if (evt instanceof FenmetorOutputCompleteEvent)
                        {
                            FenmetorOutputCompleteEvent oce = (FenmetorOutputCompleteEvent)evt;
                            OutputCompleteEvent firedEvent = new OutputCompleteEvent(printerRef, oce.OutputID);
                            printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, "EQT firing OCE " + oce.OutputID, 50327890, 1);
                            eventCallbacks.fireOutputCompleteEvent(firedEvent);
                        }
                        
                        printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, "EQT fired.", 50327890, 1);
                    }

                }

            }
            catch (InterruptedException ex)
            {
                // An interrupt during the timed wait ends the thread at once.
                break;
            }
            catch (JposException ex)
            {
            }

        }
        printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, "EQT Exiting EventQueue Thread", 50327890, 1);
    }

    
    /**
     * Called through FenmetorAsyncDevice.FreezeEvents; it only gates the drain loop, so polling
     * for status changes goes on while events are frozen.
     */
    public void SetFreezeEvents(boolean freeze)
    {
        FreezeEvents = freeze;
    }
    
    /**
     * Set this before any event reaches the drain loop, which calls it directly.
     */
    public void setEventCallBack(EventCallbacks evtCallBacks)
    {
        eventCallbacks = evtCallBacks;
    }
    
    /**
     * Raw deque of FenmetorDeviceEvent items; every access in this class goes through lock.
     */
    private Deque EventQueue = new LinkedList();
    private final Lock lock = new ReentrantLock();
    private boolean m_signalThreadEnd = false;
    private boolean m_forceThreadTerminate = false;
    private FenmetorPOSPrinterService113 printerRef;
    private EventCallbacks eventCallbacks = null;
    public boolean FreezeEvents = false;
    private Thread m_queueThread;

}

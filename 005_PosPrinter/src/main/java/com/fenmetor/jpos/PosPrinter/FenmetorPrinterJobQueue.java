/*
 * Runs a background thread that executes queued print jobs one at a time by passing each request
 * to the matching Exec_ method of the service, then reports the result as an output-complete, idle
 * status or error event. Callers add requests under a lock that every instance shares. Each insert
 * stamps the request with an output ID from a counter that every instance also shares, then
 * releases a semaphore permit that wakes the thread. GrantWorkingThread starts the thread and
 * blocks until it has taken its first permit; TerminateWorkingThread asks it to finish, waits, and
 * clears what is left. While FreezeEvents is set no new job starts, and a finished job waits
 * before its events are raised.
 */
package com.fenmetor.jpos.PosPrinter;

import com.fenmetor.jpos.PosPrinter.UPOSLib.UPosPrinter.UposlibTrcSeverityLevel;

import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.events.ErrorEvent;
import jpos.services.EventCallbacks;

public class FenmetorPrinterJobQueue implements Runnable
{

	public FenmetorPrinterJobQueue(FenmetorPOSPrinterService113 serviceObject){
		printerRef = serviceObject;
		try {
			// Takes the only permit so the semaphore starts at zero; the worker thread then blocks
			// until a permit is released.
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
    	printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "GrantWorkingThread", 50327894, 1);

        if (null == m_queueThread)
        {
            m_queueThread = new Thread(this);
            m_queueThread.setName("PrinterJobQueueThread");
            FinishQueueSignal = false;
            m_threadIsRunning = false;
            printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "starting PrinterJobQueueThread", 50327894, 1);
            m_queueThread.start();
            // Releases a permit every 100 ms until run consumes one and sets m_threadIsRunning;
            // any permits left over only cause extra passes of the run loop.
            while (!m_threadIsRunning)
            {
                _signalThread.release();
                try {
                    Thread.sleep(100);
                    printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "waiting for startup of PrinterJobQueueThread", 50327894, 1);
                } catch (InterruptedException ex) {
                } 
            }
            printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "PrinterJobQueueThread is running, OK.", 50327894, 1);
        }
        else
        {
        	printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "ignored, m_queueThread was not null", 50327894, 1);
        }
    }

    public void TerminateWorkingThread()
    {
	    printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "TerminateWorkingThread", 50327894, 1);
	
	    if (null != m_queueThread)
	    {
	        // The flag is read after each wakeup; the released permit wakes a thread that is
	        // blocked in acquire.
	        FinishQueueSignal = true;
	        _signalThread.release();
	        try
	        {
	            // Waits up to 60000 ms. After that the thread is interrupted, which ends a
	            // blocking acquire or a freeze wait with InterruptedException, and the second join
	            // has no time limit.
	            m_queueThread.join(1000 * 60);
	            if (m_queueThread.isAlive())
	            {
	                printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "PrinterJobQueueThread still alive, interrupting...", 50327894, 1);
	                m_queueThread.interrupt();
	                m_queueThread.join();
	            }
	
	        }
	        catch (InterruptedException ex)
	        {
	        }
	        // Jobs still queued are dropped without events.
	        ClearQueue();
	        m_queueThread = null;
	        printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "PrinterJobQueueThread terminated", 50327894, 1);
	    }
	    else
	    {
	    	printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL1, "m_queueThread already null", 50327894, 1);
	    }
    }
    
    /**
     * True only when the service reports JPOS_S_IDLE, no request is queued and the worker is not
     * inside a drain pass; a JposException from getState is printed and gives false.
     */
    public boolean GetIsIdle()
    {
        boolean ret = false;
        lock.lock();
        try {
			if ((printerRef.getState() == JposConst.JPOS_S_IDLE) &&
			            (JobQueue.size() == 0) &&
			            (!m_jobsInProcess))
			        {
			            ret=true;
			        }
		} catch (JposException e) {
			
			e.printStackTrace();
		}
        lock.unlock();

        return ret;
    }

    public void ClearQueue()
    {
        lock.lock();
        JobQueue.clear();
        lock.unlock();
    }

    public void InsertStart(FenmetorPrinterJobRequest req)
    {
        lock.lock();
        // Inside a transaction the counter is not advanced, so every request queued during it
        // shares one ID. With the counter at 4, an insert outside a transaction gets 5; if a
        // transaction then starts, three further inserts all get 5 as well.
        if (!printerRef.getTransactionOn())
            _outputID++;

        req.setOutputID(_outputID);
        JobQueue.addFirst(req);
        lock.unlock();
        // The permit is released after unlocking; it wakes the worker, which takes this request
        // before any already queued.
        _signalThread.release();
    }

    public void InsertEnd(FenmetorPrinterJobRequest req)
    {
        lock.lock();
        if (!printerRef.getTransactionOn())
            _outputID++;

        req.setOutputID(_outputID);
        JobQueue.addLast(req);
        lock.unlock();
        _signalThread.release();
    }

    FenmetorPrinterJobRequest PopFirst()
    {
        FenmetorPrinterJobRequest ret = null;
        lock.lock();
        ret=(FenmetorPrinterJobRequest)JobQueue.pollFirst();
        lock.unlock();
        return ret;
    }

    public int GetJobCount()
    {
        int ret = 0;
        lock.lock();
        ret=JobQueue.size();
        lock.unlock();
        return ret;
    }

	@Override
	public void run() {

        boolean runThread=true;

	    printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, "JQT Starting JobQueue", 50327894, 1);

	    while(runThread)
	    {
	        try
	        {
	            _signalThread.acquire();
	            // The first permit after start only marks the thread as running, which ends the
	            // wait loop in GrantWorkingThread.
	            if (!m_threadIsRunning)
	            {
	                m_threadIsRunning = true;
	                continue;
	            }
	            else
	            {
	            	if (GetJobCount() > 0 && !FreezeEvents)
                    {
	                	lock.lock();
                        // Set under the lock so that GetIsIdle does not report idle while a popped
                        // request is still being printed.
                        m_jobsInProcess = true;
                        lock.unlock();
                        while ((GetJobCount() > 0) && !FreezeEvents)
                        {
                            FenmetorPrinterJobRequest req = PopFirst();
                            ProcessJobRequest(req);
                            // Stops the thread when the thread reference was cleared or the thread
                            // was interrupted while the job ran.
                            if (null == m_queueThread || ((m_queueThread!=null)&&(m_queueThread.isInterrupted())))
                            { 
                                runThread=false;                                
                                break;
                            }
                        }
	                	lock.lock();
                        m_jobsInProcess = false;
                        lock.unlock();
                    }
                    if (FinishQueueSignal)
                    {                    	
                        runThread=false;
                        break;
                    }
	            }
	        }
	        catch (InterruptedException iex)
	        {
                runThread=false;
	        	break;
	        }
	        if (FinishQueueSignal)
	        {	        	
                runThread=false;
	        	break;
	        }
	    }
	
	    printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, "JQT Exiting JobQueue", 50327894, 1);
		
	}	
	
	/**
	 * Keeps retrying one request until it completes or its error is handled, so the worker does
	 * not move to the next request before then; an interrupt of the worker thread ends the
	 * retries.
	 */
	public void ProcessJobRequest(FenmetorPrinterJobRequest req) throws InterruptedException
	{
	    boolean succeeded = false;
	    int errorCode = 0;
	    int errorCodeExtended = 0;

	    while (!succeeded)
	    {
		if(m_queueThread.isInterrupted())			
		    	break;
	        succeeded = false;
	        try
	        {
	            // Each job type reads its own subset of the generic data slots; a type that is not
	            // listed matches no case and counts as success.
	            switch (req.GetJobType())
	            {
	                case FenmetorPrinterJobRequest.JR_CutPaper:
	                    printerRef.Exec_cutPaper(req.m_lData1);
	                    break;
	                case FenmetorPrinterJobRequest.JR_MarkFeed:
	                    printerRef.Exec_markFeed(req.m_lData1);
	                    break;
	                case FenmetorPrinterJobRequest.JR_PrintBarCode:
	                    printerRef.Exec_printBarCode(req.m_lData1, req.m_strData1, req.m_lData2, req.m_lData3, req.m_lData4, req.m_lData5, req.m_lData6);
	                    break;
	                case FenmetorPrinterJobRequest.JR_PrintBitMap:
	                    printerRef.Exec_printBitmap(req.m_lData1, req.m_strData1, req.m_lData2, req.m_lData3);
	                    break;
	                case FenmetorPrinterJobRequest.JR_PrintNormal:
	                    printerRef.Exec_printNormal(req.m_lData1, req.m_strData1);
	                    break;
	                case FenmetorPrinterJobRequest.JR_PrintTwoNormal:
	                    printerRef.Exec_printTwoNormal(req.m_lData1, req.m_strData1, req.m_strData2);
	                    break;
	                case FenmetorPrinterJobRequest.JR_RotatePrint:
	                    printerRef.Exec_rotatePrint(req.m_lData1, req.m_lData2);
	                    break;
	                case FenmetorPrinterJobRequest.JR_TransactionPrint:
	                    printerRef.Exec_transactionPrint(req.m_lData1, req.m_lData2);                       
	                    break;
	                case FenmetorPrinterJobRequest.JR_PageModePrint:
	                    printerRef.Exec_pageModePrint(req.m_lData1);
	                    break;
	                case FenmetorPrinterJobRequest.JR_PrintMemoryBitMap:
	                    printerRef.Exec_printMemoryBitmap(req.m_lData1, req.m_baData1, req.m_lData2, req.m_lData3, req.m_lData4);
	                    break;
	            }
	            succeeded = true;
	        }
	        catch (JposException jex)
	        {
	            errorCode = jex.getErrorCode();
	            errorCodeExtended = jex.getErrorCodeExtended();
	        }
	        catch (Exception ex)
	        {
	            // Any other exception becomes JPOS_E_FAILURE; errorCodeExtended keeps its value
	            // from an earlier attempt, which is 0 on the first attempt.
	            errorCode = JposConst.JPOS_E_FAILURE;
	        }

	        // While events are frozen the result is held here. SetFreezeEvents(false) notifies
	        // this monitor, and the inner check avoids waiting after a notify that came before the
	        // wait.
	        while (FreezeEvents)
	        {
	            synchronized (NewJobSignal)
	            {
	                if (FreezeEvents)
	                    NewJobSignal.wait();
	            }
	        }

	        if (succeeded)
	        {
	            // No output-complete event is raised while a transaction is on; the ID used is the
	            // one stamped at insert time.
	            if (null != eventCallbacks && !printerRef.getTransactionOn())
	            {
	                printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, " Signal Output Complete", 50327894, 1);
	                printerRef.SignalOutputCompleteEvent(req.GetOutputID());

	                try
	                {
	                    // The idle status is sent once the queue is empty and FlagWhenIdle
	                    // is set; the flag is cleared first, so it fires only once per request.
	                    if (0 == GetJobCount())
	                    {
	                        if (printerRef.getFlagWhenIdle())
	                        {
	                        	printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, " Signal Idle event", 50327894, 1);
	                        	printerRef.setFlagWhenIdle(false);
	                        	// printer idle status
	                        	printerRef.SignalStatusUpdateEvent(POSPrinterConst.PTR_SUE_IDLE);
	                        }
	                    }
	                }
	                catch (JposException jex)
	                {
	                	jex.printStackTrace();
	                }

	            }

	            
	        }
	        else
	        {
	        	// Without callbacks, succeeded stays false, so the same request is attempted again
	        	// on the next loop pass.
	        	if (null != eventCallbacks)
	            {
	        		printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, "JQT firing EE Error:" + errorCode + " ErrorExtended:" + errorCodeExtended + "  ErrorLocus:" + JposConst.JPOS_EL_OUTPUT, 50327894, 1);
	        		// Error locus output with a default response of retry; the callback may change the
	        		// response before it is read back.
	        		ErrorEvent evt = new ErrorEvent(printerRef, errorCode, errorCodeExtended, JposConst.JPOS_EL_OUTPUT, JposConst.JPOS_ER_RETRY);
	        		eventCallbacks.fireErrorEvent(evt);
	        		printerRef.TracePut(UposlibTrcSeverityLevel.LEVEL0, "JQT ErrorResponse:" + evt.getErrorResponse(), 50327894, 1);
	                // A retry response repeats the same request unless termination has been
	                // requested. Any other response, or a retry during termination, clears pending
	                // output and ends this request.
	                if (evt.getErrorResponse() == JposConst.JPOS_ER_RETRY)
	                {
	                    if (!FinishQueueSignal)
	                    {
	                        succeeded = false; //retry
	                        continue;
	                    }
	                }

	                try
	                {
	                    //discard all pending output
	                    printerRef.clearOutput();
	                }
	                catch (JposException ex1)
	                {
	                }
	                
	                succeeded = true; // end loop
	            }
	            else
	            {
	                succeeded = false;
	            }
	        }
	    }

	}
	
	/**
	 * Unfreezing wakes a job held in ProcessJobRequest and releases a permit so that the run loop
	 * drains requests that were queued in the meantime.
	 */
	public void SetFreezeEvents(boolean freeze)
    {
        FreezeEvents = freeze;
        if (false == freeze)
        {
            // wake up a job waiting for events to be unfrozen
            synchronized (NewJobSignal)
            {
                NewJobSignal.notifyAll();
            }
            _signalThread.release();
        }
    }

	/**
	 * Returns the shared counter, which is the ID given to the most recent insert, or 0 before any
	 * insert.
	 */
	public int GetOutputID()
	{
	            return _outputID;
	}
	
	public void setEventCallBack(EventCallbacks evtCallBacks)
	  {
	    eventCallbacks = evtCallBacks;
	  }
	   
	  private Deque JobQueue = new LinkedList();
	  /**
	   * Static, so all queue instances share one lock, and likewise the output ID counter below.
	   */
	  private static final Lock lock = new ReentrantLock();
	  /**
	   * Its monitor is used only for the freeze wait and the matching notify.
	   */
	  private String NewJobSignal = "NewJobSignal";
	  private boolean FinishQueueSignal = false;
	  private FenmetorPOSPrinterService113 printerRef;    
	  private EventCallbacks eventCallbacks = null;
	  public boolean FreezeEvents = false;
	  private static int _outputID =0;  
	  private Thread m_queueThread;
	  private boolean m_threadIsRunning = false;
	  private boolean m_jobsInProcess=false;
}

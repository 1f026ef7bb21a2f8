/*
 * Holds a device status bit set and two worker queues, one for print jobs and one for events, both
 * built around the same service object. Callers set bits in DeviceStatus and then call
 * FreezeEvents, which turns the freeze bits into a freeze or unfreeze of both queues.
 * setEventCallBack passes one callback set to both queues.
 */
package com.fenmetor.jpos.PosPrinter;

import jpos.services.EventCallbacks;

public class FenmetorAsyncDevice {

    public FenmetorAsyncDevice(FenmetorPOSPrinterService113 svc)
    {
        JobQueue = new FenmetorPrinterJobQueue(svc);
        EventQueue = new FenmetorEventQueue(svc);
    }

    static public final int STAT_DeviceOpened = 0x0001;
    static public final int STAT_DeviceClaimed = 0x0002;
    static public final int STAT_DeviceEnabled = 0x0004;
    static public final int STAT_AsyncMode = 0x0040;
    static public final int STAT_EventsFrozen = 0x0080;
    static public final int STAT_COEventsFrozen = 0x4000;

    public void setEventCallBack(EventCallbacks evtCallBacks)
    {
        JobQueue.setEventCallBack(evtCallBacks);
        EventQueue.setEventCallBack(evtCallBacks);
    }

    public int DeviceStatus = 0;

    public FenmetorPrinterJobQueue JobQueue;
    public FenmetorEventQueue EventQueue;

    /**
     * Either freeze bit is enough: 0x4003 has 0x4000 set and gives true, while 0x0007 gives false.
     */
    private boolean AreEventsFrozen()
    {
        if (((DeviceStatus & STAT_EventsFrozen)!=0) || ((DeviceStatus & STAT_COEventsFrozen)!=0))
        {
            return true;
        }
        else
            return false;
    }

    public void FreezeEvents()
    {
        if (AreEventsFrozen())
        {
            this.JobQueue.SetFreezeEvents(true);
            this.EventQueue.SetFreezeEvents(true);
        }
        else
        {
            this.JobQueue.SetFreezeEvents(false);
            this.EventQueue.SetFreezeEvents(false);
        }

    }

}

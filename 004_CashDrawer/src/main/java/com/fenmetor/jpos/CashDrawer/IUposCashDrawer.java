/*
 * Declares the call set for a cash drawer library: initialization and exit, then per-device calls
 * keyed by an int deviceId. Each call returns an int status, passes results back through
 * one-element arrays and puts any message in errorText[0].
 */
package com.fenmetor.jpos.CashDrawer;

public interface IUposCashDrawer 
{
    public int UPOSlibInit();
    
    public int UPOSlibExit();
    
    /**
     * Open is the only call taking deviceId as an array, leaving one slot through which an id can
     * be returned for the later calls.
     */
    public int UPOSlibOpen(int deviceId[], String logicalDeviceName, Object errorText[]);
    
    public int UPOSlibClose(int deviceId, Object errorText[]);
    
    public int UPOSlibClaim(int deviceId, int timeout, Object errorText[] );
    
    public int UPOSlibGetClaimed(int deviceId, boolean claimed[], Object errorText[] );
    
    public int UPOSlibRelease(int deviceId, Object errorText[] );
    
    public int UPOSlibSetDeviceEnabled(int deviceId, boolean enable, Object errorText[] );
    
    public int UPOSlibGetDeviceEnabled(int deviceId, boolean enable[], Object errorText[] );
    
    public int UPOSlibGetState(int deviceId, int state[], Object errorText[]);
    
    public int UPOSlibSetAsyncMode(int deviceId, boolean asyncMode, Object errorText[] );

    public int UPOSlibGetAsyncMode(int deviceId, boolean asyncMode[], Object errorText[] );
    
    public int  UPOSlibDirectIO(int deviceId, int command, int data[], String auxData, int auxLength, Object errorText[] );
    
    public int UPOSlibOpenDrawer(int deviceId, Object errorText[] );

    public int UPOSlibOpened(int deviceId, boolean opened[], Object errorText[] );
    
    public int UPOSlibWaitForDrawerClose(int deviceId, int timeout, int frequency, int duration, int delay, Object errorText[] );
    
    
}

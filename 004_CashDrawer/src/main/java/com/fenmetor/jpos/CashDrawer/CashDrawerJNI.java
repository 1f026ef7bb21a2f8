/*
 * Binds Java to a native cash drawer library: constructing an instance loads jposcashdrawer_jni,
 * and the native methods can then be called. Each call returns an int status and hands results
 * back through one-element arrays, with errorText[0] receiving the message text.
 */
package com.fenmetor.jpos.CashDrawer;

public class CashDrawerJNI
{
    /**
     * The library is loaded on each construction and looked up on java.library.path. A failure
     * surfaces as the unchecked CashDrawerException carrying the link error's message, not as an
     * UnsatisfiedLinkError.
     */
    protected CashDrawerJNI()
    {
          try
          {
		        System.loadLibrary("jposcashdrawer_jni");
          }
          catch ( UnsatisfiedLinkError e )
          {
		        throw new CashDrawerException("Error BizCashDrawer load Library: " + e.getMessage());
          }
    } //CashDrawerJNI

    
    public native int  BizCashDrawerInitJni();
    public native int  BizCashDrawerExitJni();
    /**
     * Open is the only call that takes deviceId as an array, leaving one slot through which an id
     * can be returned; the other calls take the id by value.
     */
    public native int  BizCashDrawerOpenJni(int deviceId[], String logicalDeviceName,  Object errorText[]);
    public native int  BizCashDrawerCloseJni(int deviceId, Object errorText[]);
    public native int  BizCashDrawerClaimJni(int deviceId, int timeout,  Object errorText[] );
    public native int  BizCashDrawerGetClaimedJni(int deviceId, boolean claimed[], Object errorText[] );
    public native int  BizCashDrawerReleaseJni(int deviceId, Object errorText[] );
    public native int  BizCashDrawerSetDeviceEnabledJni(int deviceId, boolean enable,  Object errorText[] );
    public native int  BizCashDrawerGetDeviceEnabledJni(int deviceId, boolean enable[],  Object errorText[] );
    public native int  BizCashDrawerGetStateJni(int deviceId, int state[],  Object errorText[] );
    public native int  BizCashDrawerSetAsyncModeJni(int deviceId, boolean asyncMode, Object errorText[] );
    public native int  BizCashDrawerGetAsyncModeJni(int deviceId, boolean asyncMode[], Object errorText[] );
    public native int  BizCashDrawerDirectIOJni(int deviceId, int command, int data[], String auxData, int auxLength, Object errorText[] );
    public native int  BizCashDrawerOpenDrawerJni(int deviceId, Object errorText[] );
    public native int  BizCashDrawerOpenedJni(int deviceId, boolean opened[], Object errorText[] );
    public native int  BizCashDrawerWaitForDrawerCloseJni(int deviceId, int openTimeout, int closeTimeout, int soundFrequency, int soundDuration, Object errorText[] );
    
}

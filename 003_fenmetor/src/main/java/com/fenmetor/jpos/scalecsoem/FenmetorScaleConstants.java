/*
 * Collects named codes for a scale service in one interface, so a class that implements it can use
 * the names without qualifying them. The codes fall into three groups: request numbers, operation
 * modes held as strings, and scale states. Each value is a fixed literal, and no two names in a
 * group share a value.
 */
package com.fenmetor.jpos.scalecsoem;

/**
 * Interface fields are implicitly public static final, so each value is a compile-time constant
 * copied into the code that uses it. Changing a value needs those callers recompiled.
 */
public interface FenmetorScaleConstants
{
	// requests  

	
    public static final int BUSCI_DIO_REQUEST_TARE = 2;
    
    /**
     * Request numbers run one after another from 2 to 22, so 0 and 1 are not assigned here.
     */
    public static final int BUSCI_DIO_REQUEST_SAVE_TARE = 3;
    
    public static final int BUSCI_DIO_REQUEST_ZERO = 4;
    
    public static final int BUSCI_DIO_REQUEST_DISPLAY_VERSION_ON = 5;
    
    public static final int BUSCI_DIO_REQUEST_DISPLAY_VERSION_OFF = 6;
    
    public static final int BUSCI_DIO_REQUEST_LABELING_ON = 7;
    
    public static final int BUSCI_DIO_REQUEST_LABELING_OFF = 8;
    
    public static final int BUSCI_DIO_REQUEST_CURRENT_SCALE_STATE = 9;
    
    public static final int BUSCI_DIO_REQUEST_DISPLAY_PIECE_ITEM = 10;
    
    public static final int BUSCI_DIO_REQUEST_DELETE_PIECE_ITEM = 11;
    
    public static final int BUSCI_DIO_REQUEST_DISPLAY_PIECE_ITEM_PIECE = 12;
    
    public static final int BUSCI_DIO_REQUEST_BLANC_SCREEN = 13;
    
    public static final int BUSCI_DIO_REQUEST_HIDE_WINDOW = 14;
    
    public static final int BUSCI_DIO_REQUEST_SHOW_WINDOW = 15;
    
    public static final int BUSCI_DIO_REQUEST_AUTH_INTEGRITY = 16;
    
    public static final int BUSCI_DIO_REQUEST_AUTH_DEMO = 17;
    
    public static final int BUSCI_DIO_REQUEST_SET_OPERATION_MODE = 18;
    
    public static final int BUSCI_DIO_REQUEST_PERCENT_TARE = 19;
    
    public static final int BUSCI_DIO_REQUEST_FIX = 20;
    
    public static final int BUSCI_DIO_REQUEST_SET_UNIT_PRICE_WEIGHT_UNIT = 21;
    
    public static final int BUSCI_DIO_REQUEST_GET_UNIT_PRICE_WEIGHT_UNIT = 22;
    
    /**
     * The library version requests jump to 40 and 41, which leaves 23 through 39 unassigned in
     * this interface.
     */
    public static final int BUSCI_DIO_REQUEST_GETLIBRARYVERSION = 40;
    
    public static final int BUSCI_DIO_REQUEST_GETALLLIBRARIESVERSIONS = 41;

    //******************************************************************************************************************************************
    // Operation modes ************************************************************************************************************************
    //******************************************************************************************************************************************
    public static final String BUSCI_DIO_P_SET_OPERATION_MODE_SELFSERVICE = "0";
    
    /**
     * Operation modes are Strings rather than ints, so compare them with equals. Using == only
     * matches strings that happen to be the same object.
     */
    public static final String USCI_DIO_P_SET_OPERATION_MODE_LABELING = "1";
    
    public static final String USCI_DIO_P_SET_OPERATION_MODE_OPERATOR = "2";

    // ****************************** ****************************** ****************************** ****************************** ******************************
    // scale states ***************************************************************************************************************************
    // ****************************** ****************************** ****************************** ****************************** ******************************
    public static final int BUSCI_STATE_VALID_WEIGHT = 0;
    
    /**
     * States run from 0 to 9 with no gaps, and only 0 names a valid weight. Every other value
     * names an error, out-of-range, unstable, calibration or tilt condition.
     */
    public static final int BUSCI_STATE_ERROR = 1;
    
    public static final int BUSCI_STATE_WEIGHT_UNDERFLOW = 2;
    
    public static final int BUSCI_STATE_WEIGHT_IS_ZERO = 3;
    
    public static final int BUSCI_STATE_WEIGHT_NOT_STABLE = 4;
    
    public static final int BUSCI_STATE_WEIGHT_OVERFLOW = 5;
    
    public static final int BUSCI_STATE_WEIGHT_OVER_ZERO_SETRANGE = 6;
    
    public static final int BUSCI_STATE_WEIGHT_UNDER_ZERO_SETRANGE = 7;
    
    public static final int BUSCI_STATE_SCALE_IN_CALIBRATION_MODE = 8;
    
    public static final int BUSCI_STATE_TILT_OVERFLOW = 9;
}

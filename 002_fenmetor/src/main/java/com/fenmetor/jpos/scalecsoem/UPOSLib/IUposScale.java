package com.fenmetor.jpos.scalecsoem.UPOSLib;

//****************Generic Interface Functions************************
public interface IUposScale {
	
	// *** Steuerbefehle****
	
	//**** OptionalPreInit*****
	long OptionalPreInit(String configfile, String[] errorText);
	//**** Exit*****
	long Exit();
	
	//**** Init*****
	long Init(String moduleFileName1, String moduleFileName2, int approvalJava, String version, String[] errorText);
	//**** Open*****
	long Open(String name, long[] insthdl, String[] errorText);
	//**** Close*****
	long Close(long insthdl, String[] errorText);
	//**** Claim*****
	long Claim(long insthdl, long timeout, String[] errorText);
	//**** Release*****
	long ReleaseDevice(long insthdl, String[] errorText);
	//**** GetClaimed*****
	long GetClaimed(long insthdl, boolean[] claimed, String[] errorText);
	//******GetDeviceEnabled*****
	long GetDeviceEnabled(long insthdl, boolean[] enabled, String[] errorText);
	
	//***SetDeviceEnabled*******
	long SetDeviceEnabled(long insthdl, boolean enabled, String[] errorText);
 
	//**GetState****
	long GetState(long insthdl, long[] state, String[] errorText);
	//**** DirectIO*****
  long DirectIO(long insthdl, long command, long[] data, Object[] datastring, String[] errorText);

	// **** SetAsyncMode*****
	long SetAsyncMode(long insthdl, boolean asyncMode, String[] errorText);
	// ****GetAsyncMode*****
	long GetAsyncMode(long insthdl, boolean[] asyncMode, String[] errorText);
	
	//******CapDisplay*****
	long CapDisplay(long insthdl, boolean[] capDisplay, String[] errorText);
	// *****CapDisplayText*****
	long CapDisplayText(long insthdl, boolean[] capDisplayText, String[] errorText);
	
	// *****CapPriceCalculating*****
	long CapPriceCalculating(long insthdl, boolean[] capPriceCalculating, String[] errorText);
	
	//*****CapTareWeight*****
	long CapTareWeight(long insthdl, boolean[] capTareWeight, String[] errorText);
	// *****CapZeroScale*****
	long CapZeroScale(long insthdl, boolean[] capZeroScale, String[] errorText);
	
	//******GetMaxDisplayTextChars*****
	long GetMaxDisplayTextChars(long insthdl, long[] maxDisplayTextChars, String[] errorText);
	// *****GetSalesPrice*****
	long GetSalesPrice(long insthdl, long[] salesPrice, String[] errorText);
		
	//******SetTareWeight*****
	long SetTareWeight(long insthdl, int tareWeight, String[] errorText);
	// *****GetTareweight*****
	long GetTareWeight(long insthdl, long[] tareWeight, String[] errorText);
		
	//******P Setunitprice****
	long SetUnitPrice(long insthdl, long unitPrice, String[] errorText);
	//****P GetUnitprice******
	long GetUnitPrice(long insthdl, long[]unitPrice, String[] errorText);

	//****Get WeightUnit*****
	long GetWeightUnit(long insthdl, long[] weightUnit, String[] errorText);
 
	//***SetDisplayText******
	long SetDisplayText(long insthdl, String text, String[] errorText);
	
	//***ReadWeight*****
	long ReadWeight(long insthdl, long[]weight, long timeout, String[] errorText);
	//***ZeroScale******
	long ZeroScale(long insthdl, String[] errorText);
	//***ScaleLiveWeight*****
	long ScaleLiveWeight(long insthdl, long[] liveWeight, String[] errorText);
	//******GetMaximumWeight*****
	long GetMaximumWeight(long insthdl, long[] maximumWeight, String[] errorText);
	//*****KillActualCommand*****
	long KillActualCommand(long insthdl, String[] errorText);
	//GetDeviceServiceDescription *****
	long GetDeviceServiceDescription(long insthdl, String[] description, String[] errorText);
	//******GetDeviceServiceVersion*******
	int GetDeviceServiceVersion();
	//******ChkeckHealth*******	
	long CheckHealth(long insthdl,long level, String[] errorText );
	//***GetHealthText******
	long GetHealthText(long insthdl, String[] healthText, String[] errorText);
	//********* ZeroValid*****
	long ZeroValid(long insthdl, boolean[] zeroValid, String[] errorText);
	
	//********* DoPriceCalculating*****
	long DoPriceCalculating(long insthdl, int[] weightData, int[]tare, long[] unitPrice, long[] unitPriceX, int[] weightUnitX, int[]weightNumeratorX, int[] weightDenominatorX, long[]price, int timeout, String[] errorText);
	//********* freezeValue***
	long freezeValue(long insthdl, int item, boolean freeze, String[] errorText);

	//********* CapFreezeValue*****
	long CapFreezeValue(long insthdl, boolean[] capFreezeValue, String[] errorText);

	//********* CapReadLiveWeightWithTare*****
	long CapReadLiveWeightWithTare(long insthdl, boolean[] capReadLiveWeightWithTare, String[] errorText);

	//********* CapSetPriceCalculationMode*****
	long CapSetPriceCalculationMode(long insthdl, boolean[] capSetPriceCalculationMode, String[] errorText);

	//********* CapSetUnitPriceWithWeightUnit*****
	long CapSetUnitPriceWithWeightUnit(long insthdl, boolean[] capSetUnitPriceWithWeightUnit, String[] errorText);

	//********* CapSpecialTare*****
	long CapSpecialTare(long insthdl, boolean[] capSpecialTare, String[] errorText);

	//********* CapTarePriority*****
	long CapTarePriority(long insthdl, boolean[] capTarePriority, String[] errorText);

	//********* GetMinimumWeight*****
	long GetMinimumWeight(long insthdl, long[] minimumWeight, String[] errorText);

	//********* ReadLiveWeightWithTare*****
	long ReadLiveWeightWithTare(long insthdl, int[] weightData, int[] tare, int timeout, String[] errorText);

	//********* SetPriceCalculationMode*****
	long SetPriceCalculationMode(long insthdl, int mode, String[] errorText);

	//********* SetSpecialTare*****
	long SetSpecialTare(long insthdl, int mode, int data, String[] errorText);

	//********* SetTarePrioity*****
	long SetTarePrioity(long insthdl, int priority, String[] errorText);

	//********* SetUnitPriceWithWeightUnit*****
	long SetUnitPriceWithWeightUnit(long insthdl, long unitPrice, int weightUnit, int weightNumerator, int weightDenominator, String[] errorText);
	
	//********* RetrieveStatistics*****
	long RetrieveStatistics(long insthdl, String[] statistics, String[] errorText);

	

	
}

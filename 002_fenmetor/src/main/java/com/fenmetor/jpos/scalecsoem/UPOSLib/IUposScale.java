package com.fenmetor.jpos.scalecsoem.UPOSLib;

//****************Generic Interface Functions************************
public interface IUposScale {
	
	// *** Steuerbefehle****
	
	//**** OptionalPreInit*****
	long OptionalPreInit(String arg, String[] res);
	//**** Exit*****
	long Exit();
	
	//**** Init*****
	long Init(String scale, String apppath, int intres, String reserved, String[] res);
	//**** Open*****
	long Open(String name, long[] param, String[] res);
	//**** Close*****
	long Close(long param, String[] res);
	//**** Claim*****
	long Claim(long param, long param1, String[] res);
	//**** Release*****
	long ReleaseDevice(long param, String[] res);
	//**** GetClaimed*****
	long GetClaimed(long param, boolean[] param1, String[] res);
	//******GetDeviceEnabled*****
	long GetDeviceEnabled(long param, boolean[] param1, String[] res);
	
	//***SetDeviceEnabled*******
	long SetDeviceEnabled(long param, boolean param1, String[] res);
 
	//**GetState****
	long GetState(long param, long[] param1, String[] res);
	//**** DirectIO*****
  long DirectIO(long param, long param1, long[] param2, Object[] param3, String[] res);

	// **** SetAsyncMode*****
	long SetAsyncMode(long param, boolean param1, String[] res);
	// ****GetAsyncMode*****
	long GetAsyncMode(long param, boolean[] param1, String[] res);
	
	//******CapDisplay*****
	long CapDisplay(long param, boolean[] param1, String[] res);
	// *****CapDisplayText*****
	long CapDisplayText(long param, boolean[] param1, String[] res);
	
	// *****CapPriceCalculating*****
	long CapPriceCalculating(long param, boolean[] param1, String[] res);
	
	//*****CapTareWeight*****
	long CapTareWeight(long param, boolean[] param1, String[] res);
	// *****CapZeroScale*****
	long CapZeroScale(long param, boolean[] param1, String[] res);
	
	//******GetMaxDisplayTextChars*****
	long GetMaxDisplayTextChars(long param, long[] param1, String[] res);
	// *****GetSalesPrice*****
	long GetSalesPrice(long param, long[] param1, String[] res);
		
	//******SetTareWeight*****
	long SetTareWeight(long param, int param1, String[] res);
	// *****GetTareweight*****
	long GetTareWeight(long param, long[] param1, String[] res);
		
	//******P Setunitprice****
	long SetUnitPrice(long param, long param1, String[] res);
	//****P GetUnitprice******
	long GetUnitPrice(long param, long[]param1, String[] res);

	//****Get WeightUnit*****
	long GetWeightUnit(long param, long[] param1, String[] res);
 
	//***SetDisplayText******
	long SetDisplayText(long param, String param1, String[] res);
	
	//***ReadWeight*****
	long ReadWeight(long param, long[]param1, long param2, String[] res);
	//***ZeroScale******
	long ZeroScale(long param, String[] res);
	//***ScaleLiveWeight*****
	long ScaleLiveWeight(long param, long[] param1, String[] res);
	//******GetMaximumWeight*****
	long GetMaximumWeight(long param, long[] param1, String[] res);
	//*****KillActualCommand*****
	long KillActualCommand(long param, String[] res);
	//GetDeviceServiceDescription *****
	long GetDeviceServiceDescription(long param, String[] param1, String[] res);
	//******GetDeviceServiceVersion*******
	int GetDeviceServiceVersion();
	//******ChkeckHealth*******	
	long CheckHealth(long param,long param1, String[] res );
	//***GetHealthText******
	long GetHealthText(long param, String[] param1, String[] res);
	//********* ZeroValid*****
	long ZeroValid(long param, boolean[] param1, String[] res);
	
	//********* DoPriceCalculating*****
	long DoPriceCalculating(long param, int[] param1, int[]param2, long[] lparam, long[] lparam2, int[] iparam, int[]iparam2, int[] iparam3, long[]param3, int intparam, String[] res);
	//********* freezeValue***
	long freezeValue(long param, int param1, boolean param2, String[] res);

	//********* CapFreezeValue*****
	long CapFreezeValue(long param, boolean[] param1, String[] res);

	//********* CapReadLiveWeightWithTare*****
	long CapReadLiveWeightWithTare(long param, boolean[] param1, String[] res);

	//********* CapSetPriceCalculationMode*****
	long CapSetPriceCalculationMode(long param, boolean[] param1, String[] res);

	//********* CapSetUnitPriceWithWeightUnit*****
	long CapSetUnitPriceWithWeightUnit(long param, boolean[] param1, String[] res);

	//********* CapSpecialTare*****
	long CapSpecialTare(long param, boolean[] param1, String[] res);

	//********* CapTarePriority*****
	long CapTarePriority(long param, boolean[] param1, String[] res);

	//********* GetMinimumWeight*****
	long GetMinimumWeight(long param, long[] param1, String[] res);

	//********* ReadLiveWeightWithTare*****
	long ReadLiveWeightWithTare(long param, int[] param1, int[] param2, int param3, String[] res);

	//********* SetPriceCalculationMode*****
	long SetPriceCalculationMode(long param, int param1, String[] res);

	//********* SetSpecialTare*****
	long SetSpecialTare(long param, int param1, int param2, String[] res);

	//********* SetTarePrioity*****
	long SetTarePrioity(long param, int param1, String[] res);

	//********* SetUnitPriceWithWeightUnit*****
	long SetUnitPriceWithWeightUnit(long param, long param1, int int1, int int2, int int3, String[] res);
	
	//********* RetrieveStatistics*****
	long RetrieveStatistics(long param, String[] param1, String[] res);

	

	
}

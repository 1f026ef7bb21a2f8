/*
 * Lookup keys for the user-facing message texts that ResMan maps to templates; each value equals
 * its field name, so a key reads the same in code and in the map.
 */
package RenroVik;

public class ResConsts
{

	/**
	 * These fields are static but not final; ResMan registers their values once when it is
	 * initialized, so a key reassigned afterwards no longer finds its text.
	 */
	public static String TE_L_TestStarted = "TE_L_TestStarted";
	public static String TE_E_MissingTestSpexFile = "TE_E_MissingTestSpexFile";
	public static String TE_E_TestHeaderLine = "TE_E_TestHeaderLine";
	public static String TE_L_TestTerminatedSuccessfully = "TE_L_TestTerminatedSuccessfully";
	public static String TE_L_TestTerminatedWithErrors = "TE_L_TestTerminatedWithErrors";
	public static String TE_L_FunctionNotFound = "TE_L_FunctionNotFound";
	public static String TE_L_MethodEvalCallReturn_Header = "TE_L_MethodEvalCallReturn_Header";
	public static String TE_L_InstanceDescription = "TE_L_InstanceDescription";
	public static String TE_L_MethodEvalCallReturn_ReturnDifferent_IncludeErrorString = "TE_L_MethodEvalCallReturn_ReturnDifferent_IncludeErrorString";
	public static String TE_L_MethodEvalCallReturn_ReturnDifferent = "TE_L_MethodEvalCallReturn_ReturnDifferent";
	public static String TE_L_MethodEvalCallReturn_NoOutParamsDifferent = "TE_L_MethodEvalCallReturn_NoOutParamsDifferent";
	public static String TE_L_MethodEvalCallReturn_OutParamsDifferent = "TE_L_MethodEvalCallReturn_OutParamsDifferent";

}

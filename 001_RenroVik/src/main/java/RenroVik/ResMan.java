/*
 * Holds the test engine's message templates in a static map keyed by the ResConsts values and
 * filled once when the class is initialized. Templates with %s placeholders take their values in
 * order, e.g. TE_E_TestHeaderLine takes the test name and then the function name, and
 * TE_L_MethodEvalCallReturn_ReturnDifferent_IncludeErrorString takes three values.
 */
package RenroVik;

import java.util.HashMap;

public class ResMan
{
	private static HashMap<String,String> m_resFile = new HashMap<String,String>();

	static
	{
		m_resFile.put(ResConsts.TE_L_TestStarted,"Test started");
		
		m_resFile.put(ResConsts.TE_E_MissingTestSpexFile,"Die angegebene Datei existiert nicht oder enth\u00e4lt keine Tests");
		m_resFile.put(ResConsts.TE_E_TestHeaderLine,"Test: %s, Function: %s");
		m_resFile.put(ResConsts.TE_L_TestTerminatedSuccessfully, "Test terminated successfully");
		m_resFile.put(ResConsts.TE_L_TestTerminatedWithErrors, "Test terminated with Errors");
		m_resFile.put(ResConsts.TE_L_FunctionNotFound, "Function %s cannot be executed, not found in Methods or Properties");
		m_resFile.put(ResConsts.TE_L_MethodEvalCallReturn_Header, " Method Result: Comment: %s; Command: %s;");
		m_resFile.put(ResConsts.TE_L_InstanceDescription, "Instance: %s;");
		m_resFile.put(ResConsts.TE_L_MethodEvalCallReturn_ReturnDifferent_IncludeErrorString, "Return value not ok: Expected: %s <=> Received: %s, Reason: %s;");
		m_resFile.put(ResConsts.TE_L_MethodEvalCallReturn_ReturnDifferent, "Return value: Expected: %s, Received: %s;");
		m_resFile.put(ResConsts.TE_L_MethodEvalCallReturn_NoOutParamsDifferent, "number of scripted out parameters is higher then the number of out parameters supported by this method. Method: %s, %s");
		m_resFile.put(ResConsts.TE_L_MethodEvalCallReturn_OutParamsDifferent, "out parameter #%s not ok: Expected: %s <=> Received %s;");
		
	}

	/**
	 * Plain map lookup with no fallback: an unknown key gives null, not the key itself.
	 */
	public static String GetString(String key)
	{
		return m_resFile.get(key);
	}
	
}

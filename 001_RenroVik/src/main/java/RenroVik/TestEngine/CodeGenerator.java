package RenroVik.TestEngine;

import RenroVik.Serialization.SingleCall;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Writes a Java source file for a test sequence, one line at a time, into the target file. Call
 * InitCodeGeneration first, then WriteMethodStatement or WriteComment, then ExitCodeGeneration,
 * which closes the blocks opened at the start.
 */
public class CodeGenerator 
{
	/**
	 * Ctor
	 * @param engine
	 * @param targetFile
	 */
	public CodeGenerator(TestEngine engine, String targetFile)
	{
		this.set_engine(engine);
		this._targetFile = targetFile;
	}
	
	private void set_engine(TestEngine engine)
	{
		_engine = engine;
	}
	
	private TestEngine get_engine()
	{
		return _engine;
	}
	
	private TestEngine _engine = null;
	
	/**
	 * Names of variables already declared in the generated main. Repeated calls only reassign
	 * these variables, because declaring a name twice would not compile. Only the keys are
	 * checked; the value repeats the name.
	 */
	private HashMap<String, String> _declaredVariables = new HashMap<String, String>();
	
	
	/**
	 * Initialize the code generation by writing the imports, the event
	 * handling helpers and the start of the main method.
	 * @throws IOException 
	 */
	public void InitCodeGeneration() throws IOException
	{
		this.WriteCodeLine("import java.io.Console;", 0);
		this.WriteCodeLine("import java.io.File;", 0);
		this.WriteCodeLine("import java.io.IOException;", 0);
		this.WriteCodeLine("import jpos.config.JposEntry;", 0);
		this.WriteCodeLine("import jpos.JposException;", 0);
		
		
		this.WriteCodeLine("import jpos.POSPrinter;", 0);
		this.WriteCodeLine("import jpos.POSPrinterConst;", 0);
		this.WriteCodeLine("import jpos.POSPrinterControl113;", 0);
		this.WriteCodeLine("import jpos.CashDrawer;", 0);
		this.WriteCodeLine("import jpos.Scale;", 0);
		
				
		this.WriteCodeLine("import jpos.events.DirectIOEvent;",0);  	
		this.WriteCodeLine("import jpos.events.DirectIOListener;",0); 
		this.WriteCodeLine("import jpos.events.ErrorEvent;",0);
		this.WriteCodeLine("import jpos.events.ErrorListener;",0);
		this.WriteCodeLine("import jpos.events.OutputCompleteEvent;",0); 
		this.WriteCodeLine("import jpos.events.OutputCompleteListener;",0); 
		this.WriteCodeLine("import jpos.events.StatusUpdateEvent;",0);
		this.WriteCodeLine("import jpos.events.StatusUpdateListener;",0);		
		
		this.WriteCodeLine("import java.util.ArrayList;", 0);
		this.WriteCodeLine("import java.util.Date;", 0);
		this.WriteCodeLine("import java.util.HashMap;", 0);
		this.WriteDisclaimer();
		this.WriteCodeLine("public class " + GetCodeClassName() + " implements StatusUpdateListener, OutputCompleteListener, ErrorListener, DirectIOListener", 0);
		this.WriteCodeLine("{", 0);
		this.WriteCodeLine("private boolean _abortOnAsyncError = true;", 1);
		this.WriteCodeLine("private HashMap<Integer, ArrayList<Integer>> _eventStatistics = new HashMap<Integer, ArrayList<Integer>>();", 1);
		// These are the keys of _eventStatistics. Each handler below adds one value per received
		// event under its own key.
		this.WriteCodeLine("private static int EEvType_OutputCompleted = 1;", 1);
		this.WriteCodeLine("private static int EEvType_StatusUpdate = 2;", 1);
		this.WriteCodeLine("private static int EEvType_Error = 4;", 1);
		this.WriteCodeLine("private static int EEvType_DirectIO = 8;", 1);
		// Creates the list on first use, so the get(...).add calls in the handlers never see a
		// missing key.
		this.WriteCodeLine("private void GrantEventStatistics4EventType(int eventType)",1);
		this.WriteCodeLine("{",1);
		this.WriteCodeLine("if (_eventStatistics.containsKey(eventType) == false)",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("_eventStatistics.put(eventType, new ArrayList<Integer>());",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("}",1);
		this.WriteCodeLine("@Override",1);
		this.WriteCodeLine("public void errorOccurred(ErrorEvent arg0)",1);
		this.WriteCodeLine("{",1);
		this.WriteCodeLine("// reacting on errors while performing async operations goes here",2);
		this.WriteCodeLine("if (_abortOnAsyncError)",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("arg0.setErrorResponse(12);", 3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("else",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("arg0.setErrorResponse(11);", 3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("GrantEventStatistics4EventType(EEvType_Error);",2);
		this.WriteCodeLine("_eventStatistics.get(EEvType_Error).add(arg0.getErrorCode());", 2);
		this.WriteCodeLine("}",1);
		
		this.WriteCodeLine("@Override",1);
		this.WriteCodeLine("public void outputCompleteOccurred(OutputCompleteEvent arg0)",1);
		this.WriteCodeLine("{",1);
		this.WriteCodeLine("GrantEventStatistics4EventType(EEvType_OutputCompleted);",2);
		this.WriteCodeLine("_eventStatistics.get(EEvType_OutputCompleted).add(arg0.getOutputID());", 2);
	
		this.WriteCodeLine("}",1);
		
		this.WriteCodeLine("@Override",1);
		this.WriteCodeLine("public void statusUpdateOccurred(StatusUpdateEvent arg0)",1);
		this.WriteCodeLine("{",1);
		this.WriteCodeLine("GrantEventStatistics4EventType(EEvType_StatusUpdate);",2);
		this.WriteCodeLine("_eventStatistics.get(EEvType_StatusUpdate).add(arg0.getStatus());", 2);

		this.WriteCodeLine("}",1);
		
		this.WriteCodeLine("@Override",1);
		this.WriteCodeLine("public void directIOOccurred(DirectIOEvent arg0)",1);
		this.WriteCodeLine("{",1);
		this.WriteCodeLine("GrantEventStatistics4EventType(EEvType_DirectIO);",2);
		this.WriteCodeLine("_eventStatistics.get(EEvType_DirectIO).add(arg0.getEventNumber());", 2);
	
		this.WriteCodeLine("}",1);
		
		
		this.WriteCodeLine("public void SetEventHandlingOnError(int errorHandlingMode)",1);
		this.WriteCodeLine("{",1);
		this.WriteCodeLine("if (errorHandlingMode == 0)",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("_abortOnAsyncError = true;",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("else",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("_abortOnAsyncError = false;",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("}",1);
		
		this.WriteCodeLine("public void ResetEventStatistic(int instanceID, int evType, int instanceData)",1);
		this.WriteCodeLine("{",1);
		// Only instances 1 and 2 are declared in main. IDs above 2 are ignored, and IDs below 1
		// are treated as 1.
		this.WriteCodeLine("if (instanceID > 2)", 2);
		this.WriteCodeLine("return;", 3);
		this.WriteCodeLine("if (instanceID < 1)", 2);
		this.WriteCodeLine("instanceID = 1;", 3);
		this.WriteCodeLine("ResetEventStatistics(instanceID, evType, instanceData);", 2);
		this.WriteCodeLine("}",1);
		
		this.WriteCodeLine("public void ResetEventStatistics(int instanceID, int evType, int instanceData)",1);
		this.WriteCodeLine("{",1);
	
		this.WriteCodeLine("if (instanceID > 2)", 2);
		this.WriteCodeLine("{", 2);	
		this.WriteCodeLine("return;", 3);
		this.WriteCodeLine("}", 2);
				
		// Type 31 clears the events of all types. Otherwise matches are collected first and removed
		// afterwards, because removing inside the for-each loop would throw
		// ConcurrentModificationException. Entries equal to -1 are always removed.
		this.WriteCodeLine("if (evType == 31)", 2);
		this.WriteCodeLine("{", 2);
		this.WriteCodeLine("_eventStatistics.clear();", 3);
		this.WriteCodeLine("return;", 3);
		this.WriteCodeLine("}", 2);
		this.WriteCodeLine("GrantEventStatistics4EventType(evType);", 2);
		this.WriteCodeLine("ArrayList<Integer> toDeleteList = new ArrayList<Integer>();",2);
		this.WriteCodeLine("for (int ev : _eventStatistics.get(evType))",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("boolean addToDeleteList = ev == -1 || ev == instanceData;",3);
		this.WriteCodeLine("if (addToDeleteList)",3);
		this.WriteCodeLine("{",3);
		this.WriteCodeLine("toDeleteList.add(ev);",4);
		this.WriteCodeLine("}",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("for (Integer ev : toDeleteList)",2);
		this.WriteCodeLine("{",2);
		// ev is an Integer, so remove(Object) is chosen and removes by value, not by index.
		this.WriteCodeLine("_eventStatistics.get(evType).remove(ev);",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("}",1);
		
		
		// Type 31 counts the events of all types, whatever their member value.
		this.WriteCodeLine("public int GetEventCount(int instanceID, int evType)",1);
		this.WriteCodeLine("{",1);
		this.WriteCodeLine("int ret = 0;",2);
		this.WriteCodeLine("for (int type : _eventStatistics.keySet())",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("if (type == evType || evType == 31)",3);
		this.WriteCodeLine("ret += _eventStatistics.get(type).size();",4);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("return ret;",2);
		this.WriteCodeLine("}",1);
		
		this.WriteCodeLine("public int GetEventCount(int instanceID, int evType, int instanceData)",1);
		this.WriteCodeLine("{",1);
		this.WriteCodeLine("if (evType == 31)",2);
		this.WriteCodeLine("return GetEventCount(instanceID, evType);",3);
		this.WriteCodeLine("GrantEventStatistics4EventType(evType);",2);
		this.WriteCodeLine("return java.util.Collections.frequency(_eventStatistics.get(evType), instanceData);",2);
		this.WriteCodeLine("}",1);
		
		this.WriteCodeLine("public void CheckEventStates(",1);
		this.WriteCodeLine("int waitTimeInMilliSeconds,",3);
		this.WriteCodeLine("int comparedEvType,",3);
		this.WriteCodeLine("int comparedInstanceID,",3);
		this.WriteCodeLine("int comparedEventMemberValue,",3);
		this.WriteCodeLine("int expectedCounterValue,",3);
		this.WriteCodeLine("int compareOperator) throws Exception",3);
		this.WriteCodeLine("{",1);
		this.WriteCodeLine("if (comparedInstanceID > 2)",2);
		this.WriteCodeLine("return;",3);
		this.WriteCodeLine("if (comparedInstanceID < 1)",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("comparedInstanceID = 1;",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("long ret = 0;",2);
		this.WriteCodeLine("Date dtStopWaiting = new Date(new Date().getTime() + waitTimeInMilliSeconds);",2);
		this.WriteCodeLine("while (new Date().before(dtStopWaiting))",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("Thread.yield();",3);
		this.WriteCodeLine("Thread.sleep(30);",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("int eventCount = 0;",2);
		this.WriteCodeLine("if (comparedEventMemberValue > -1)",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("eventCount = this.GetEventCount(comparedInstanceID, comparedEvType, comparedEventMemberValue);",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("else",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("eventCount = this.GetEventCount(comparedInstanceID, comparedEvType);",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("boolean eventCounterAsExpected = false;",2);
		this.WriteCodeLine("switch (compareOperator)",2);
		this.WriteCodeLine("{",2);
		// 0 means equal, 1 means expected greater than counted, 2 means expected smaller than
		// counted. Any other operator leaves the flag false, so an exception is thrown.
		this.WriteCodeLine("case 0:",3);
		this.WriteCodeLine("eventCounterAsExpected = (expectedCounterValue == eventCount);",4);
		this.WriteCodeLine("break;",4);
		this.WriteCodeLine("case 1:\t\t//Larger",3);
		this.WriteCodeLine("eventCounterAsExpected = (expectedCounterValue > eventCount);",4);
		this.WriteCodeLine("break;",4);
		this.WriteCodeLine("case 2:\t\t//Smaller",3);
		this.WriteCodeLine("eventCounterAsExpected = (expectedCounterValue < eventCount);",4);
		this.WriteCodeLine("break;",4);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("if (!eventCounterAsExpected)",2);
		this.WriteCodeLine("{",2);
		this.WriteCodeLine("String errorMessage = \"A number of \" + expectedCounterValue + \" events were expected, a number of \" + eventCount + \" was delivered\";",3);
		this.WriteCodeLine("throw new Exception(errorMessage);",3);
		this.WriteCodeLine("}",2);
		this.WriteCodeLine("return;",1);
		this.WriteCodeLine("}",1);
	
		this.WriteCodeLine("public static void main(String[] args) throws Exception", 1);
		this.WriteCodeLine("{", 1);			
	
		// Type and variable names come from the prog ID. When no prefix matches, the type strings
		// are empty.
		this.WriteCodeLine(GetCodeControlType() + " " + GetCodeControlInstance(1) + " = (" + this.GetCodeControlType() + ")" + " new "+ GetCodeControlCreationType() + "();", 2);
		
		this.WriteCodeLine(GetCodeControlType() + " " + GetCodeControlInstance(2) + " = (" + this.GetCodeControlType() + ")" + " new "+ GetCodeControlCreationType() + "();", 2);
		
		// The extension calls in main run on this instance, and both control instances register it
		// as listener, so their events end up in one statistics map with no instance recorded.
		this.WriteCodeLine(GetCodeClassName() + " listener = new " + GetCodeClassName() + "();", 2);
		for (int instanceID = 1; instanceID < 3; instanceID++)
		{
			for (String eventType : new String[] { "StatusUpdate", "Error", "OutputComplete", "DirectIO" })
			{
				if (ControlHasListener(eventType))
				{
					this.WriteCodeLine("// Set " + eventType + "Event listener",2);
					this.WriteCodeLine(GetCodeControlInstance(instanceID) + ".add" + eventType + "Listener(listener);",2);
				}
			}
		}
	}
	
	private void WriteDisclaimer() throws IOException 
	{
		this.WriteCodeLine("", 0);
		this.WriteCodeLine("/* ***** Disclaimer **** */", 0);
		this.WriteCodeLine("", 0);
	}
	
	/**
	 * The class is named after the target file, e.g. "Print.java" holds class Print.
	 */
	private String GetCodeClassName()
	{
		return new File(_targetFile).getName().replaceFirst("\\.java$", "");
	}
	
	/**
	 * Tells whether the control class of the prog ID has an add...Listener method for the event
	 * type, e.g. jpos.CashDrawer has no addErrorListener.
	 */
	private boolean ControlHasListener(String eventType)
	{
		try
		{
			Class.forName(get_engine().getTestSequence().getControlClassName()).getMethod("add" + eventType + "Listener", Class.forName("jpos.events." + eventType + "Listener"));
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	private String GetCodeControlType()
	{
		String ret = "";
		// The three Get* helpers must test the same prefixes in the same order, or type, creation
		// type and variable name stop matching. An unmatched prog ID gives "".
		if (get_engine().getTestSequence().getProgID().startsWith("FenmetorOPOS.POSPrinterCtrl"))
		{
			ret = "POSPrinterControl113";
		}
		else if (get_engine().getTestSequence().getProgID().startsWith("FenmetorOPOS.POSCashDrawerCtrl"))
		{
			ret = "CashDrawer";
		}
		else if (get_engine().getTestSequence().getProgID().startsWith("FenmetorOPOS.POSScaleCtrl"))
		{
			ret = "Scale";
		}
		
		
		return ret;
	}
	
	
	private String GetCodeControlCreationType()
	{		
		String ret = "";
		if (get_engine().getTestSequence().getProgID().startsWith("FenmetorOPOS.POSPrinterCtrl"))
		{
			ret = "POSPrinter";
		}
		else if (get_engine().getTestSequence().getProgID().startsWith("FenmetorOPOS.POSCashDrawerCtrl"))
		{
			ret = "CashDrawer";
		}
		else if (get_engine().getTestSequence().getProgID().startsWith("FenmetorOPOS.POSScaleCtrl"))
		{
			ret = "Scale";
		}
		return ret;
	}
	
	
	/**
	 * The variable name is the prefix-based name plus the ID, e.g. printer prefix and ID 2 give
	 * "printer2". An unmatched prog ID gives just "2".
	 */
	private String GetCodeControlInstance(int instanceID)
	{
		
		String ret = "";
		if (get_engine().getTestSequence().getProgID().startsWith("FenmetorOPOS.POSPrinterCtrl"))
		{
			ret = "printer";
		}
		else if (get_engine().getTestSequence().getProgID().startsWith("FenmetorOPOS.POSCashDrawerCtrl"))
		{
			ret = "drawer";
		}
		else if (get_engine().getTestSequence().getProgID().startsWith("FenmetorOPOS.POSScaleCtrl"))
		{
			ret = "scale";
		}
		ret += new Integer(instanceID).toString();
		return ret;
	}
	

	
	String _targetFile = "";
	/**
	 * Get the target file for the code generation
	 * @return An absolute path that is intended to be used as target for the code generation
	 */
	
	private String getTargetFile()
	{
		// When the path is missing, mkdirs creates every component of it as a directory, including
		// the last one.
		File fi = new File(_targetFile);
	    
		if (!fi.exists())
	    {
	    	fi.mkdirs();
	    }
		
		return _targetFile;
	}

	FileWriter _fw = null;
	/**
	 * Access the CodeStream
	 * @return
	 * @throws IOException 
	 */
	private FileWriter getCodeStream() throws IOException
	{
		if (_fw == null)
    	{
    		File fi = new File(getTargetFile());
    		if (fi.exists())
    			fi.delete();
    			
    		fi.createNewFile();
    		_fw = new FileWriter(fi);
    	}
    	
		return _fw;
	}
	
	/**
	 * Turns a call value into Java source text. Types are matched by substring of the class name:
	 * "java.lang.String" contains "String", and the primitive "boolean" contains "bool". In a
	 * string, quotes and backslashes are escaped, and characters outside printable ASCII are
	 * written as octal or unicode escapes, e.g. a line feed as \012.
	 */
	private String FormatParamValue(Class paramType, Object paramValue)
	{
		
		String ret = "";
		if (paramValue == null)
		{
			ret = "null";
		}
		else if (paramType.getName().contains("String"))
		{
			ret = "";
			for (char c : paramValue.toString().toCharArray())
			{
				if (c == '"' || c == '\\')
					ret += "\\" + c;
				else if (c < ' ' || c > '~')
					ret += String.format(c < 0x100 ? "\\%03o" : "\\u%04x", (int)c);
				else
					ret += c;
			}
			ret = '"' + ret + '"';
		}
		else if (paramType.getName().contains("bool"))
		{
			// Only "true", ignoring case, gives true. Any other text, e.g. "1", gives false.
			if (paramValue.toString().compareToIgnoreCase("true") == 0)
				ret = "true";
			else
				ret = "false";
		}		
		else
		{
		
			ret = paramValue.toString();
		}
			
		return ret;

	}
	
	
	/**
	 * Formats the parameters and writes the call to the OPOS control
	 * @param methodInfo The methodInfo
	 * @param call The call holding the desired values of the out parameters
	 * @param callParams The parameters for the method call
	 * @param indentLevel The indent level
	 * @throws Exception 
	 */
	public void WriteMethodStatement(Method methodInfo, SingleCall call, Object[] callParams, int indentLevel) throws Exception
	{
		// Instance -1 writes an extension call on the listener instance of main.
		WriteMethodStatement(-1, methodInfo, call, callParams, indentLevel);
	}
	
	
	/**
	 * Formats the parameters and writes the call to the OPOS control
	 * @param instance The instance of the control to use
	 * @param methodInfo The methodInfo
	 * @param call The call holding the desired values of the out parameters
	 * @param callParams The parameters for the method call
	 * @param indentLevel The indent level
	 * @throws Exception 
	 */
	public void WriteMethodStatement(int instance, Method methodInfo, SingleCall call, Object[] callParams, int indentLevel) throws Exception
	{
	
		//Declare and initialize the variables for the out parameters first
		int paramIndex = 0;
		
		String codeLine = "";
		for (Class paramInfo : methodInfo.getParameterTypes())
		{
			String outParamName = _engine.GetParamNameFromComponentMetadata(methodInfo.getName(), paramIndex);
			Method desiredValueGetter= call.getIn().getClass().getMethod("getArg" + Integer.toString(paramIndex + 1) + "In", null);
			String desiredValue = (String)desiredValueGetter.invoke(call.getIn(), null); 
			// A missing value is passed as empty, like the engine does.
			if (desiredValue == null)
				desiredValue = "";
				
			//Get the name of the parameter. We will have to generate it as parameter variable
			if (paramInfo == int[].class)
			{
				// Declared only on first use. Later statements just reassign element 0.
				if (!_declaredVariables.containsKey(outParamName))
				{
					this.WriteCodeLine("int " + outParamName + "[] = " + "new int[1];" , indentLevel);
					_declaredVariables.put(outParamName, outParamName);
				}
				
				// An empty desired value becomes 0, so the assignment is still a valid literal.
				if ("".equals(desiredValue))
					desiredValue = "0";
				
				this.WriteCodeLine(outParamName + "[0]" + " = " + desiredValue + ";", indentLevel);
			}
			else if (paramInfo == long[].class)
			{
				if (!_declaredVariables.containsKey(outParamName))
				{
					this.WriteCodeLine("long "  + outParamName + "[] = " + "new long[1];" , indentLevel);
					_declaredVariables.put(outParamName, outParamName);
				}
				
				if ("".equals(desiredValue))
					desiredValue = "0";
				
				this.WriteCodeLine(outParamName + "[0]" + " = " + desiredValue + ";", indentLevel);
			}
			else if ((paramInfo == String[].class) || (paramInfo == Object.class))
			{
				if (!_declaredVariables.containsKey(outParamName))
				{
					this.WriteCodeLine("String " + outParamName + "[] = " + "new String[1];" , indentLevel);
					_declaredVariables.put(outParamName, outParamName);
				}
				
				if (_engine.parameterContainsExpandablePath(methodInfo, paramIndex + 1, paramInfo, call))
					desiredValue = _engine.expandPath(desiredValue);
				
				this.WriteCodeLine(outParamName + "[0]" + " = " + FormatParamValue(String.class, desiredValue) + ";", indentLevel);
			}
			
			paramIndex++;
		}
					
		
		//Write out the rest of the statement
		codeLine = "";
		if (methodInfo.getReturnType() != void.class)
		{
			// One variable per return type, reused across calls, e.g. int gives "retValint".
			String retValName = "retVal" + methodInfo.getReturnType().getSimpleName();
			if (_declaredVariables.containsKey(retValName))
			{
				codeLine = retValName + " = " ;
			}
			else
			{
				codeLine = methodInfo.getReturnType().getSimpleName() + " " +  retValName + " = ";
				_declaredVariables.put(retValName, retValName);
			}
		}
		if (instance > -1)
		{
			codeLine += GetCodeControlInstance(instance) + "." + methodInfo.getName() + "(";
		}	
		else
		{
			codeLine += "listener." + methodInfo.getName() + "(";
		}
		
		paramIndex = 0;
		for (Class paramInfo : methodInfo.getParameterTypes())
		{			
			// Array and Object parameters are passed as the variables declared in the first pass,
			// so the order of the two passes matters.
			if ((paramInfo == int[].class) 
		     || (paramInfo == long[].class) 
		     || (paramInfo == String[].class) 
		     || (paramInfo == Object.class))
			{
				codeLine += _engine.GetParamNameFromComponentMetadata(methodInfo.getName(), paramIndex) + ", "; 				
			}
			else
				codeLine += FormatParamValue(paramInfo, callParams[paramIndex]) + ", ";
			
			paramIndex++;
		}	
		// Drops the trailing ", ". This only happens when there is at least one parameter, so "()"
		// stays intact.
		if (paramIndex > 0)
			codeLine = codeLine.substring(0, codeLine.length() - 2);
		codeLine += ");";
		
		// The call is always written at level 2, the body of main. indentLevel affects only the
		// out-parameter lines.
		this.WriteCodeLine(codeLine, 2);
	
	}
	 
	
	
	

	/**
	 * Writes the line to the code stream using an indent that can 
	 * be computed by a defined number of tabs
	 * @param statement
	 * @param indentLevel
	 * @throws IOException 
	 */
	private void WriteCodeLine(String statement, int indentLevel) throws IOException
	{
		
		String tabsAHead = "";
		for (int i = 0; i < indentLevel; i++)
		{
			tabsAHead += new String("\t");
		}
		
		
		this.getCodeStream().write(tabsAHead + statement + "\n");
		
		
	}
	
	/** 
	 * Writes the line to the code stream as comment
	 * @param commentText
	 * @param indentLevel
	 * @throws IOException 
	 */
	public void WriteComment(String commentText, int indentLevel) throws IOException
	{
		// The text is written as-is between the comment markers.
		this.WriteCodeLine("/*" + commentText + "*/", indentLevel);
	}
	
	
	/**
	 * Perform cleanup tasks after generating the code.
	 * @throws IOException 
	 */
	public void ExitCodeGeneration() throws IOException 
	{
		
		this.WriteCodeLine("}", 1);
		
		
		//Close the main class
		this.WriteCodeLine("}", 0);
	
	
		if (this._fw != null)
		{
			_fw.flush();
			_fw.close();
			_fw = null;
		}		
	}
}

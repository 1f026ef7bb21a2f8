/*
 * Runs a JavaPOS device test sequence read from an XML definition file. Start loads the sequence
 * if needed and writes the driver ini path into jpos.xml device entries. Then, for each repeat, it
 * walks every SingleTest through its Init, Pre, Test, Post and Exit call lists. Each SingleCall is
 * resolved by upper-case name against methods gathered by reflection from the control class named
 * in the sequence, or from TestExtension and three engine methods; its string arguments are
 * converted to parameter types and the method is invoked on a per-instance object. Return values,
 * output holders and JposException error codes are compared with the expected values, and the
 * outcome goes to the registered log and step-status listeners. The engine also listens to each
 * control's events and keeps per-instance event statistics for the ResetEventStatistic and
 * CheckEventStates extension calls, and it writes invoked calls through a CodeGenerator when a
 * sample-code file is set.
 */
package RenroVik.TestEngine;

import EventHandling.DataEventStatistics;
import EventHandling.DirectIOEventStatistics;
import EventHandling.EEventType;
import EventHandling.ErrorEventStatistics;
import EventHandling.EventStatistics;
import EventHandling.OutputCompleteStatistics;
import EventHandling.StatusUpdateStatistics;

import RenroVik.Extension.TestExtension;
import RenroVik.ResConsts;
import RenroVik.ResMan;
import RenroVik.Serialization.CallList;
import RenroVik.Serialization.ClassMeta;
import RenroVik.Serialization.ComponentMetaSupport;
import RenroVik.Serialization.DropDownValue;
import RenroVik.Serialization.GUIEntrySupport;
import RenroVik.Serialization.MethodMeta;
import RenroVik.Serialization.ParameterSupport;
import RenroVik.Serialization.SingleCall;
import RenroVik.Serialization.SingleTest;
import RenroVik.Serialization.TestSequence;
import RenroVik.Serialization.Tools;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.swing.event.EventListenerList;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;
import jpos.loader.JposServiceLoader;

public class TestEngine implements 
StatusUpdateListener,
OutputCompleteListener,
ErrorListener,
DirectIOListener,
DataListener
{
   
	
	/**
	 * Path of the XML test definition; an empty value makes getBaseTestfilePath fall back to the
	 * working directory and the derived sample-code file name fall back to Main.java.
	 */
	protected String testDefinitionFile="";
	/**
	 * Number of passes Start makes over the whole step list; zero or less runs no step at all and
	 * the run still ends as succeeded.
	 */
	protected int repeatCounter=1;
	
	private TestSequence m_testSequence = null;
	/**
	 * Returns the loaded sequence, or creates an empty one bound to this engine when none exists
	 * yet; once such an empty sequence exists, Start sees a non-null sequence and does not read
	 * the definition file.
	 */
	public TestSequence getTestSequence()
	{
		if(m_testSequence==null)
			m_testSequence = new TestSequence(this);
		
		return m_testSequence;
	}



	/**
	 * An empty targetSampleCodeFile keeps code generation off until set_generateSourceCode(true)
	 * derives a name; the working directory is printed to standard output.
	 */
	public TestEngine(String testDefinitionFile, String targetSampleCodeFile)
	{
	   this.testDefinitionFile=testDefinitionFile;
	    this._targetSampleCodeFile = targetSampleCodeFile;
	    System.out.println(System.getProperty("user.dir"));
	}

	///<summary>
	///This value holds the current status of the test engine
	///</summary>
	private EngineStatus m_status = EngineStatus.Initial;
	public EngineStatus getStatus()
	{
		return m_status;
	}
	protected void setStatus(EngineStatus value)
	{
		m_status = value;
	}

	/**
	 * Loads the definition and its side files in an order the later steps depend on:
	 * GrantComponentMetaData resolves the control class from the sequence, and the GUI support
	 * file name is built from the sequence's ProgID. Exceptions from reading or reflection
	 * propagate; Start turns them into a missing-test-file error.
	 */
	public void InitializeSequence() throws JAXBException, ClassNotFoundException, SecurityException, NoSuchMethodException
	{
	   // read sequence definition into local data structure
		m_testSequence = Tools.readTests(new File(getTestDefinitionFile()));
		// Links the read sequence back to this engine and points its working directory at the
		// folder that holds the definition file.
		m_testSequence.setTestEngine(this);
	   m_testSequence.SetWorkingDirectory(getBaseTestfilePath());
	   
	   // Builds the extension map and the component method map; an already filled component map is
	   // kept as it is.
	   GrantComponentMetaData();
	   
	    // read GUISupport definition into local data structure
	   InitializeGUISupport();
	   InitializeComponentMetaSupport();
	}
	
	private GUIEntrySupport m_guiEntrySupport=null;
	/**
	 * Lazily returns GUI support; when no support file was read, an empty GUIEntrySupport is
	 * created, so GetSymbolicValueForProcArg never receives null here.
	 */
	private GUIEntrySupport GetGUIEntrySupport()
	{
		if(m_guiEntrySupport == null)
			m_guiEntrySupport = new GUIEntrySupport();
			
		return m_guiEntrySupport ;
	}
	/**
	 * Drops earlier GUI support and reads GUI_Support_<ProgID>.gsf from the GUISupport folder if
	 * that file exists; otherwise the field stays null until GetGUIEntrySupport creates an empty
	 * object.
	 */
	private void InitializeGUISupport() throws JAXBException
	{
	   this.m_guiEntrySupport = null;
	
	    // We can look for the optional GUISupport file only if the sequence definition has been read
	   if ((this.m_testSequence != null))
	   {
	      File fi = new File(GetGUISupportPath(), GetGUISupportFileName());
	      if (fi.exists())
	      {
	         m_guiEntrySupport = Tools.readGUIEntrySupport(fi);
	      }
	   }
	}
	
	private ComponentMetaSupport m_componentMetaSupport=null;
	/**
	 * Reads ComponentMetaSupport.xml only while no metadata is loaded, so a later
	 * InitializeSequence keeps the first metadata. A missing file leaves the field null, and
	 * parameter names then fall back to ParaN.
	 */
	private void InitializeComponentMetaSupport() throws JAXBException
	{
	   if (m_componentMetaSupport == null)
	   {
	      File fi = new File(GetGUISupportPath(), GetComponentSupportFileName());
	      if (fi.exists())
	      {
	         m_componentMetaSupport = Tools.readComponentMetaSupport(fi);
	      }
	   }
	}

	
	/**
	 * Turns a raw value into display text for error messages. It searches the drop-down values of
	 * the GUI support entry for this method and parameter, and returns the display value of the
	 * first entry whose internal value matches case-insensitively. Without an entry or a match,
	 * the raw value is returned unchanged.
	 */
	private String GetSymbolicValueForProcArg(String methodName, String parameterName, String paramValue)
	{
	    String ret=paramValue;
	
	    ParameterSupport paramSupport = GetGUIEntrySupport().GetParameterSupport(methodName, parameterName);
	    if ((paramSupport != null))
	    {
	        for (DropDownValue v : paramSupport.getDropDownValues())
	        {
	            if ((paramValue.compareToIgnoreCase(v.getInternalValue()) == 0)) 
	            {
	                ret = v.getDisplayValue();
	                break;
	            }
	        }
	    }
	
	    return ret;
	}
	
	/**
	 * Finds a parameter name in the component metadata: first the class meta whose name equals the
	 * sequence ProgID, then the method meta with the given name, both matched ignoring case. Any
	 * miss, or an index beyond the method's parameter list, yields the default, e.g. paramIndex 2
	 * gives Para3.
	 */
	public String GetParamNameFromComponentMetadata(String methodName, int paramIndex)
	{
	    String ret="Para" + Integer.toString(paramIndex +1);
	
	    if(this.m_testSequence != null && this.m_componentMetaSupport!=null)
	    {
	        ClassMeta classMeta = null;
	        String className = m_testSequence.getProgID();
	        for(ClassMeta candidate : m_componentMetaSupport.get_classMetas())
	        {
	            if ((candidate.get_Name().equalsIgnoreCase(className)))
	            {
	                classMeta = candidate;
	                break;
	            }
	        }
	
	        if ((classMeta != null))
	        {
	            MethodMeta methodMeta = null;
	            for(MethodMeta candidate : classMeta.get_methodMetas())
	            {
	                if ((candidate.get_Name().equalsIgnoreCase(methodName)))
	                {
	                    methodMeta = candidate;
	                    break;
	                }
	            }
	
	            if ((methodMeta != null) && (methodMeta.get_parameterMetas().size() > paramIndex))
	            {
	                ret = methodMeta.get_parameterMetas().get(paramIndex).get_Name();
	                return ret;
	            }
	
	        }
	
	    }
	
	    return ret;
	}
	
	
	/**
	 * Control objects keyed by the instance number from each call's Instance field;
	 * GrantComponentInstance creates entries on demand.
	 */
	private HashMap<Integer, Object> m_componentInstance = new HashMap<Integer, Object>();
	/**
	 * Control methods keyed by upper-case name, plus the aliases RELEASEDEVICE and CLAIMDEVICE.
	 */
	private HashMap<String, Method> m_componentMethods = new HashMap<String, Method>();
    /**
     * Only instances 1 and 2 get event lists when listeners are registered, and every handler
     * files its event under the ID returned by getInstanceIDFromEventSource.
     */
    private HashMap<Integer, ArrayList<EventStatistics>> _eventStatistics = new HashMap<Integer, ArrayList<EventStatistics> >();       // collection of collected events of the controlInternal component.
	
	/**
	 * Collects the public methods of the control class once per upper-case name. Among overloads
	 * sharing a name, only the first one returned by getMethods is kept, and getMethods has no
	 * defined order. The map is rebuilt only while it is empty, which ReleaseAllComponentInstances
	 * arranges by replacing it.
	 */
	private void GrantComponentMetaData() throws ClassNotFoundException, SecurityException, NoSuchMethodException
	{
		// extension methods are collected in any case
		GrantExtensionMetaData();
		
	    if (this.m_componentMethods != null && this.m_componentMethods.size() > 0)
	    {
	        return;
	    }
	
	    
	    this.m_componentMethods = new HashMap<String, Method>();

	    // Resolving the class loads it with Class.forName, so a wrong control class name in the
	    // sequence surfaces here as ClassNotFoundException.
	    Class classToInspect = getClassToInspect();
	    if (classToInspect == null)
	    {
	        return;
	    }
	
	    for (Method method : classToInspect.getMethods())
	    {
	        if (!this.m_componentMethods.containsKey(method.getName().toUpperCase()))
	        {
	             this.m_componentMethods.put(method.getName().toUpperCase(), method);
	
	            // A method named Release in any letter case also replaces whatever is stored under
	            // RELEASEDEVICE, unlike the Claim alias below.
	            if (method.getName().matches("(?i)Release"))
	            {
	                this.m_componentMethods.put("RELEASEDEVICE", method);
	            }
	
	            // The alias is set only while CLAIMDEVICE is free, so whichever of claim or
	            // claimDevice the loop meets first owns that key.
	            if (method.getName().matches("(?i)Claim") && (!(this.m_componentMethods.containsKey("CLAIMDEVICE"))))
	            {
	                this.m_componentMethods.put("CLAIMDEVICE", method);
	            }
	
	
	        }
	
	    }
	
	}
	
	/**
	 * One TestExtension object per instance number, created by GrantExtensionInstance.
	 */
	private HashMap<Integer, Object> m_extensionInstance = new HashMap<Integer, Object>();
	/**
	 * TestExtension methods by upper-case name, plus three engine methods that work on this
	 * engine's event statistics.
	 */
	private HashMap<String, Method> m_extensionMethods = new HashMap<String, Method>();
	/**
	 * Ensures a TestExtension object exists for the instance number, and fills the extension
	 * method map if it is still empty.
	 */
	private void GrantExtensionInstance(int a_instance) throws Exception
	{
		try{
	      //try to get exist entry
	      m_extensionInstance.get(a_instance);
		}catch(Exception e){
	        //add new entry
	        m_extensionInstance.put(a_instance, null);
		}
	
	    if (m_extensionInstance.get(a_instance) == null)
	    {
	        //create test extension object
	        Object classInstance = new TestExtension();
	        m_extensionInstance.put(a_instance, classInstance);
	
	       GrantExtensionMetaData();
	    }
	}
	/**
	 * Builds the extension map once, while it is empty. TestExtension's public methods go in
	 * first; the three engine methods follow by exact signature, so they overwrite any
	 * TestExtension method with the same upper-case name. Changing their parameter lists makes
	 * getMethod throw NoSuchMethodException here.
	 */
	private void GrantExtensionMetaData() throws ClassNotFoundException, SecurityException, NoSuchMethodException
	{
	    if (this.m_extensionMethods != null && this.m_extensionMethods.size() > 0)
	    {
	        return;
	    }

	    this.m_extensionMethods = new HashMap<String, Method>();
	    Class classToInspect = TestExtension.class;
	
	    for (Method method : classToInspect.getMethods())
	    {
	        if (!this.m_extensionMethods.containsKey(method.getName().toUpperCase()))
	        {
	             this.m_extensionMethods.put(method.getName().toUpperCase(), method);
	
	        }
	
	    }
	
	   // now add some extension methods of this class!!!
	   classToInspect =getClass();
	
	   Method mi = classToInspect.getMethod("ResetEventStatistic", int.class ,int.class,int.class);
	    this.m_extensionMethods.put(mi.getName().toUpperCase(),mi);
	   mi = classToInspect.getMethod("SetEventHandlingOnError", int.class);
	    this.m_extensionMethods.put(mi.getName().toUpperCase(),mi);
	   mi = classToInspect.getMethod("CheckEventStates", int.class ,int.class,int.class,int.class,int.class,int.class );
	    this.m_extensionMethods.put(mi.getName().toUpperCase(),mi);

	}

	/**
	 * Runs the whole sequence and ends in CompletedSuccessfully or CompletedWithErrors. A failed
	 * step does not stop the run: later steps and repeats still execute, and only the final status
	 * and log entry show the failure. An exception thrown out of a step, such as a
	 * NumberFormatException from an argument, ends the run at once and is reported through the
	 * finally block.
	 */
	public void Start()
	{
	
	    // Cleared by any failure; the finally block reads it to choose the final status and log
	    // message.
	    Boolean completeTestSucceeded=true;
	    // Reset per run, so Stop only sends a forced CLOSE when this run left an OPEN without a
	    // CLOSE.
	    this._openCalled = false;
	    setStatus(EngineStatus.Running);
	    try
	    {
	      // If the sequence has not yet been initialized, we must initialize it here.   
	        if(m_testSequence == null)
	        {
	        	// A load failure is reported as a missing test file and skips all steps, but still
	        	// reaches the finally block.
	        	try{
	        		InitializeSequence();
	        	}catch(Exception ex)
	            {
	                notifyTestStepStatusListener(new TestStepStatusEvent(this, StepStatus.Error,
	                                    ResMan.GetString(ResConsts.TE_E_MissingTestSpexFile)));
	                completeTestSucceeded = false;
	            }
	        }
	
	    
      	   if (completeTestSucceeded){
            if (!m_testSequence.getTestStepList().isEmpty())
            {
                notifyTestEngineLogListener(new TestEngineLogEvent(this, ResMan.GetString(ResConsts.TE_L_TestStarted)));
                // Runs once per run, before any step creates a control instance.
                ChangeDriverINIFile();
                // Prepares the sample-code output once, before the repeat loop, so all passes
                // write through the same generator.
                InitCodeGeneration();
                for ( int iC1 = 0; iC1 < getRepeatCounter(); iC1++ ){
	                for(SingleTest test : m_testSequence.getTestStepList())
	                {
	                
	                   // The header is sent with a leading '>' before the step and '<' after it,
	                   // so listeners can pair the start and end lines.
	                   String testmsg = String.format(ResMan.GetString(ResConsts.TE_E_TestHeaderLine), test.getComment(), test.getTestedFunction());
	                   notifyTestStepStatusListener(new TestStepStatusEvent(this, StepStatus.Succeeded, ">" + testmsg));

	                   TestStepResult result = ExecuteSingleTest(test);
	
	                   TestStepStatusEvent evt = null;
	                   if ((result.getSucceeded()))
	                   {
	                      evt = new TestStepStatusEvent(this, StepStatus.Succeeded, "<" + testmsg);
	                   }
	                   else
	                   {
	                      completeTestSucceeded= false;
	                      // A failed step's line adds the reason and the position taken from the
	                      // result, e.g. Test-<call comment>.
	                      evt = new TestStepStatusEvent(this, StepStatus.Error, "<" + testmsg + "; Reason: " + result.getDescription() + " at: " + result.getPosition() + " failed.");
	                   }
	
	                   notifyTestStepStatusListener(evt);
	                 }
                }
            }
            else
            {
                // An empty step list is reported with the same missing-file message as a failed
                // load.
                notifyTestStepStatusListener(new TestStepStatusEvent(this, StepStatus.Error, ResMan.GetString(ResConsts.TE_E_MissingTestSpexFile)));
                completeTestSucceeded = false;
            }
      	   }
        }
        catch(UnmarshalException ex)
        {
            // Unmarshalling problems raised during the run are reported with the exception text
            // appended.
            notifyTestStepStatusListener(new TestStepStatusEvent(this, StepStatus.Error, ResMan.GetString(ResConsts.TE_E_MissingTestSpexFile) + ex.toString() ));
            completeTestSucceeded = false;
        }
        catch(Exception ex)
        {
        	// Other exceptions are only printed to standard error; listeners see just the
        	// terminated-with-errors log entry.
        	ex.printStackTrace();
            completeTestSucceeded = false;
        }
        finally
        {
            if (completeTestSucceeded)
            {
                notifyTestEngineLogListener(new TestEngineLogEvent(this, ResMan.GetString(ResConsts.TE_L_TestTerminatedSuccessfully)));
                setStatus(EngineStatus.CompletedSuccessfully);
            }
            else
            {
                notifyTestEngineLogListener(new TestEngineLogEvent(this, ResMan.GetString(ResConsts.TE_L_TestTerminatedWithErrors)));
                setStatus(EngineStatus.CompletedWithErrors);
            }
        }
	}

	/**
	 * Shuts down after a run. If the last OPEN seen by ExecuteCallList was not followed by a
	 * CLOSE, a synthetic CLOSE call expecting return 0 runs with position ForcedExit, and any
	 * exception from it is ignored. Then the engine is removed as listener from the controls, the
	 * maps are cleared and the sample-code file is finished.
	 */
	public void Stop() throws IOException, IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		if(this._openCalled)
		{
	    	CallList exitCalls = new CallList();

	    	SingleCall exitCall = new  SingleCall();
	       	exitCall.getIn().setCommand("CLOSE");
	       	exitCall.getExpectedOut().setExpectedReturn("0");
	       	exitCalls.getCalls().add(exitCall);
	       	try{
	       		this.ExecuteCallList(exitCalls,"ForcedExit");
	       	}catch(Exception e)
	       	{
	       		
	       	}
		}
		
		this.ReleaseAllComponentInstances();
		this.ExitCodeGeneration();
	}
	
	/**
	 * Removes the engine as listener from each created control, then replaces both component maps,
	 * so the next call creates new control objects and rebuilds the method map. The resolved
	 * control class, extension maps and event statistics are kept.
	 */
	private void ReleaseAllComponentInstances() throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
	    for(int instanceID : this.m_componentInstance.keySet())
	    {
	        ClearDynamicEventHandlers(instanceID);
	    }
	    
	    //clear maps
	    this.m_componentMethods = new HashMap<String, Method>();
	    this.m_componentInstance = new HashMap <Integer, Object>();
	}
	
	/**
	 * Runs the five call lists of one step in fixed order. It returns the first failing phase's
	 * result, or the Exit result when all phases pass; after a failure the later phases, Exit
	 * included, are skipped.
	 */
	private TestStepResult ExecuteSingleTest(SingleTest testSpex) throws Exception
	{
	
	    TestStepResult ret=new TestStepResult();
	
	    ret = ExecuteInitCommands(testSpex);	   
	    if (!ret.getSucceeded())
	        return ret;

	    ret = ExecutePreTestCommands(testSpex);       
	    if (!ret.getSucceeded())
	        return ret;

	
	    ret = ExecuteTestCommands(testSpex);       
	    if (!ret.getSucceeded())
	        return ret;

	
	    ret = ExecutePostTestCommands(testSpex);    
	    if (!ret.getSucceeded())
	        return ret;
	         
	    
	    ret = ExecuteExitCommands(testSpex);
	    if (!ret.getSucceeded())
	        return ret;
	
	
	    return ret;
	}

	private CodeGenerator _codeGenerator=null;
	/**
	 * Creates the generator lazily and only while a target file name is set; with generation off
	 * it returns null and every WriteCG helper does nothing.
	 */
	public CodeGenerator GetCodeGenerator()
	{
        if (_codeGenerator == null && get_generateSourceCode())
        {
            _codeGenerator = new CodeGenerator(this, this._targetSampleCodeFile);
        }

        return _codeGenerator;
	}
	
	private void InitCodeGeneration() throws IOException
	{
        if (GetCodeGenerator() == null) return;
        GetCodeGenerator().InitCodeGeneration();
	}

    /**
     * Writes an invoked control method as a statement bound to its instance number; the 2 is the
     * same indent level that is used for call-list comments.
     */
    private void WriteCGMethodStatement(int instance, SingleCall call, Method methodInfo, Object[] callParams) throws Exception
    {
        if (GetCodeGenerator() == null) return;
        GetCodeGenerator().WriteMethodStatement(instance, methodInfo, call, callParams, 2);
    }

    /**
     * Instance-less variant, used for the engine's own methods when they are called as test
     * extensions.
     */
    private void WriteCGMethodStatement(SingleCall call, Method methodInfo, Object[] callParams) throws Exception
    {
        if (GetCodeGenerator() == null) return;
        GetCodeGenerator().WriteMethodStatement(methodInfo, call, callParams, 2);
    }

    public void WriteCGComment(String commentText, int indentLevel) throws IOException
    {
        if (GetCodeGenerator() == null) return;
        GetCodeGenerator().WriteComment(commentText, indentLevel);
    }

    /**
     * Reads the field directly rather than through GetCodeGenerator, so finishing never creates a
     * new generator; clearing it gives the next run a fresh one.
     */
    private void ExitCodeGeneration() throws IOException
    {
        if (_codeGenerator == null) return;
        _codeGenerator.ExitCodeGeneration();
        _codeGenerator = null;
    }

	/**
	 * Each phase passes its list with a position label that starts result descriptions; the Pre
	 * label is padded with a space to four characters like the others.
	 */
	private TestStepResult ExecuteInitCommands(SingleTest testSpex) throws Exception
	{
	    return ExecuteCallList(testSpex.getInitCalls(),"Init");	
	}

	private TestStepResult ExecutePreTestCommands(SingleTest testSpex) throws Exception
	{
	    return ExecuteCallList(testSpex.getPreTestCalls(),"Pre ");	
	}

	private TestStepResult ExecuteTestCommands(SingleTest testSpex) throws Exception
	{
	    return ExecuteCallList(testSpex.getTestCalls(),"Test");	
	}

	private TestStepResult ExecutePostTestCommands(SingleTest testSpex) throws Exception
	{
	    return ExecuteCallList(testSpex.getPostTestCalls(),"Post");	
	}
	
	private TestStepResult ExecuteExitCommands(SingleTest testSpex) throws Exception
	{
	    return ExecuteCallList(testSpex.getExitCalls(),"Exit");	
	}

	 /**
	  * Indent level given to the code generator for phase labels, call comments and the
	  * no-exception note.
	  */
	 private int _indentLevel_CallList = 2;

	/**
	 * Executes the calls of one list in order and stops at the first failing call, which is
	 * reported once as an error event; each successful call is reported as a succeeded event with
	 * its evaluation text. A null list returns a result that carries only the position. Command
	 * names are upper-cased and a leading GET or SET is stripped; the rest is looked up as a
	 * method name first and then as a GET/SET property pair.
	 */
	private TestStepResult ExecuteCallList(CallList callList, String position) throws Exception
	{
        WriteCGComment(position, _indentLevel_CallList);

	    TestStepResult ret=new TestStepResult();
	    ret.setPosition(position);
	
	    if (callList == null)
	        return ret;
	
	    for(SingleCall call : callList.getCalls())
	    {
          if (call.getComment() != null && call.getComment().length() > 0)
          {
              WriteCGComment(call.getComment(), _indentLevel_CallList );
          }

	        // An empty or non-numeric Instance field means instance 1.
	        int l_instance=GetInstanceFromString(call.getIn().getInstance().trim());

	        String methodOrPropertyName = call.getIn().getCommand().toUpperCase();

	        // check for GetXXX/SetXXX
	        java.lang.reflect.Method method=null;
	        java.lang.reflect.Method getterMethod=null;
	
	        // Example: command setDeviceEnabled with an input argument becomes DEVICEENABLED. That
	        // key is not in the map, so the input argument selects SETDEVICEENABLED as setter, and
	        // if an expected output argument is also given, GETDEVICEENABLED runs afterwards as
	        // getter to read the value back.
	        if (methodOrPropertyName.startsWith("GET") || methodOrPropertyName.startsWith( "SET"))
	            methodOrPropertyName = methodOrPropertyName.substring(3);
	        
	        // collect statically open/close calls
	        if(methodOrPropertyName.startsWith("OPEN")) this._openCalled = true;
	        if(methodOrPropertyName.startsWith("CLOSE")) this._openCalled = false;
	
	        // result code entries are not executed
	        if(methodOrPropertyName.startsWith("RESULTCODE")) continue;
	
	        boolean isSetterMethod=false;
	        // Extension calls resolve against the TestExtension map and run on that instance's
	        // TestExtension object or, for the three engine methods, on this engine.
	        if (call.isTestExtensionMethod())
	        {
	            GrantExtensionInstance(l_instance);
	            if(m_extensionMethods.containsKey(methodOrPropertyName))
	            {
	               method = m_extensionMethods.get(methodOrPropertyName);
	            }
	            else
	            {
	                // Without a direct match, an expected output argument selects the GET method
	                // and an input argument selects the SET method; one call can select both.
	                if((call.getExpectedOut().hasArguments()) && m_extensionMethods.containsKey("GET" + methodOrPropertyName))
	                    getterMethod = m_extensionMethods.get("GET" + methodOrPropertyName);
	
	                if((call.getIn().hasArguments()) && m_extensionMethods.containsKey("SET" + methodOrPropertyName)){
	                    isSetterMethod=true;
	                    method = m_extensionMethods.get("SET" + methodOrPropertyName);
	                }
	            }
	        } else {

	            // On the first call for an instance number this creates the control object,
	            // registers its listeners and fills the method map.
	            GrantComponentInstance(l_instance);
	            if(m_componentMethods.containsKey(methodOrPropertyName))
	            {
	               method = m_componentMethods.get(methodOrPropertyName);
	            }
	            else
	            {
	                // Same getter/setter selection as above, applied to control methods.
	                if((call.getExpectedOut().hasArguments()) && m_componentMethods.containsKey("GET" + methodOrPropertyName))
	                    getterMethod = m_componentMethods.get("GET" + methodOrPropertyName);

	                if((call.getIn().hasArguments()) && m_componentMethods.containsKey("SET" + methodOrPropertyName)){
	                    isSetterMethod=true;
	                    method = m_componentMethods.get("SET" + methodOrPropertyName);
	                }
	            }
	        }
 

	        // With neither a direct method nor a getter or setter found, the list fails with a
	        // function-not-found message and no further calls run.
	        if (method == null && getterMethod==null)
	        {
	            ret.setDescription(String.format(ResMan.GetString(ResConsts.TE_L_FunctionNotFound), call.getIn().getCommand()));
	            ret.setSucceeded(false);
	            break;
	        }
	
	        if (method != null)
	        {
	            ret = ExecuteSingleMethod(position, ret, call, l_instance, method, false, isSetterMethod);
	        }
	
	        // The getter runs only after a successful setter, or alone when only a getter was
	        // selected, and is evaluated against the first expected output argument.
	        if ((getterMethod!=null) && (ret.getSucceeded()))
	        {
	            ret = ExecuteSingleMethod(position, ret, call, l_instance, getterMethod, true, false);
	        }
	
	        if (!ret.getSucceeded())
	            break;


	        if (ret.getSucceeded())            
	        {
	            notifyTestStepStatusListener(new TestStepStatusEvent(this, StepStatus.Succeeded, ret.getDescription()));
	        }
	        
	        // Yield to other threads
	        for (int iC1=0; iC1 < 10; iC1++){
	            Thread.yield();
	            Thread.sleep(10);
	        }
	
	    }
	
	    // After the loop, ret holds the failing call's result or the last call's result; only a
	    // failure is reported here.
	    if (!ret.getSucceeded())
	    {
	        notifyTestStepStatusListener(new TestStepStatusEvent(this, StepStatus.Error, ret.getDescription()));
	    }
	
	    return ret;
	}


	/**
	 * Generation is on exactly when a target sample-code file name is set.
	 */
	public Boolean get_generateSourceCode() {
		if (_targetSampleCodeFile.length() > 0)
			return true;
		return false;
	}

	/**
	 * Turning generation on keeps an existing target name; otherwise a name is derived from the
	 * test file and its folders are created. Example: definition /t/suite/tests/Print.xml gives
	 * /t/suite/tests/../SampleCode/Java/Print.java. Turning it off clears the name, and
	 * GetCodeGenerator then returns null unless a generator already exists.
	 */
	public void set_generateSourceCode(Boolean generate) {
		if (generate)
		{
			if (_targetSampleCodeFile.length() == 0)
			{
				File fi = new File(getBaseTestfilePath());
				if (!fi.exists())
					fi.mkdirs();

				// the sample code is placed beside the test directory
				fi = new File(fi, "/../SampleCode/Java");
				if (!fi.exists())
					fi.mkdirs();

				if (!testDefinitionFile.isEmpty())
				{
					String sourceCodeFileName = new File(testDefinitionFile).getName();
					// Only the part after the last dot is dropped, e.g. Print.test.xml becomes
					// Print.test.
					sourceCodeFileName = sourceCodeFileName.substring(0, sourceCodeFileName.lastIndexOf('.'));
					sourceCodeFileName = sourceCodeFileName + ".java";
					fi = new File(fi, sourceCodeFileName);
				}
				else
					fi = new File(fi, "Main.java");

				_targetSampleCodeFile = fi.getAbsolutePath();
			}
		}
		else
			_targetSampleCodeFile = "";
	}

	/**
	 * This member holds the name of the sample code file for the current execution
	 */
	private String _targetSampleCodeFile="";
	

	/**
	 * Rewrites both slash kinds to the platform separator. replaceAll treats a backslash in the
	 * replacement as an escape, so on Windows the separator is doubled to produce a single
	 * backslash, and the four-backslash literal is the regex for one backslash. Example on Linux:
	 * a\b/c becomes a/b/c.
	 */
	public static String normalizePath (String path)
	{
	   String sep = File.separator;
	   if(sep.equals("\\"))
		   sep=sep+sep;
	   
	   path=path.replaceAll("/", sep);
	   String bs="\\\\";
	   path=path.replaceAll(bs, sep);
	      
	   return path;
	}
	
	/**
	 * Builds the argument array from the call's ArgNIn getters, one per parameter of the target
	 * method, adjusts special values, then invokes the method and evaluates the result.
	 * isSetProperty makes an empty argument skip the call with success; isGetProperty evaluates
	 * against the first expected output. The incoming ret is updated and returned.
	 */
	private TestStepResult ExecuteSingleMethod(String position, 
											   TestStepResult ret, 
											   SingleCall call, 
											   int l_instance, 
											   java.lang.reflect.Method method, 
											   boolean isGetProperty, 
											   boolean isSetProperty) 
													   throws
													   NoSuchMethodException,
													   IllegalAccessException,
													   InvocationTargetException 
{
      
       String desiredValue="";
       // Now get the parameter types from the method information
       Class[] parameterInfos = method.getParameterTypes();
       Object[] parameters = new Object[ parameterInfos.length ];
	   
       for ( int iC1 = 1; iC1 <= parameterInfos.length; iC1++ ){
          
          Class paramInfo = parameterInfos[ iC1 - 1 ];
          Method desiredValueGetter;

          // Argument n comes from getArg<n>In, so a three-parameter method reads getArg1In to
          // getArg3In; a method with more parameters than SingleCall's input offers getters for
          // makes getMethod throw here.
          desiredValueGetter= call.getIn().getClass().getMethod("getArg" + Integer.toString( iC1 ) +"In" ,(Class[])null);
          desiredValue = (String)desiredValueGetter.invoke(call.getIn(),(Object[])null);
          
          // Path arguments are normalized and, when relative, resolved against the test
          // definition's folder, e.g. logo.bmp next to /t/tests/a.xml becomes /t/tests/logo.bmp.
          if(parameterContainsExpandablePath(method, iC1, paramInfo, call) == true){
          	 desiredValue=normalizePath(desiredValue);
             File fi = new File(desiredValue);
             if (!fi.isAbsolute()){
                 desiredValue = new File(new File(getBaseTestfilePath()),desiredValue).getAbsolutePath();
             }
          }
		  
		  // The second argument of PrintNormal and PrintBarcode first has its &#...; entities
		  // decoded and then its backslash escapes turned into control characters; a backslash
		  // produced by an entity is therefore still read as an escape by the second pass.
		  if(method.getName().matches("(?i)PrintNormal") || method.getName().matches("(?i)PrintBarcode") ){// PrintNormal or PrintBarcode
              if(iC1 == 2)
              			desiredValue = this.convertToBinaryString(this.decodeHTMLEntities(desiredValue));
          }
          
          // Decimal amounts become scaled longs: setUnitPrice multiplies by 10000, so 1.25 becomes
          // 12500, and setTareWeight only rounds, so 2.6 becomes 3.
          if(method.getName().matches("(?i)setUnitPrice") )
          {
          	desiredValue=ExpandCurrencyAsLong(desiredValue,10000d);
          }
          if(method.getName().matches("(?i)setTareWeight") )
          {
          	desiredValue=ExpandCurrencyAsLong(desiredValue,1d);
          }
          // Only the first argument of setUnitPriceWithWeightUnit is scaled.
          if(method.getName().matches("(?i)setUnitPriceWithWeightUnit") )
          {
        	  if(iC1 == 1 )
        		  desiredValue=ExpandCurrencyAsLong(desiredValue,10000d);
          }
          
          Object parameterValue;     
          // A non-empty value is parsed into the parameter type; a parse failure, such as letters
          // for an int parameter, throws out of this method past the try below and ends the whole
          // run in Start.
          if((desiredValue!=null)&&(desiredValue.isEmpty()==false))
             parameterValue = GetValue4Type(paramInfo, desiredValue);
          else
          {
              // For a property setter, empty input means there is nothing to set: the method is
              // not invoked and the call counts as succeeded, so a selected getter still runs.
              if(isSetProperty){
                  ret.setSucceeded(true);
                  return ret;
              }
             
              // Other empty arguments get zero, false, an empty string or a one-element holder of
              // the parameter type.
              parameterValue = GetDefaultValue4Type(paramInfo); 
          }
            
          parameters[ iC1 - 1 ] = parameterValue;
       }
       
	   // Set before invoking, so failures below also carry a position such as Test-<call comment>.
	   ret.setPosition(position + "-" + call.getComment());	

       try
       {
          Object returnedResult = null;

          Object controlToTest = null;
          if (call.isTestExtensionMethod())
          {
        	  // The three engine methods run on the engine itself, and only they are written to
        	  // sample code; TestExtension calls are not.
        	  if(method.getDeclaringClass() == getClass()){
        		  WriteCGMethodStatement( call,method, parameters);
        		  controlToTest=this;
        		 
        	  }else
        		  controlToTest = m_extensionInstance.get(l_instance);

          returnedResult = method.invoke(controlToTest, parameters);
          }
          else
          {
              controlToTest = m_componentInstance.get(l_instance);
              // The statement is written before invoking, so generated code contains the call even
              // when it throws; the note after it is written only when no exception occurred.
              WriteCGMethodStatement(l_instance, call, method, parameters);
              // Now invoke the method
              returnedResult = method.invoke(m_componentInstance.get(l_instance), parameters);
              WriteCGComment("Testcase expects no exception for previous method call.", _indentLevel_CallList);
          }

          // Normal returns are compared with the expected return, or for getters with the first
          // expected output.
          ret = EvaluateCallReturn(ret, call, method, returnedResult, parameters, isGetProperty, false);
          
       }
       catch (InvocationTargetException ex)
       {
    	   
    	   // Exceptions from the invoked method arrive wrapped. Only an exception whose class is
    	   // exactly JposException is evaluated as an expected error; subclasses and all other
    	   // exceptions fail the call with their text.
    	   Throwable t=ex.getTargetException();
    	   
    	   JposException e=null;
                      
    		   
    	   if(t.getClass()==JposException.class)
    		   e=(JposException)t;
    	   
           if(e != null){
              // The error code takes the place of the return value, so a call that expects return
              // 5 passes when it throws a JposException with error code 5.
              Object returnedResult = e.getErrorCode();
             try{

                 // When a non-getter call expects a non-zero return, the generated code gets a
                 // note that the exception is intended.
                 if(!isGetProperty && call.getExpectedOut().getExpecedReturn() != null && 
                    !"0".equals(call.getExpectedOut().getExpecedReturn()))
                     WriteCGComment("Testcase " + call.getComment() + " expects JposException, errorCode " + call.getExpectedOut().getExpecedReturn() + " exceptions are intended", _indentLevel_CallList);
                 // Passing true makes even a getter compare its error code with the expected
                 // return instead of the first output argument.
                 ret=EvaluateCallReturn(ret, call, method, returnedResult, parameters, isGetProperty, true);
                 ret.setDescription(e.getMessage()+":"+ ret.getDescription());
             }catch(Exception ee)
             {
            	 ee.printStackTrace();
            	 ret.setDescription(ex.toString());
            	 ret.setSucceeded(false);
             }
           }
           else
           {
        	     ret.setDescription(t.toString());
        	     ret.setSucceeded(false);
           }
       } 
       catch (Exception ex)
       {
    	 // Reflection and evaluation errors fail the call with the exception text, and the stack
    	 // trace goes to standard error.
    	 ex.printStackTrace();
         ret.setDescription(ex.toString());
         ret.setSucceeded(false);
       }
       
       return ret;
	}
	
	/*
	 ** decodes string that contains html entities
	 */
	 protected String decodeHTMLEntities(String text)
	 {
	  // Decodes "&#" followed by up to four decimal digits and ';'. The digits are read as
	  // hexadecimal, so "&#41;" becomes 'A' (0x41). Letters are not accepted as digits, so "&#4A;"
	  // stays as it is.
	  StringBuffer str=new StringBuffer(text);
	  // maxlen is kept in step with the buffer as characters are deleted and inserted, so the scan
	  // runs over the changed text.
	  int maxlen=str.length();
	  for(int i=0; i < maxlen ; i++) 
	    {
	    char curchar = 0;
	    if(str.charAt(i) == '&' && i+1 < maxlen)
	        {
	        int istart=0;
	        String val="";
	        // ii walks the digits after '&#', and istart marks the first digit so that at most
	        // four digits are read.
	        int ii=istart=i+2;
	        if(str.charAt(i+1) == '#' && i+2 < maxlen)
	            {
	            do 
	                {
	              curchar = str.charAt(ii);
	        if(curchar > '9' || curchar < '0')
	                    break;
	                val = val + curchar;
	                ii++;
	                }
	        while (ii < maxlen && ii < istart+4);
	            // Only a ';' directly after the digits triggers replacement: the digits plus three
	            // more characters are deleted and the single decoded character is inserted at the
	            // same index. Example: x&#20;y loses five characters at index 1 and gets char
	            // 0x20, giving x y.
	            if(ii < maxlen && str.charAt(ii) == ';')
	                {
	                for(int iii=0; iii < val.length() + 2 + 1; iii++)
	                    {
	                    str.deleteCharAt(i);
	                    maxlen--;
	                    }
	                str.insert(i,(char)Integer.parseInt (val,16));
	                maxlen++;
	                }
	            }
	        }
	    
	    }
	  return str.toString(); 
	 }

/*
 ** converts string to its binary value
 ** escaped sequences are converted to its character code value
 */
 protected String convertToBinaryString(String text)
 {
  // Scans left to right and rewrites escapes in place: backslash r, n and t become CR, LF and tab,
  // and backslash 0 with up to two more octal digits becomes the character of that octal value. A
  // doubled backslash is stepped over and kept as two backslashes; any other escaped character
  // stays as written.
  StringBuffer str=new StringBuffer(text);
  for(int i=0; i < str.length() ; i++) 
	    {
	    if(str.charAt(i) == '\\' && i+1 < str.length())
	        {
	        // Skipping the second backslash keeps it from being read as the start of another
	        // escape.
	        if(str.charAt(i+1) == '\\') 
	            { // double escape
	            i++;
	            }
	        else
	            {
	        int ii=i+1;
	        char c;
	        if(ii <= str.length())
	            {
	                c = str.charAt(ii);
	                switch(c)
	                    {
	                    case 'r':
	                        str.deleteCharAt(i);
	                str.deleteCharAt(i);
	                        str.insert(i, '\r');
	                        break;
	                    case 'n':
	                        str.deleteCharAt(i);
	                str.deleteCharAt(i);
	                        str.insert(i, '\n');
	                        break;
	                    case 't':
	                        str.deleteCharAt(i);
	                str.deleteCharAt(i);
	                        str.insert(i, '\t');
	                        break;
	                    // The leading 0 is part of the octal value: \012 gives 10 (LF), \07 gives
	                    // 7, and a lone \0 gives NUL. At most two digits follow, so the value is
	                    // at most 63 and fits Byte.parseByte.
	                    case '0':
	                        String val="0";
	                        int maxlen = str.length();
	                        if(maxlen > ii+1+2)
	                            maxlen = ii+1+2;
	                        for(int v=ii+1;v < maxlen;v++)
	                            {
	                            if(str.charAt(v) < '0' || str.charAt(v) > '7')
	                                break;
	                            val=val + str.charAt(v);
	                            }
	                        // Deletes the backslash plus all characters of val, i.e. val.length()
	                        // + 1 characters, before the decoded character is inserted.
	                        for(int y=0; y < val.length() + 1; y++)
	                            str.deleteCharAt(i);
	                        str.insert(i,(char)Byte.parseByte(val, 8));
	                        break;
	                     }
	                }
	            }
	        }
	    }
  return str.toString(); 
 }
	
	/**
	 * When true, error events are answered with JPOS_ER_CLEAR, otherwise with JPOS_ER_RETRY; it is
	 * set through the SetEventHandlingOnError extension.
	 */
	private boolean _abortOnAsyncError=true;


	/**
	 * Marks arguments that hold file paths, and only for String, String[] or Object parameters:
	 * the third argument of DirectIO when its first argument is 36, 4 or 32, the second of
	 * PrintBitmap, the third of SetBitmap, and the first of CompareFirmwareVersion and
	 * UpdateFirmware. parameterPosition is 1-based.
	 */
	public boolean parameterContainsExpandablePath(java.lang.reflect.Method method, int parameterPosition,  Class paramInfo, SingleCall call){
		boolean ret=false;

		if (paramInfo == String.class || paramInfo == String[].class|| paramInfo == Object.class){
			if (method.getName().matches("(?i)DirectIO") && 
				(call.getIn().getArg1In().equalsIgnoreCase("36") ||
				 call.getIn().getArg1In().equalsIgnoreCase("4") ||
				 call.getIn().getArg1In().equalsIgnoreCase("32")
				)&& 
				parameterPosition==3){
				ret=true;
			}
	
			if (method.getName().matches("(?i)PrintBitmap") && 
				parameterPosition==2){
				ret=true;
			}
			if (method.getName().matches("(?i)SetBitmap") && 
				parameterPosition==3){
				ret=true;
			}

			if (method.getName().matches("(?i)CompareFirmwareVersion") && 
				parameterPosition==1){
				ret=true;
			}
			
			if (method.getName().matches("(?i)UpdateFirmware") && 
				parameterPosition==1){
				ret=true;
			}
						

		}
	   return ret;
	}
	
	/**
	 * Same normalization and resolution as for path arguments in ExecuteSingleMethod: relative
	 * paths go under the test definition's folder, absolute ones are kept.
	 */
	public String expandPath(String path){
		String ret=path;
		ret = normalizePath(ret);
        File fi = new File(ret);
        if (!fi.isAbsolute()){
            ret = new File(new File(getBaseTestfilePath()),ret).getAbsolutePath();
        }
		
		return ret;
	}
	


	/**
	 * Compares one invocation result with the call's expectations and builds a description that
	 * starts with the position, call comment, command and, if given, the instance. Apart from the
	 * early success for a getter without expectation, this only ever sets succeeded to false, so a
	 * result that already failed stays failed.
	 */
	private TestStepResult EvaluateCallReturn(TestStepResult ret, 
	                                              SingleCall call,
	                                              java.lang.reflect.Method method, 
	                                              Object returnValue,
	                                              Object[] inParameters,
	                                              boolean isGetterMethod,
	                                              boolean isExceptionErrorNumber)throws Exception{


	   int l_Instance=GetInstanceFromString(call.getIn().getInstance().trim());
	   // This also runs for extension calls, so evaluating one creates the control object for its
	   // instance number if none exists yet.
	   GrantComponentInstance(l_Instance);
	
	   // Add some information to the return string
	   String description = ret.getPosition() + String.format(ResMan.GetString(ResConsts.TE_L_MethodEvalCallReturn_Header), call.getComment(), call.getIn().getCommand());
	   if(!call.getIn().getInstance().trim().isEmpty())
	       description = description + String.format(ResMan.GetString(ResConsts.TE_L_InstanceDescription), call.getIn().getInstance());    
	
	   // Add information about the return value
	   String actualValue="";
	   // A null return, as from a void method, is compared as 0, so void calls pass when the
	   // expected return is 0.
	   if(returnValue != null)
	      actualValue = returnValue.toString();
	   else
	       actualValue="0";

	   String expectedValue="";
	   // A getter is checked against the first expected output argument. An empty expectation
	   // passes without comparing. A getter's exception error code is checked like a return.
	   if (isGetterMethod && !isExceptionErrorNumber)
	   {
	       expectedValue = call.getExpectedOut().getExpectedArg1Out();        
	       if (expectedValue==null || expectedValue.isEmpty())
	       {
	           // no return value to evaluate
	            ret.setSucceeded(true);
	           return ret;
	       }
	
	       // Expected getter values are scaled like the matching setter inputs before the text
	       // comparison, e.g. an expected unit price of 0.99 becomes 9900.
	       if ((method.getName().matches("(?i)getUnitPrice")) || (method.getName().matches("(?i)getSalesPrice")))
	           expectedValue = ExpandCurrencyAsLong(expectedValue, 10000);
	
	       if ((method.getName().matches("(?i)getTareWeight")) || (method.getName().matches("(?i)getScaleLiveWeight")) || (method.getName().matches("(?i)getMaximumWeight")))
	           expectedValue = ExpandCurrencyAsLong(expectedValue, 1);
	
	       // For boolean getters an expectation of 0 means false and any other text means true, so
	       // both 1 and TRUE match a true result.
	       if ((returnValue.getClass() == boolean.class) ||(returnValue.getClass() == Boolean.class))
	       {
	           if ((expectedValue.equals("0")))
	           {
	               expectedValue="false";
	           }
	           else
	           {
	               expectedValue="true";
	           }
	       }
	   }
	   else
	   {
	       // return check against returnValue
	       expectedValue = call.getExpectedOut().getExpecedReturn();
	   }
	
	   // The comparison is on text, ignoring case, so a return of 0 only matches the exact text 0,
	   // not 00 or 0.0.
	   if (!actualValue.equalsIgnoreCase(expectedValue))
	   {
	       ret.setSucceeded(false);
	
	       //return expected/return differ - add this info to the description
	       description = description + String.format(ResMan.GetString(ResConsts.TE_L_MethodEvalCallReturn_ReturnDifferent), GetSymbolicValueForProcArg(method.getName(), "ReturnValue", expectedValue), GetSymbolicValueForProcArg(method.getName(), "ReturnValue", actualValue));
	   }
	
	    // Now evaluate output parameters in call
	   if (ret.getSucceeded() && call.getExpectedOut().hasArguments() && !isGetterMethod)
	   {
	
	       // Up to ten expected output arguments are checked, each by index against the argument
	       // array after the call, so holders filled by the method supply the actual values. Empty
	       // expectations are skipped; an expectation for a position beyond the method's
	       // parameters fails the call and ends the loop.
	       for (int iC1 = 0; iC1<10; iC1++)
	       {
	            Method desiredValueGetter = call.getExpectedOut().getClass().getMethod("getExpectedArg" + Integer.toString(iC1 + 1) + "Out" , (Class[])null);
	            String expectedOutValue = (String)desiredValueGetter.invoke(call.getExpectedOut(),(Object[])null);
	            // The first output of readWeight and setTareWeight is rounded with factor 1 and
	            // that of setUnitPrice scaled by 10000; for doPriceCalculating the third, fourth
	            // and eighth outputs are scaled by 10000.
	            if (iC1 == 0)
	            {
	                if (method.getName().matches("(?i)readWeight"))
	                {
	                    expectedOutValue = ExpandCurrencyAsLong(expectedOutValue, 1);
	                }
	
	                if (method.getName().matches("(?i)setUnitPrice"))
	                {
	                    expectedOutValue = ExpandCurrencyAsLong(expectedOutValue, 10000);
	                }
	
	                if (method.getName().matches("(?i)setTareWeight"))
	                {
	                    expectedOutValue = ExpandCurrencyAsLong(expectedOutValue, 1);
	                }
	
	            }
	            else if ((iC1 == 2 || iC1 == 3 || iC1 == 7) && (method.getName().matches("(?i)doPriceCalculating")))
	            {
	                expectedOutValue = ExpandCurrencyAsLong(expectedOutValue, 10000);
	            }

	
	            // iC1 is zero-based here, so the metadata lookup and the argument array use the
	            // same index.
	            String parameterName = GetParamNameFromComponentMetadata(method.getName(), iC1 );
	
	            if(expectedOutValue != null && expectedOutValue.length() >0){
	               actualValue = "";

	               if (iC1 < inParameters.length)
	               {
	                   Object argument = inParameters[iC1] ;
	                   // A Boolean argument makes 1 or TRUE mean true and anything else false
	                   // before comparing.
	                   if (argument.getClass() == Boolean.class)
	                   {
	                       if ((expectedOutValue.equalsIgnoreCase("1") || expectedOutValue.equalsIgnoreCase("TRUE")))
	                       {
	                           expectedOutValue = "true";
	                       }
	                       else
	                       {
	                           expectedOutValue = "false";
	                       }
	                   }

	                   // For holder arrays only the first element is compared, e.g. an int[1]
	                   // holder containing 42 matches an expected 42.
	                   if(argument.getClass().isArray())
	                   {
		                   actualValue=Array.get(argument, 0).toString();
	                   }
	                   else
	                   {
		                   actualValue=argument.toString();
	                   }
	                   if (!actualValue.equalsIgnoreCase(expectedOutValue))
	                   {
	
	                       ret.setSucceeded(false);
	                       //Output parameter expected/output parameter differ - add this info to the description
	
	                       description = description + String.format(ResMan.GetString(ResConsts.TE_L_MethodEvalCallReturn_OutParamsDifferent), parameterName, GetSymbolicValueForProcArg(method.getName(), parameterName, expectedOutValue), GetSymbolicValueForProcArg(method.getName(), parameterName, actualValue)); 
	                   }
	               }
	               else{
	                   //Output parameter expected but not present - add this info to the description
	                   ret.setSucceeded(false);         
	
	                   // The reported argument position is one-based.
	                   description = description + String.format(ResMan.GetString(ResConsts.TE_L_MethodEvalCallReturn_NoOutParamsDifferent), method.getName(), Integer.toString(iC1+1));
	                   break;
	
	                }
	
	            }
	       }
	
	   }
	
	   ret.setDescription(description);
	
	   return ret;
	}

	/**
	 * Fallback for empty input: zero of the matching primitive or wrapper type, false, an empty
	 * string, or a one-element holder array; Object parameters get a String[] holder, and any
	 * other type gets null.
	 */
	private Object GetDefaultValue4Type(Class desiredType) 
	{
        Object ret=null;
        if(desiredType == String.class)
            ret = "";
        else if (desiredType == Boolean.class || desiredType == boolean.class)
            ret = false;
        else if(desiredType == Byte.class || desiredType == byte.class)
            ret = (byte)0;
        else if(desiredType == Character.class || desiredType == char.class)
            ret = (char)0;
        else if(desiredType == Short.class || desiredType == short.class)
            ret = (short)0;
        else if(desiredType == Integer.class || desiredType == int.class)
            ret = 0;
        else if(desiredType == Long.class || desiredType == long.class)
            ret = (long)0;
        else if(desiredType == Float.class || desiredType == float.class)
            ret = (float)0;
        else if(desiredType == Double.class || desiredType == double.class)
            ret = (double)0;
        else if(desiredType == int[].class)
        {
        	int holder[]=new int[1];
        	holder[0]=0;
            ret = holder;
        }
        else if(desiredType == long[].class)
        {
        	long holder[]=new long[1];
        	holder[0]=0;
            ret = holder;
        }
        else if(desiredType == String[].class)
        {
        	String holder[]=new String[1];
        	holder[0]="";
            ret = holder;
        }else if(desiredType == Object.class)
        {
        	String holder[]=new String[1];
        	holder[0]="";
            ret = holder;
        }
        
        return ret;
	}

	/**
	 * Parses non-empty input into the parameter type, and numeric parse errors throw
	 * NumberFormatException to the caller. char takes only the first character, and array and
	 * Object parameters receive one-element holders that EvaluateCallReturn later reads back.
	 */
	private Object GetValue4Type(Class desiredType, String desiredValue) 
	{
        Object ret=null;
        if(desiredType == String.class)
            ret = desiredValue;
        else if (desiredType == Boolean.class || desiredType == boolean.class)
        {
            ret = false;
            try{
                // 1, -1 and TRUE in any case give true; anything else goes through
                // Boolean.parseBoolean, so values such as yes or 0 give false.
                if (desiredValue.equals("1") || desiredValue.equals("-1") || desiredValue.equalsIgnoreCase("TRUE"))
                    ret=true;
                else
                    ret=Boolean.parseBoolean(desiredValue);
            }
            catch
            (Exception ex) 
            {
                // do not handle anything, since ret is initialized as false
            }
        }
        else if(desiredType == Byte.class || desiredType == byte.class)
            ret = Byte.parseByte(desiredValue);
        else if(desiredType == Character.class || desiredType == char.class)
            ret = desiredValue.charAt(0);
        else if(desiredType == Short.class || desiredType == short.class)
            ret = Short.parseShort(desiredValue);
        else if(desiredType == Integer.class || desiredType == int.class)
            ret = Integer.parseInt(desiredValue);
        else if(desiredType == Long.class || desiredType == long.class)
            ret = Long.parseLong(desiredValue);
        else if(desiredType == Float.class || desiredType == float.class)
            ret = Float.parseFloat(desiredValue);
        else if(desiredType == Double.class || desiredType == double.class)
            ret = Double.parseDouble(desiredValue);
        else if(desiredType == int[].class)
        {
        	int holder[]=new int[1];
        	holder[0]=Integer.parseInt(desiredValue);
            ret = holder;
        }
        else if(desiredType == long[].class)
        {
        	long holder[]=new long[1];
        	holder[0]=Long.parseLong(desiredValue);
            ret = holder;
        }
        else if(desiredType == String[].class)
        {
        	String holder[]=new String[1];
        	holder[0]=desiredValue;
            ret = holder;
        }else if(desiredType == Object.class)
        {
        	String holder[]=new String[1];
        	holder[0]=desiredValue;
            ret = holder;
            
        }

        return ret;
	}



	/**
	 * Parses a decimal string, multiplies it by factor and rounds half up to a long, e.g. 12.3456
	 * with factor 10000 gives 123456, and -0.5 with factor 1 gives 0. Empty or null input gives 0,
	 * and unparseable text throws NumberFormatException.
	 */
	private String ExpandCurrencyAsLong(String desiredValue, double factor)
	{
        String ret="";
	    if(desiredValue == null || desiredValue.length() == 0)
	    {
	        return "0";
	    }
	    Double value = Double.parseDouble(desiredValue);
	    value=value*factor;
	    long rounded = Math.round(value);
	    ret = Long.toString(rounded);
	    return ret;
	}


    /**
     * Empty, null or non-numeric text all give 1, so calls without an instance share the first
     * control object; zero and negative numbers are kept as parsed.
     */
    private int GetInstanceFromString(String a_inst)
    {
        int l_Instance=1;
        try
        {
            if((a_inst != null) && (a_inst.isEmpty()==false))
                l_Instance=Integer.parseInt(a_inst);
        }
        catch(Exception ex)
        {
            l_Instance=1;    
        }

        return l_Instance;
    }

	/**
	 * On first use of an instance number, creates the control object with the class's public
	 * no-argument constructor, registers the engine as its event listener and fills the method
	 * map; later calls find the object and do nothing.
	 */
	private void GrantComponentInstance(int a_instance) throws Exception 
	{
		try{
	      //try to get exist entry
	      m_componentInstance.get(a_instance);
		}catch(Exception e){
	        //add new entry
	        this.m_componentInstance.put(a_instance, null);
		}
		

	    if (m_componentInstance.get(a_instance) == null)
	    {
	        //create an instance of the control class named in the sequence
	        Object classInstance =  getClassToInspect().newInstance();
	        m_componentInstance.put(a_instance, classInstance);
	
	        AddDynamicEventHandlers(a_instance, getClassToInspect());
	
	       GrantComponentMetaData();
	    }
	}
	/**
	 * Subscribes the engine to each of the five listener kinds that the control class offers,
	 * found by name among its public methods, and ensures an event list for the instance.
	 * Instances above 2 get neither, so their events are never recorded.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void AddDynamicEventHandlers(int instanceID, Class serverType) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
	    if (instanceID > 2)
	        return; // currently only 2 instances are supported
	
	    if (!_eventStatistics.containsKey(instanceID))
	    {
	        _eventStatistics.put(instanceID, new ArrayList<EventStatistics>());
	    }
	
	    Object controlInstance = m_componentInstance.get(instanceID);
	    Method methods[]= serverType.getMethods();
	    Object parameters[]=new Object[1];
	    parameters[0]=this;
	
	   for(java.lang.reflect.Method method :  methods)
	   {
	       if (method.getName().equalsIgnoreCase("addDirectIOListener"))
	       {
	            method.invoke(controlInstance, parameters );
	       }
	       else if (method.getName().equalsIgnoreCase("addErrorListener"))
	       {
	            method.invoke(controlInstance, parameters );
	       }
	       else if (method.getName().equalsIgnoreCase("addOutputCompleteListener"))
	       {
	           method.invoke(controlInstance, parameters );
	       }
	       else if (method.getName().equalsIgnoreCase("addStatusUpdateListener"))
	       {
	           method.invoke(controlInstance, parameters );
	       }
	       else if(method.getName().equalsIgnoreCase("addDataListener"))
	       {
	           method.invoke(controlInstance, parameters );
	       }
	
	   }
	
	}
	/**
	 * Mirror of AddDynamicEventHandlers that removes the engine from the same five listener kinds,
	 * looking them up on the object's runtime class.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void ClearDynamicEventHandlers(int instanceID) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
	    if (instanceID > 2)
	        return; // currently only 2 instances are supported
	
	    Object controlInstance = m_componentInstance.get(instanceID);
	    Method[] methods = controlInstance.getClass().getMethods();
	    Object parameters[]=new Object[1];
	    parameters[0]=this;
	
	    for(java.lang.reflect.Method method :  methods)
	    {
	        if (method.getName().equalsIgnoreCase("removeDirectIOListener"))
	       {
	            method.invoke(controlInstance, parameters );
	       }
	       else if (method.getName().equalsIgnoreCase("removeErrorListener"))
	       {
	            method.invoke(controlInstance, parameters );
	       }
	       else if (method.getName().equalsIgnoreCase("removeOutputCompleteListener"))
	       {
	           method.invoke(controlInstance, parameters );
	        }
	       else if (method.getName().equalsIgnoreCase("removeStatusUpdateListener"))
	       {
	           method.invoke(controlInstance, parameters );
	       }
	       else if(method.getName().equalsIgnoreCase("removeDataListener"))
	       {
	           method.invoke(controlInstance, parameters );
	       }
	
	   }
	
	}
	/**
	 * Set by a command starting with OPEN and cleared by one starting with CLOSE; Stop reads it.
	 */
	private Boolean _openCalled=false;

	private Class m_classToInspect=null;
	/**
	 * Resolves and caches the control class named in the sequence, so it is loaded once per engine
	 * and survives ReleaseAllComponentInstances.
	 */
	private Class getClassToInspect() throws ClassNotFoundException
	{
	    if (this.m_classToInspect == null)
	    {
	        // Get the control class name from the parsed test definition file
	    	String className = this.m_testSequence.getControlClassName();

	    	m_classToInspect = Class.forName(className);
	    }
	    return m_classToInspect;
	}
	
	
	////////////////////////////////////////////////////////////////////////////////////////////
	//  EVENT MANAGEMENT
	////////////////////////////////////////////////////////////////////////////////////////////
	
	public void ResetEventStatistics()
    {
        // Discards all recorded events and creates empty lists for instances 1 and 2.
        _eventStatistics=new HashMap<Integer,ArrayList<EventStatistics>> ();
        ResetEventStatistics(1);
        ResetEventStatistics(2);
    }
	
    /**
     * Only creates a missing list; an existing list keeps its events.
     */
    public void ResetEventStatistics(int instanceID)
    {

        if (instanceID > 2)
            return; // currently only 2 instances are supported

        if (!_eventStatistics.containsKey(instanceID))
        {
            _eventStatistics.put(instanceID, new ArrayList<EventStatistics>());
        }
    }
    
    /**
     * Removes events of the given type bits from both instances.
     */
    public void ResetEventStatisticsByEventType(int evType)
    {
        ResetEventStatistics(1, evType);
        ResetEventStatistics(2, evType);
     }

    /**
     * An event is removed when its type has every bit of evType set, so a combined mask only
     * matches events carrying all those bits. Matches are collected first and removed afterwards,
     * because removing from the list while iterating it would throw
     * ConcurrentModificationException.
     */
    public void ResetEventStatistics(int instanceID, int evType)
    {
        if (instanceID > 2)
            return; // currently only 2 instances are supported

        ArrayList<EventStatistics> toDeleteList=new ArrayList<EventStatistics>();
        for (EventStatistics ev : _eventStatistics.get(instanceID))
        {
            if (( evType & ev.get_eventType()) == evType)
            {
                toDeleteList.add(ev);
                continue;
            }
        }

        for (EventStatistics ev : toDeleteList)
        {
            _eventStatistics.get(instanceID).remove(ev);
        }
    }
    
    /**
     * Removes events of one type whose identifying member equals instanceData: output ID for
     * output-complete events, status for status-update and data events, result code for error
     * events, event number for DirectIO events. A mask equal to none of the listed constants
     * removes nothing; All removes every event.
     */
    public void ResetEventStatistics(int instanceID, int evType, int instanceData)
    {

        if (instanceID > 2)
            return; // currently only 2 instances are supported

        boolean addToDeleteList = false;
        ArrayList<EventStatistics> toDeleteList=new ArrayList<EventStatistics>();
        for (EventStatistics ev : _eventStatistics.get(instanceID))
        {
            if (evType == EEventType.All || (evType & ev.get_eventType()) == evType)
            {
                addToDeleteList = false;
                switch(evType)
                {
                    case EEventType.OutputComplete:
                        addToDeleteList = ev instanceof OutputCompleteStatistics && ((OutputCompleteStatistics)ev).get_OutputID() == instanceData;
                        break;
                    case EEventType.StatusUpdate:
                        addToDeleteList = ev instanceof StatusUpdateStatistics && ( (StatusUpdateStatistics) ev ).get_Status() == instanceData;
                        break;
                    case EEventType.ErrorEvent:
                        addToDeleteList = ev instanceof ErrorEventStatistics && ((ErrorEventStatistics) ev).get_ResultCode() == instanceData;
                        break;
                    case EEventType.DirectIOEvent:
                        addToDeleteList = ev instanceof DirectIOEventStatistics && ((DirectIOEventStatistics) ev).get_EventNumber() == instanceData;
                        break;
                   case EEventType.DataEvent:
                       addToDeleteList = ev instanceof DataEventStatistics && ((DataEventStatistics) ev).get_Status() == instanceData;
                       break;
                   case EEventType.All:
                       addToDeleteList = true;
                       break;
                }

                if (addToDeleteList){
                    toDeleteList.add(ev);
                }
            }
        }

        for (EventStatistics ev : toDeleteList)
        {
            _eventStatistics.get(instanceID).remove(ev);
        }
    }
    


    // Calls over to the extension class
    public void ResetEventStatistic(int instanceID, int evType, int instanceData)
    {
    	   if (instanceID > 2)
    	            return; // currently only 2 instances are supported

    	   if (instanceID < 1)
    		   	instanceID=1;
    	   
    	   // The list is missing until the first control call of this instance.
    	   GrantEventStatistics4Instance(instanceID);
    	   ResetEventStatistics(instanceID, evType, instanceData);
     }
     // Calls over to the extension class
    public void SetEventHandlingOnError(int errorHandlingMode)
    {
        if(errorHandlingMode == 0)
        	_abortOnAsyncError=true;
        else
        	_abortOnAsyncError=false;
    }
    
    // Calls over to the extension class
    public void CheckEventStates(
    		                     int waitTimeInMilliSeconds,
								 int comparedEvType,
								 int comparedInstanceID,
								 int comparedEventMemberValue,
								 int expectedCounterValue,
								 int compareOperator
    		
                                ) throws Exception
    {
        // Extension check: waits the full waitTimeInMilliSeconds, then counts the recorded events
        // of the instance and type, filtered by member value when comparedEventMemberValue is 0 or
        // more. compareOperator 0 means equal, 1 means expected greater than actual, 2 means
        // expected less than actual, and any other value always fails. A mismatch throws, and
        // ExecuteSingleMethod reports that as a failed call with this message; IDs above 2 return
        // at once and pass.
        if (comparedInstanceID > 2)
            return; // currently only 2 instances are supported

        if (comparedInstanceID < 1)
        	comparedInstanceID=1;
        GrantEventStatistics4Instance(comparedInstanceID);
        
        //wait for events..
        Calendar cal = Calendar.getInstance();
        // The deadline is computed once, and the loop below sleeps in 30 ms steps until it has
        // passed, so events that arrive early do not shorten the wait.
        cal.add(Calendar.MILLISECOND, waitTimeInMilliSeconds);
    
    	while(Calendar.getInstance().before(cal))
    	{
            // Yield to other threads
            Thread.yield();
            Thread.sleep(30);    		
    	}

       // now get the number of events collected since the last reset
       int eventCount = 0;
	   if(comparedEventMemberValue>-1)
	   {
		   eventCount = GetEventCount(comparedInstanceID, comparedEvType, comparedEventMemberValue);
	   }
	   else
	   {
		   eventCount = GetEventCount(comparedInstanceID, comparedEvType);
	   }

       boolean eventCounterAsExpected = false;
       String comparisonOperator = "=";
       switch(compareOperator)
       {
          case 0:
             // Example: expectedCounterValue 2 with operator 1 passes for 0 or 1 recorded events
             // and fails for 2 or more.
             eventCounterAsExpected = (expectedCounterValue == eventCount);
             comparisonOperator = "Expected = actual";
             break;
          case 1:
             eventCounterAsExpected = (expectedCounterValue > eventCount);
             comparisonOperator = "Expected > actual";
             break;
          case 2:
             eventCounterAsExpected = (expectedCounterValue < eventCount);
             comparisonOperator = "Expected < actual";
             break;
       }

       if (!eventCounterAsExpected)
       {
          String errorMessage = "A number of " + expectedCounterValue + " events were expected, a number of " + eventCount + " was delivered, Comparison: " + comparisonOperator;
          throw new Exception(errorMessage);
       }
    }
    /**
     * Sums the recorded events of instances 1 and 2 and needs both lists to exist, which
     * ResetEventStatistics() provides.
     */
    public int GetEventCount()
    {
       int ret = 0;
       for (int iC1 = 1; iC1 < 3; iC1++)
       {
          ret += _eventStatistics.get(iC1).size();
       }
       return ret;
    }
    /**
     * Counts every recorded event of one instance; IDs above 2 give 0.
     */
    public int GetEventCount(int instanceID)
    {
       int ret = 0;

       if (instanceID > 2)
           return ret; // currently only 2 instances are supported

       ret = _eventStatistics.get(instanceID).size();
       return ret;
    }
    
    /**
     * Counts events whose type has every bit of evType set, or all events for EEventType.All.
     */
    public int GetEventCount(int instanceID, int evType)
    {
        int ret = 0;

        if (instanceID > 2)
            return ret; // currently only 2 instances are supported

        //loop through all events
        for (EventStatistics ev :_eventStatistics.get(instanceID))
        {
            if (evType == EEventType.All || (evType & ev.get_eventType()) == evType)
            {
                ret++;
            }
        }

       return ret;
    }
    
    
    /**
     * Counts events of one type whose identifying member equals instanceData, using the same
     * member per type as ResetEventStatistics; for All every event counts, whatever instanceData
     * is.
     */
    public int GetEventCount(int instanceID, int evType, int instanceData)
    {
        int ret = 0;
        if (instanceID > 2)
            return ret; // currently only 2 instances are supported

        boolean incrementEventCount = false;
        //loop through all events
        for (EventStatistics ev :_eventStatistics.get(instanceID))
        {
            if (evType == EEventType.All || (evType & ev.get_eventType()) == evType)
            {
                incrementEventCount = false;
                switch(evType)
                {
                	case EEventType.OutputComplete:
                        incrementEventCount =  ev instanceof OutputCompleteStatistics && ((OutputCompleteStatistics) ev).get_OutputID() == instanceData;
                        break;
                	case EEventType.StatusUpdate:
                        incrementEventCount =  ev instanceof StatusUpdateStatistics  && ((StatusUpdateStatistics)ev).get_Status() == instanceData;
                        break;
                	case EEventType.ErrorEvent:
                        incrementEventCount =  ev instanceof ErrorEventStatistics  && ((ErrorEventStatistics) ev).get_ResultCode() == instanceData;
                        break;
                	case EEventType.DirectIOEvent:
                        incrementEventCount =  ev instanceof DirectIOEventStatistics  && ((DirectIOEventStatistics)ev).get_EventNumber() == instanceData;
                        break;
                   case EEventType.DataEvent:
                       incrementEventCount =  ev instanceof DataEventStatistics  && ((DataEventStatistics)ev).get_Status() == instanceData;
                       break;
                   case EEventType.All:
                       ret++;
                       break;

                }

                if (incrementEventCount)
                {
                   ret++;
                }
            }
        }
       return ret;
    }

    //////////////////////////////////////////////////////////////////
    ////  Helper methods
    //////////////////////////////////////////////////////////////////
    
	private void GrantEventStatistics4Instance(int instanceID)
    {
       // Creates an instance's event list on first use, so handlers and checks that call this
       // first find a list.
       if (!_eventStatistics.containsKey(instanceID))
       {
          _eventStatistics.put(instanceID, new ArrayList<EventStatistics>());
       }
    }
    /// <summary>
    /// Determines the instance ID from the event source.
    /// </summary>
	private int getInstanceIDFromEventSource(Object source)
	{
     // Every event is filed under instance 1 whichever control raised it, so events of a second
     // control also land in the instance 1 list.
     return 1; 
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	
    ///<summary>
    ///Implements the event handler for error events
    ///</summary>
    @Override
	public void errorOccurred(ErrorEvent event) 
    {
        // The response is set before recording, so the stored statistics hold the answer that was
        // given to the control.
        if(_abortOnAsyncError)
        	event.setErrorResponse(JposConst.JPOS_ER_CLEAR);
        else
        	event.setErrorResponse(JposConst.JPOS_ER_RETRY);
        
        int instanceID=getInstanceIDFromEventSource(event.getSource());
        GrantEventStatistics4Instance(instanceID);
        this._eventStatistics.get(instanceID).add(new ErrorEventStatistics(event.getErrorCode(),
                                                                           event.getErrorCodeExtended(),
                                                                           event.getErrorLocus(),
                                                                           event.getErrorResponse()));
	}

    ///<summary>
    ///Implements the event handler for output complete
    ///</summary>
    @Override
	public void outputCompleteOccurred(OutputCompleteEvent event)
    {
        int instanceID=getInstanceIDFromEventSource(event.getSource());
        GrantEventStatistics4Instance(instanceID);
        this._eventStatistics.get(instanceID).add(new OutputCompleteStatistics(event.getOutputID()));
   }

   

    ///<summary>
    ///Implements the event handler for status update events
    ///</summary>
    @Override
	public void statusUpdateOccurred(StatusUpdateEvent event)
    {

        int instanceID=getInstanceIDFromEventSource(event.getSource());
        GrantEventStatistics4Instance(instanceID);
        this._eventStatistics.get(instanceID).add(new StatusUpdateStatistics(event.getStatus()));
   }
   
    
    public void dataOccurred(DataEvent event)
    {

        int instanceID=getInstanceIDFromEventSource(event.getSource());
        // Data events are also echoed to standard output with their status.
        System.out.println("Data "+event.getStatus());
        GrantEventStatistics4Instance(instanceID);
        this._eventStatistics.get(instanceID).add(new DataEventStatistics(event.getStatus()));
    }
    
    
    public void directIOOccurred(DirectIOEvent event)
    {

        int instanceID=getInstanceIDFromEventSource(event.getSource());
        GrantEventStatistics4Instance(instanceID);
        // The event's object is stored as its text form.
        this._eventStatistics.get(instanceID).add(new DirectIOEventStatistics(event.getEventNumber(), event.getData(), event.getObject().toString()));
     }

	////////////////////////////////////////////////////////////////////////////////////////////
	//  PROPERTIES RELATED TO THE HOST ENVIRONMENT
	//

	
    private String _driverINIFile="";
    /**
     * Canonical path of the working directory; on failure the stack trace is printed and an empty
     * string is returned.
     */
    private String getCurrentPath() {
    	File dir = new File (".");
    	String currentdir=new String();
    	try {
    	   currentdir=dir.getCanonicalPath();
    	} catch (Exception e) {
    	   e.printStackTrace();
    	}
    	return currentdir;
    }

    

	///<summary>
	///Use this attribute to specify the driver ini file
	///</summary>
    public String get_driverINIFile()
    {
      return _driverINIFile;
    }

    public void set_driverINIFile(String _driverINIFile)
    {
      this._driverINIFile = _driverINIFile;
	}

    /**
     * When a driver ini file is set, its path without extension is written into a fixed list of
     * thirteen jpos.xml device entries looked up by name; entries absent from the registry are
     * skipped with a console message.
     */
    private void ChangeDriverINIFile()
    {
        if (_driverINIFile.length() >0)
        {
            String iniWithoutExtension = removeExtension(_driverINIFile);

            PatchJPOSXML(iniWithoutExtension, "BizerbaPOSPrinter1");
            PatchJPOSXML(iniWithoutExtension, "BizerbaPOSPrinter2");
            PatchJPOSXML(iniWithoutExtension, "BizerbaPOSPrinterTest1");
            PatchJPOSXML(iniWithoutExtension, "FenmetorScale");
            PatchJPOSXML(iniWithoutExtension, "BizerbaScale1");
            PatchJPOSXML(iniWithoutExtension, "BizerbaScale2");
            PatchJPOSXML(iniWithoutExtension, "BizerbaScale3");
            PatchJPOSXML(iniWithoutExtension, "BizerbaScaleCS1");
            PatchJPOSXML(iniWithoutExtension, "BizerbaScaleCSALPHA1");
            PatchJPOSXML(iniWithoutExtension, "BizerbaScaleCS300SD1");
            PatchJPOSXML(iniWithoutExtension, "FenmetorScaleTest");            
            PatchJPOSXML(iniWithoutExtension, "BizerbaCashDrawer1");
            PatchJPOSXML(iniWithoutExtension, "BizerbaCashDrawer2");
        
        }
    
    }
    
    /**
     * Strips the last extension from the file name part only, splitting at the platform's file
     * separator, e.g. cfg/drv.v2.ini on Linux gives cfg/drv.v2; a name without a dot is returned
     * unchanged.
     */
    private String removeExtension(String fullPath)
    {
        // Take care of possible path chars that come from windows drives
        String separator = System.getProperty("file.separator");
        String path = "";
        int lastSeparatorIndex = fullPath.lastIndexOf(separator);
        String filename;
        if (lastSeparatorIndex == -1) {
                filename = fullPath;
        } else {
                path = fullPath.substring(0, lastSeparatorIndex+1);
                filename = fullPath.substring(lastSeparatorIndex+1);
        }

        // Remove the extension.
        int extensionIndex = filename.lastIndexOf(".");
        if (extensionIndex == -1)
        return path+filename;

        return path + filename.substring(0, extensionIndex);
    }
    
    /**
     * Sets the device entry's config_file_with_rw_access_without_extension property to the
     * absolute ini path and saves the registry, but only when the property is absent or empty, so
     * a non-empty value is never overwritten. An entry without serviceClass is only reported and
     * is still patched.
     */
    private void PatchJPOSXML(String iniPath, String deviceName)
    {
	    // Relative paths are resolved against the working directory.
	    String iniFile=makeAbsPath(iniPath);
	    JposEntryRegistry entryRegistry = JposServiceLoader.getManager().getEntryRegistry ();
	    JposEntry jposEntry = entryRegistry.getJposEntry(deviceName);
	    if(jposEntry==null)
	    {
	    	System.out.println("getJposEntry is null for " + deviceName); 
	    	System.out.flush();
	    	return;
	    }
	 
		if(!jposEntry.hasPropertyWithName("serviceClass"))
		{
	    	System.out.println("JposEntry does not contain the mandatory 'serviceClass' property");
	    	System.out.flush();			
		}
				
		try
		{			

			if(iniFile!=null && !iniFile.isEmpty())
			{
				// The property value is compared as text, and null means the property is absent.
				Object configValue = jposEntry.getPropertyValue("config_file_with_rw_access_without_extension");
				String configfromfile = configValue != null ? configValue.toString() : null;
			    	  
				if(configfromfile==null)
				{
				  // An absent property is added and an empty one is modified; both paths save the
				  // registry immediately.
				  jposEntry.addProperty("config_file_with_rw_access_without_extension", iniFile);
				  entryRegistry.save();
				  System.out.println("!!!!!!!!!! patching jpos.xml property of printer " + deviceName + " to use " + iniFile + ".ini !!!!!!!!!!!");
				  System.out.flush();				  
				}
				else if(configfromfile.isEmpty())
				{
				    //printer property
				  jposEntry.modifyPropertyValue(
					   "config_file_with_rw_access_without_extension",
					   iniFile
		  			  );
				  entryRegistry.save();
				  System.out.println("!!!!!!!!!! patching jpos.xml property of printer " + deviceName + " to use " + iniFile + ".ini !!!!!!!!!!!");
				  System.out.flush();				  
				}
			}

		}catch(Exception e)
 		{
 			System.out.println("!!!!!!!!!! ERROR: cannot patch jpos.xml property of printer " + deviceName + " to use " + iniFile + ".ini !!!!!!!!!!!");
 			System.out.flush();
 			e.printStackTrace();	
 		}
    }
    

    /**
     * Treats a path as absolute when it starts with a slash or backslash or has a colon as its
     * second character; paths starting with ./, .\ or .. count as relative and get the working
     * directory in front. Example: cfg/drv with working directory /opt/run gives /opt/run/cfg/drv.
     */
    private String makeAbsPath(String path){
    	boolean isrel=true;
    	if(!path.isEmpty())
    	{
	    	if(path.charAt(0)=='/' || path.charAt(0)=='\\')
				isrel=false;
	    	
	    	if(path.charAt(1)==':')
				isrel=false;

 			if(path.charAt(0)=='.' && path.charAt(1)=='.')
				isrel=true;	
 			
 			if(path.charAt(0)=='.' && path.charAt(1)=='/')
				isrel=true;	
 			
 			if(path.charAt(0)=='.' && path.charAt(1)=='\\')
				isrel=true;	
    	}
		
 		if(isrel)
 		{
			// A separator is inserted only when the working directory does not already end with
			// one, as a root directory does.
			if(!(getCurrentPath().endsWith("/") || getCurrentPath().endsWith("\\"))) 			
				path=getCurrentPath()+File.separator+path;
			else
				path=getCurrentPath()+path;
 		}
 		
 		return path; 		
    }

	////////////////////////////////////////////////////////////////////////////////////////////
	//  PROPERTIES RELATED TO THE TEST DEFINITION FILE
	//
    
	///<summary>
	///Use this attribute to specify the XML test definition file
	///</summary>

    public String getTestDefinitionFile()
    {
      return testDefinitionFile;
    }

    public void setRepeatCounter(int repeatCounter)
    {
      this.repeatCounter = repeatCounter;
    }

    public int getRepeatCounter()
    {
      return repeatCounter;
    }


	///<summary>
	///Returns the path of this test's base directory
	///</summary>

  

    public String getBaseTestfilePath(){
    	
     // Folder of the test definition file, with a relative definition path resolved against the
     // working directory first; with no file set, the JVM working directory.
     String  ret = "";
     if(!testDefinitionFile.isEmpty())
     {
    	File fi = new File(testDefinitionFile);
    	ret = fi.getAbsoluteFile().getParent();
     }else
    	ret = System.getProperty("user.dir");

     return ret;
    }
  ///<summary>
	///Returns the absolute path of the GUISupport directory
	///</summary>
    private String GetGUISupportPath()
    {
      // The GUISupport folder is a sibling of the test folder: for /t/suite/tests it is
      // /t/suite/GUISupport.
      String ret = "";
      File fi = new File(getBaseTestfilePath());
      fi = new File(fi.getParent(),"GUISupport");
      ret = fi.getAbsolutePath();
      return ret;
    }

    ///<summary>
    ///Returns the name of the GUISupport file
    ///</summary>
    private String GetGUISupportFileName()
    {
    	// The file name carries the sequence ProgID; calling this before a sequence is loaded
    	// creates an empty one through getTestSequence.
    	return "GUI_Support_" + getTestSequence().getProgID() + ".gsf";
    }

    
	///<summary>
	///Returns the name of the file that contains component meta information
	///</summary>
    private String GetComponentSupportFileName()
    {
      return "ComponentMetaSupport.xml";
    }


	////////////////////////////////////////////////////////////////////////////////////////////
	//  Event related members
	//

    ///<summary>
    ///Listeners informed by the test engine about log messages and the currently processed
    ///sequence steps.
    ///</summary>
    private EventListenerList listeners = new EventListenerList();

    /**
     * Log listeners receive the run's start and termination messages.
     */
    public void addTestEngineLogListener(TestEngineLogListener lis) {
        listeners.add(TestEngineLogListener.class, lis);
    }

    public void removeTestEngineLogListener(TestEngineLogListener lis) {
        listeners.remove(TestEngineLogListener.class, lis);
    	}

    /**
     * Both notify methods lock the engine, so notifications are delivered one at a time; listeners
     * run on the calling thread.
     */
    protected synchronized void notifyTestEngineLogListener(TestEngineLogEvent e) {
        for (TestEngineLogListener li : listeners.getListeners(TestEngineLogListener.class)) {
        	li.OnLogEvent(e);

        } 
    }

    /**
     * Step-status listeners receive step header lines, per-call results and error reports.
     */
    public void addTestStepStatusListener(TestStepStatusListener lis) {
        listeners.add(TestStepStatusListener.class, lis);
	}

    public void removeTestStepStatusListener(TestStepStatusListener lis) {
        listeners.remove(TestStepStatusListener.class, lis);
    	}

    protected synchronized void notifyTestStepStatusListener(TestStepStatusEvent e) {
        for (TestStepStatusListener li : listeners.getListeners(TestStepStatusListener.class)) {
        	li.OnStepStatusEvent(e);
        } 
	}

	

	
}

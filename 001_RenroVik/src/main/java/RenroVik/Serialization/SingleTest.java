package RenroVik.Serialization;

import RenroVik.TestEngine.TestEngine;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "in", "expectedout" })
@XmlRootElement(name = "TEST")
public class SingleTest {

	@XmlElement(name = "IN", required = true)
	protected InputParams in;

	@XmlElement(name = "EXPECTED_OUT", required = true)
	protected OutputParams expectedout;

	@XmlAttribute(name = "COMMENT", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String comment = "";

	// The path attributes start as "" so that an absent attribute means "no file" rather than
	// null. Setters must not pass null, because the call-list getters call isEmpty() on these
	// paths.
	@XmlAttribute(name = "EXIT_CALLS", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String exitcallsPath = "";

	@XmlAttribute(name = "RENDERFILE", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String renderfile = "";

	@XmlAttribute(name = "INIT_CALLS", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String initcallsPath = "";

	@XmlAttribute(name = "POSTTEST_CALLS", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String posttestcallsPath = "";

	@XmlAttribute(name = "PRETEST_CALLS", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String pretestcallsPath = "";

	// CollapsedStringAdapter trims and collapses whitespace, so " PrintNormal " still matches in
	// getTestCalls().
	@XmlAttribute(name = "TESTED_FUNCTION", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String testedfunction = "";

	@XmlAttribute(name = "TEST_CALLS", required = false)
	@XmlSchemaType(name = "anySimpleType")
	protected String testCallsPath = "";

	// Not serialized; it is set through TestSequence.SetWorkingDirectory. It must be set before
	// the first call-list getter runs, because the loaded lists are cached.
	@XmlTransient
	protected String workingDirectory = "";

	@XmlTransient
	private TestEngine testEngine = null;

	public void setTestEngine(TestEngine testEngine) {
		this.testEngine = testEngine;
	}

	public TestEngine getTestEngine() {
		return testEngine;
	}

	/**
	 * Liest die Inputparameter eines Aufrufs aus dem Container
	 */
	public InputParams getIn() {
		return in;
	}

	/**
	 * Schreibt einen Satz Inputparameter in den Container
	 */
	public void setIn(InputParams value) {
		this.in = value;
	}

	/**
	 * Liest die zu pruefenden Werte des Aufrufs aus dem Container
	 */
	public OutputParams getExpectedOut() {
		return expectedout;
	}

	/**
	 * Schreibt die zu pruefenden Werte in den Aufruf
	 */
	public void setExpectedOut(OutputParams value) {
		this.expectedout = value;
	}

	/**
	 * Liest das Kommentar in einem zu pruefenden Wert aus
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Schreibt das Kommentar in einem zu pruefenden Wert
	 */
	public void setComment(String value) {
		this.comment = value;
	}

	public String getExitCallsPath() {
		return exitcallsPath;
	}

	public void setExitCallsPath(String value) {
		this.exitcallsPath = value;
	}

	/**
	 * Aufrufsequenz zum uninitialisieren der Testkomponente, bei Bedarf aus einer
	 * separaten Datei gelesen; sonst leer.
	 */
	@XmlTransient
	private CallList exitCalls = null;

	public CallList getExitCalls() throws JAXBException {

		// Loaded at most once, and later path changes are ignored. An empty path yields an empty
		// list. If reading fails, the exception propagates, the field stays null, and the next
		// call tries again.
		if (exitCalls == null && !exitcallsPath.isEmpty()) {
			exitCalls = DeserializeCallList(exitcallsPath);
		}

		if (exitCalls == null) {
			exitCalls = new CallList();
		}

		return exitCalls;

	}

	public String getInitCallsPath() {
		return initcallsPath;
	}

	public void setInitCallsPath(String value) {
		this.initcallsPath = value;
	}

	/**
	 * Aufrufsequenz zum initialisieren der Testkomponente, bei Bedarf aus einer
	 * separaten Datei gelesen; sonst leer.
	 */
	@XmlTransient
	private CallList initCalls = null;

	public CallList getInitCalls() throws JAXBException {

		if (initCalls == null && !initcallsPath.isEmpty()) {
			initCalls = DeserializeCallList(initcallsPath);
		}

		if (initCalls == null) {
			initCalls = new CallList();
		}

		return initCalls;

	}

	public String getPostTestCallsPath() {
		return posttestcallsPath;
	}

	public void setPostTestCallsPath(String value) {
		this.posttestcallsPath = value;
	}

	/**
	 * Aufrufsequenz nach dem Test, bei Bedarf aus einer separaten Datei gelesen;
	 * sonst leer.
	 */
	@XmlTransient
	private CallList postTestCalls = null;

	public CallList getPostTestCalls() throws JAXBException {

		if (postTestCalls == null && !posttestcallsPath.isEmpty()) {
			postTestCalls = DeserializeCallList(posttestcallsPath);
		}

		if (postTestCalls == null) {
			postTestCalls = new CallList();
		}

		return postTestCalls;

	}

	public String getPreTestCallsPath() {
		return pretestcallsPath;
	}

	public void setPreTestCallsPath(String value) {
		this.pretestcallsPath = value;
	}

	/**
	 * Aufrufsequenz vor dem Test, bei Bedarf aus einer separaten Datei gelesen;
	 * sonst leer.
	 */
	@XmlTransient
	private CallList pretestCalls = null;

	public CallList getPreTestCalls() throws JAXBException {

		if (pretestCalls == null && !pretestcallsPath.isEmpty()) {
			pretestCalls = DeserializeCallList(pretestcallsPath);
		}

		if (pretestCalls == null) {
			pretestCalls = new CallList();
		}

		return pretestCalls;

	}

	public void setTestCallsPath(String testCallsPath) {
		this.testCallsPath = testCallsPath;
	}

	public String getTestCallsPath() {
		return testCallsPath;
	}

	/**
	 * Die eigentlichen Testaufrufe. Werden aus einer separaten Datei gelesen oder,
	 * bei PrintNormal, aus den Argumenten des Tests erzeugt.
	 */

	@XmlTransient
	private CallList testCalls = null;

	public CallList getTestCalls() throws Exception {

		// A TEST_CALLS file takes precedence over building calls for PrintNormal. matches()
		// compares the whole string case-insensitively, so "printnormal" matches but
		// "PrintNormal2" does not. Any other function without a file gets an empty list.
		if (testCalls == null) {
			if (!testCallsPath.isEmpty()) {
				testCalls = DeserializeCallList(testCallsPath);
			} else if (testedfunction.matches("(?i)PrintNormal")) {
				testCalls = getPrintNormalCallList();
			}
		}

		if (testCalls == null) {
			testCalls = new CallList();
		}

		return testCalls;

	}

	/**
	 * Diese Funktion liest eine Callliste aus der Datei unter dem angegebenen Pfad.
	 * 
	 * @throws JAXBException
	 */
	private CallList DeserializeCallList(String path) throws JAXBException {
		CallList ret = null;

		path = FormatPath(path);

		File fi = new File(path);

		ret = Tools.readCalls(fi);

		return ret;

	}

	/**
	 * Diese Funktion erzeugt aus den Argumenten die entsprechenden Aufrufe um ein
	 * PrintNormal durchzuführen.
	 * 
	 * @return Die beschriebene Callliste mit allen notwendigen Aufrufen um ein
	 *         PrintNormal durch zu führen.
	 * @throws Exception
	 */
	private CallList getPrintNormalCallList() throws Exception {
		CallList ret = new CallList();
		SingleCall convertedCall = null;
		// When a render file is given, the DirectIO call is added first so that it precedes the
		// print call in the list.
		if (!renderfile.isEmpty()) {
			convertedCall = new SingleCall();
			convertedCall.setComment("RenderFile");
			convertedCall.getIn().setCommand("DirectIO");
			convertedCall.getIn().setArg1In("32");
			convertedCall.getIn().setArg2In("0");
			convertedCall.getIn().setArg3In(FormatPath(renderfile));

			convertedCall.getExpectedOut().setExpectedReturn("0");
			convertedCall.getExpectedOut().setExpectedArg2Out("0");
			convertedCall.getExpectedOut().setExpectedArg3Out("RETURN:[0] OK");
			ret.getCalls().add(convertedCall);
		}

		convertedCall = new SingleCall();

		convertedCall.setComment("PrintNormal");
		convertedCall.getIn().setCommand("PrintNormal");
		convertedCall.getIn().setArg1In("0");

		// Requires IN and EXPECTED_OUT to be present, since these getters in SingleTest create no
		// defaults. The parts are joined in this fixed order into the single print argument.
		String printData = getIn().getPre() + getIn().getFieldID() + getIn().getPreOPOS() + getIn().getOPOSBefehl()
				+ getIn().getSymbology() + getIn().getHeight() + getIn().getWidth() + getIn().getAlignment()
				+ getIn().getTextposition() + getIn().getData() + getIn().getPost();

		convertedCall.getIn().setArg2In(printData);

		convertedCall.getExpectedOut().setExpectedReturn(getExpectedOut().getExpecedReturn());
		convertedCall.getExpectedOut().setExpectedArg1Out(getExpectedOut().getExpectedArg1Out());
		convertedCall.getExpectedOut().setExpectedArg2Out(getExpectedOut().getExpectedArg2Out());

		ret.getCalls().add(convertedCall);

		return ret;

	}

	/**
	 * Funktion die jedes Filesystems Trennungszeichen als Eingang akzeptiert.
	 * 
	 * @param path Absoluter oder relativer Pfad zu einer Datei.
	 * @return Normalisierter Pfad zu einer Datei.
	 */
	private static String normalizePath(String path) {
		// replaceAll() treats its replacement as a pattern in which a backslash escapes, so a
		// Windows separator must be doubled to insert one backslash.
		String sep = File.separator;

		if (sep.equals("\\")) {
			sep += sep;
		}

		path = path.replaceAll("/", sep);

		// Regex that matches one literal backslash. Example on Windows: "a/b\c" becomes "a\b\c";
		// on Unix, "a\b" becomes "a/b".
		String bs = "\\\\";

		path = path.replaceAll(bs, sep);

		return path;
	}

	/**
	 * Funktion die Pfad Korrigiert. Korrigiert ungueltige Pfadangaben eines Pfads.
	 * Wenn dieser nicht aufgelöst werden kann, und sich im workingdirectory eine
	 * Datei gleichen Namens befindet, wird der Pfad umgelenkt.
	 * 
	 * @param pathToFormat Zu korrigierender Pfad.
	 * @return Korrigierter Pfad.
	 */

	private String FormatPath(String pathToFormat) {

		// Resolution order: the path as given (relative to the process directory), then
		// workingDirectory plus the path, then workingDirectory plus the bare file name. Example:
		// missing "sub/calls.xml" tries wd/sub/calls.xml, then wd/calls.xml. A fallback path is
		// returned absolute even if it does not exist either.
		pathToFormat = normalizePath(pathToFormat);

		String ret = pathToFormat;

		if (pathToFormat.isEmpty()) {
			return "";
		}

		File fi = new File(pathToFormat);

		if (!fi.exists() && !workingDirectory.isEmpty()) {

			fi = new File(new File(workingDirectory), pathToFormat);

			if (!fi.exists()) {
				fi = new File(new File(workingDirectory), fi.getName());
			}

			ret = fi.getAbsolutePath();

		}

		return ret;

	}

	/**
	 * Liest die Funktion aus, die in diesem Test aufgerufen wird.
	 */
	public String getTestedFunction() {
		return testedfunction;
	}

	/**
	 * Schreibt die Funktion in den Test, die aufgerufen werden soll.
	 */
	public void setTestedFunction(String value) {
		this.testedfunction = value;
	}

	/**
	 * Liest die Datei aus, die vor dem Druckaufruf zu rendern ist.
	 */
	public String getRenderFile() {
		return renderfile;
	}

	public void setRenderFile(String value) {
		this.renderfile = value;
	}

	public void setWorkingDirectory(String wd) {
		this.workingDirectory = wd;
	}

}

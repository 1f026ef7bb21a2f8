/*
 * Binds the TESTS root element: a list of SingleTest entries and an optional COM ProgID. The
 * loader sets the working directory and the test engine afterwards, and this class pushes both
 * down to every test it holds. The ProgID is mapped to a JavaPOS control class name.
 */
package RenroVik.Serialization;

import RenroVik.TestEngine.TestEngine;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "test" })
@XmlRootElement(name = "TESTS")
public class TestSequence {

	// JAXB needs this no-argument constructor to unmarshal.
	public TestSequence() {

	}

	@XmlTransient
	private TestEngine testEngine = null;

	// At this point the test list is still empty, so the engine is only stored and no test
	// receives it.
	public TestSequence(TestEngine engine) {
		setTestEngine(engine);
	}

	@XmlElement(name = "TEST", required = true)
	protected List<SingleTest> test;

	// If the attribute is missing, the printer ProgID below is used.
	@XmlAttribute(name = "COMComponent_ProgID", required = false)
	private String progID = "FenmetorOPOS.POSPrinterCtrl";

	public List<SingleTest> getTestStepList() {
		if (test == null) {
			test = new ArrayList<SingleTest>();
		}
		return test;
	}

	public String getProgID() {
		return progID;
	}

	// Call this after the tests are loaded, because only tests already in the list receive the
	// directory.
	public void SetWorkingDirectory(String workingDirectory) {
		for (SingleTest st : getTestStepList()) {
			st.setWorkingDirectory(workingDirectory);
		}
	}

	public void setTestEngine(TestEngine testEngine) {
		this.testEngine = testEngine;
		// Reaches only the tests present now, and getTestStepList creates an empty list if none
		// exists.
		for (int iC1 = 0; iC1 < this.getTestStepList().size(); iC1++) {
			SingleTest singleTest = this.getTestStepList().get(iC1);
			singleTest.setTestEngine(testEngine);
		}
	}

	public TestEngine getTestEngine() {
		return testEngine;
	}

	/**
	 * Gibt die Java Control Klasse zur COM ProgID zurück.
	 */
	public String getControlClassName() {
		// The match ignores case, so "fenmetoropos.posscalectrl" gives "jpos.Scale". An unknown
		// ProgID returns "".
		String controlClassName = "";

		if (progID.compareToIgnoreCase("FenmetorOPOS.POSPrinterCtrl") == 0) {
			controlClassName = "jpos.POSPrinter";
		} else if (progID.compareToIgnoreCase("FenmetorOPOS.POSScaleCtrl") == 0) {
			controlClassName = "jpos.Scale";
		} else if (progID.compareToIgnoreCase("FenmetorOPOS.POSCashDrawerCtrl") == 0) {
			controlClassName = "jpos.CashDrawer";
		}

		return controlClassName;
	}

}

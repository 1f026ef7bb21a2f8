/*
 * Holds one CALL element read by JAXB: an IN parameter set, an EXPECTED_OUT set, a required
 * COMMENT attribute and an optional IsTestExtensionMethod flag. JAXB fills the fields directly and
 * bypasses the accessors. The getters for IN and EXPECTED_OUT create empty objects on first use,
 * so code that builds a call can chain setters without creating those parts first.
 */
package RenroVik.Serialization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder writes IN before EXPECTED_OUT when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"in",
    "expectedout"
})
@XmlRootElement(name = "CALL")
public class SingleCall {
	
    @XmlElement(name = "IN", required = true)
    protected InputParams in;
    
    @XmlElement(name = "EXPECTED_OUT", required = true)
    protected OutputParams expectedout;
    
    @XmlAttribute(name = "COMMENT", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String comment;
    
    // There is no setter, so only JAXB sets this flag; it stays false when the attribute is
    // absent.
    @XmlAttribute(name = "IsTestExtensionMethod", required = false)
    private boolean m_isTestExtensionMethod = false;
    
    /**
     * Liest die Inputparameter eines Aufrufs aus dem Container
     */
    public InputParams getIn() {
    	// Lazy creation lets builders call getIn().setCommand(...) on a new call without a null
    	// check.
    	if (in == null) {
    		in = new InputParams();
    	}
        return in;
    }

    /**
     * Schreibt einen Satz Inputparameter in den Container
     */
    public void setIn(InputParams value) {
        this.in = value;
    }

    public OutputParams getExpectedOut() {
    	// Same lazy creation as for IN, so expected values can be set straight away.
    	if (expectedout == null) {
    		expectedout = new OutputParams();
    	}
        return expectedout;
    }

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

	public boolean isTestExtensionMethod() {
		return m_isTestExtensionMethod;
	}
	
	
}

/*
 * Attributes of an EXPECTED_OUT element, mapped by JAXB onto string fields: ten numbered expected
 * output arguments and EXPECTED_RETURN. Every field starts as "", so an absent attribute reads
 * back as an empty string. That lets hasArguments call isEmpty on each one without null checks.
 * The layout mirrors InputParams, and ObjectFactory's createEXPECTEDOUT builds instances.
 */
package RenroVik.Serialization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "")
@XmlRootElement(name="EXPECTED_OUT")
public class OutputParams
{
	/**
	 * The numbered attributes are matched by name, so EXPECTED_RETURN sitting between ARG4OUT and
	 * ARG5OUT in the field list has no effect on parsing.
	 */
	@XmlAttribute(name = "EXPECTED_ARG1OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg1OUT="";
	
	@XmlAttribute(name = "EXPECTED_ARG2OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg2OUT="";
	
	@XmlAttribute(name = "EXPECTED_ARG3OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg3OUT="";
	
	@XmlAttribute(name = "EXPECTED_ARG4OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg4OUT="";
	
	/**
	 * EXPECTED_RETURN is the only attribute marked required. It is read through getExpecedReturn,
	 * set through setExpectedReturn, and hasArguments does not look at it.
	 */
	@XmlAttribute(name = "EXPECTED_RETURN", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedreturn="";
	
	@XmlAttribute(name = "EXPECTED_ARG5OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg5OUT="";
	
	@XmlAttribute(name = "EXPECTED_ARG6OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg6OUT="";
	@XmlAttribute(name = "EXPECTED_ARG7OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg7OUT="";
	@XmlAttribute(name = "EXPECTED_ARG8OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg8OUT="";

	@XmlAttribute(name = "EXPECTED_ARG9OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg9OUT="";

	@XmlAttribute(name = "EXPECTED_ARG10OUT")
	@XmlSchemaType(name = "anySimpleType")
	protected String expectedarg10OUT="";

	public String getExpectedArg1Out()
	{
		return expectedarg1OUT;
	}

	/**
	 * Keep values non-null, since hasArguments calls isEmpty on every numbered expected field and
	 * a stored null would throw NullPointerException there.
	 */
	public void setExpectedArg1Out(String value)
	{
		this.expectedarg1OUT = value;
	}

	public String getExpectedArg2Out()
	{
		return expectedarg2OUT;
	}

	public void setExpectedArg2Out(String value)
	{
		this.expectedarg2OUT = value;
	}

	public String getExpectedArg3Out()
	{
		return expectedarg3OUT;
	}

	public void setExpectedArg3Out(String value)
	{
		this.expectedarg3OUT = value;
	}

	public String getExpectedArg4Out()
	{
		return expectedarg4OUT;
	}

	public void setExpectedArg4Out(String value)
	{
		this.expectedarg4OUT = value;
	}
	
	public String getExpectedArg5Out()
	{
		return expectedarg5OUT;
	}

	public void setExpectedArg5Out(String value)
	{
		this.expectedarg5OUT = value;
	}
	

	
	public String getExpectedArg6Out()
	{
		return expectedarg6OUT;
	}

	public void setExpectedArg6Out(String value)
	{
		this.expectedarg6OUT = value;
	}
	
	public String getExpectedArg7Out()
	{
		return expectedarg7OUT;
	}

	public void setExpectedArg7Out(String value)
	{
		this.expectedarg7OUT = value;
	}
	

	
	public String getExpectedArg8Out()
	{
		return expectedarg8OUT;
	}

	public void setExpectedArg8Out(String value)
	{
		this.expectedarg8OUT = value;
	}

	public String getExpectedArg9Out()
	{
		return expectedarg9OUT;
	}

	public void setExpectedArg9Out(String value)
	{
		this.expectedarg9OUT = value;
	}

	public String getExpectedArg10Out()
	{
		return expectedarg10OUT;
	}

	public void setExpectedArg10Out(String value)
	{
		this.expectedarg10OUT = value;
	}

	/**
	 * Returns true when at least one of the ten EXPECTED_ARGnOUT values is non-empty.
	 * EXPECTED_RETURN is left out, so an element that only sets EXPECTED_RETURN="0" gives false.
	 */
	public boolean hasArguments()
	{
		boolean ret=false;
		if (
			(!expectedarg1OUT.isEmpty()) ||
			(!expectedarg2OUT.isEmpty()) ||
			(!expectedarg3OUT.isEmpty()) ||
			(!expectedarg4OUT.isEmpty()) ||
			(!expectedarg5OUT.isEmpty()) ||
			(!expectedarg6OUT.isEmpty()) ||
			(!expectedarg7OUT.isEmpty()) ||
			(!expectedarg8OUT.isEmpty()) ||
			(!expectedarg9OUT.isEmpty()) ||
			(!expectedarg10OUT.isEmpty())) 
			ret = true;
		
		return ret;
	}
	/**
	 * Returns "" rather than null when EXPECTED_RETURN was absent from the parsed XML, because of
	 * the field initializer.
	 */
	public String getExpecedReturn()
	{
		return expectedreturn;
	}

	public void setExpectedReturn(String value)
	{
		this.expectedreturn = value;
	}

}

/*
 * Attributes of an IN element, mapped by JAXB onto string fields: ten numbered arguments plus
 * named values such as COMMAND, Data, FieldID, Width, Height and INSTANCE. Every field starts as
 * an empty string, so an attribute missing from the XML reads back as "" rather than null.
 * hasArguments relies on this when it calls isEmpty on each argument. ObjectFactory's createIN
 * builds instances of this class.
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
@XmlRootElement(name="IN")
public class InputParams
{
	/**
	 * The numbered ARGnIN attributes are the inputs that hasArguments inspects. Field order here
	 * has no effect on the mapping, since XML attributes are matched by name alone.
	 */
	@XmlAttribute(name = "ARG1IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg1IN = "";
	
	@XmlAttribute(name = "ARG2IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg2IN = "";
	
	@XmlAttribute(name = "ARG3IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg3IN = "";
	
	@XmlAttribute(name = "ARG4IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg4IN = "";
	
	/**
	 * Alignment sits among the numbered arguments in the field list but is not one of them, and
	 * hasArguments ignores it.
	 */
	@XmlAttribute(name = "Alignment")
	@XmlSchemaType(name = "anySimpleType")
	protected String alignment = "";
	
	@XmlAttribute(name = "ARG5IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg5IN = "";
	
	@XmlAttribute(name = "ARG6IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg6IN = "";
	
	@XmlAttribute(name = "ARG7IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg7IN = "";
	
	@XmlAttribute(name = "ARG8IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg8IN = "";

	@XmlAttribute(name = "ARG9IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg9IN = "";

	@XmlAttribute(name = "ARG10IN")
	@XmlSchemaType(name = "anySimpleType")
	protected String arg10IN = "";

	/**
	 * COMMAND and every attribute after it are named values read through their own getters. None
	 * of them count toward hasArguments.
	 */
	@XmlAttribute(name = "COMMAND")
	@XmlSchemaType(name = "anySimpleType")
	protected String command = "";
	
	@XmlAttribute(name = "Data")
	@XmlSchemaType(name = "anySimpleType")
	protected String data = "";
	
	/**
	 * FieldID is the only attribute here without an anySimpleType schema type, so a schema
	 * generated from this class gives it the JAXB default for String, xs:string.
	 */
	@XmlAttribute(name = "FieldID")
	protected String fieldID = "";
	
	@XmlAttribute(name = "Height")
	@XmlSchemaType(name = "anySimpleType")
	protected String height = "";
	
	/**
	 * The attribute names OPOS-Befehl and Pre-OPOS contain hyphens, which XML names allow but Java
	 * identifiers do not, so the fields are named oposBefehl and preOPOS and the annotation
	 * carries the real name.
	 */
	@XmlAttribute(name = "OPOS-Befehl")
	@XmlSchemaType(name = "anySimpleType")
	protected String oposBefehl = "";
	
	@XmlAttribute(name = "Post")
	@XmlSchemaType(name = "anySimpleType")
	protected String post = "";
	
	@XmlAttribute(name = "Pre")
	@XmlSchemaType(name = "anySimpleType")
	protected String pre = "";
	
	@XmlAttribute(name = "Pre-OPOS")
	@XmlSchemaType(name = "anySimpleType")
	protected String preOPOS = "";
	
	@XmlAttribute(name = "Symbology")
	@XmlSchemaType(name = "anySimpleType")
	protected String symbology = "";
	
	@XmlAttribute(name = "Textposition")
	@XmlSchemaType(name = "anySimpleType")
	protected String textposition = "";
	
	@XmlAttribute(name = "Width")
	@XmlSchemaType(name = "anySimpleType")
	protected String width = "";

	/**
	 * INSTANCE defaults to "" like the other fields, so getInstance returns an empty string when
	 * the attribute is absent.
	 */
	@XmlAttribute(name = "INSTANCE")
	@XmlSchemaType(name = "anySimpleType")
	protected String instance = "";
	
	public String getArg1In()
	{
		return arg1IN;
	}

	/**
	 * Keep values non-null: hasArguments calls isEmpty on each numbered argument field, so a null
	 * stored through any ArgN setter makes it throw NullPointerException.
	 */
	public void setArg1In(String value)
	{
		this.arg1IN = value;
	}

	public String getArg2In()
	{
		return arg2IN;
	}

	public void setArg2In(String value)
	{
		this.arg2IN = value;
	}

	public String getArg3In()
	{
		return arg3IN;
	}

	public void setArg3In(String value)
	{
		this.arg3IN = value;
	}
	public String getArg4In()
	{
		return arg4IN;
	}

	public void setArg4In(String value)
	{
		this.arg4IN = value;
	}
	public String getArg5In()
	{
		return arg5IN;
	}

	public void setArg5In(String value)
	{
		this.arg5IN = value;
	}
	public String getArg6In()
	{
		return arg6IN;
	}

	public void setArg6In(String value)
	{
		this.arg6IN = value;
	}
	public String getArg7In()
	{
		return arg7IN;
	}

	public void setArg7In(String value)
	{
		this.arg7IN = value;
	}
	public String getArg8In()
	{
		return arg8IN;
	}

	public void setArg8In(String value)
	{
		this.arg8IN = value;
	}

	public String getArg9In()
	{
		return arg9IN;
	}

	public void setArg9In(String value)
	{
		this.arg9IN = value;
	}

	public String getArg10In()
	{
		return arg10IN;
	}

	public void setArg10In(String value)
	{
		this.arg10IN = value;
	}
	
	/**
	 * Returns true as soon as any of the ten ARGnIN values is non-empty, checked from ARG1IN to
	 * ARG10IN with short-circuit OR. Named attributes such as COMMAND or Data are never checked.
	 * For example, only ARG7IN="5" gives true, and all ten empty gives false even if COMMAND is
	 * set.
	 */
	public boolean hasArguments()
	{
		boolean ret=false;
		if (
			(!arg1IN.isEmpty()) ||
			(!arg2IN.isEmpty()) ||
			(!arg3IN.isEmpty()) ||
			(!arg4IN.isEmpty()) ||
			(!arg5IN.isEmpty()) ||
			(!arg6IN.isEmpty()) ||
			(!arg7IN.isEmpty()) ||
			(!arg8IN.isEmpty()) ||
			(!arg9IN.isEmpty()) ||
			(!arg10IN.isEmpty())) 
			ret = true;
		
		return ret;
	}

	public String getAlignment()
	{
		return alignment;
	}

	public void setAlignment(String value)
	{
		this.alignment = value;
	}

	public String getCommand()
	{
		return command;
	}

	public void setCommand(String value)
	{
		this.command = value;
	}

	public String getData()
	{
		return data;
	}

	public void setData(String value)
	{
		this.data = value;
	}

	public String getFieldID()
	{
		return fieldID;
	}

	public void setFieldID(String value)
	{
		this.fieldID = value;
	}

	public String getHeight()
	{
		return height;
	}

	public void setHeight(String value)
	{
		this.height = value;
	}

	public String getOPOSBefehl()
	{
		return oposBefehl;
	}

	public void setOPOSBefehl(String value)
	{
		this.oposBefehl = value;
	}

	public String getPost()
	{
		return post;
	}

	public void setPost(String value)
	{
		this.post = value;
	}

	public String getPre()
	{
		return pre;
	}

	public void setPre(String value)
	{
		this.pre = value;
	}

	public String getPreOPOS()
	{
		return preOPOS;
	}

	public void setPreOPOS(String value)
	{
		this.preOPOS = value;
	}

	public String getSymbology()
	{
		return symbology;
	}

	public void setSymbology(String value)
	{
		this.symbology = value;
	}

	public String getTextposition()
	{
		return textposition;
	}

	public void setTextposition(String value)
	{
		this.textposition = value;
	}

	public String getWidth()
	{
		return width;
	}

	public void setWidth(String value)
	{
		this.width = value;
	}

	public String getInstance()
	{
		return this.instance;
	}

	public void setInstance(String value)
	{
		this.instance = value;
	}

}

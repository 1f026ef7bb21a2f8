/*
 * One Parameter entry of MethodSpecifications, holding the property or method name it belongs to,
 * a parameter name and an optional DropDownValues block. GUIEntrySupport matches entries by the
 * two names.
 */
package RenroVik.Serialization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Parameter")
public class ParameterSupport
{
	@XmlElement(name = "PropertyOrMethodName", required = true)
	private String m_methodName;

	public void setMethodName(String methodName)
	{
		m_methodName = methodName;
	}

	public String getMethodName()
	{
		return m_methodName;
	}

	@XmlElement(name = "ParamName", required = true)
	private String m_paramName;

	public void setParamName(String paramName)
	{
		m_paramName = paramName;
	}

	public String getParamName()
	{
		return m_paramName;
	}

	/**
	 * Stays null when the parsed XML has no DropDownValues element for this parameter.
	 */
	@XmlElement(name = "DropDownValues", required = true)
	private DropDownValues _dropDownValues = null;

	/**
	 * Never returns null. When the block is absent it returns a new empty list that is not stored,
	 * so adding to it changes nothing here; otherwise it returns the wrapper's own list.
	 */
	public List<DropDownValue> getDropDownValues()
	{
        List<DropDownValue>ret= null;
		if (_dropDownValues == null)
        {
            ret = new ArrayList<>();
        }
		else
        {
            ret= _dropDownValues.getDropDownValues();
        }
		return ret;
	}
	
}

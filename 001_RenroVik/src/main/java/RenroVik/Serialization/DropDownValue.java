/*
 * One drop-down choice that pairs the InternalValue element with the DisplayValue element. JAXB
 * sets both fields directly through field access.
 */
package RenroVik.Serialization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DropDownValue")
public class DropDownValue
{
	/**
	 * There is no initializer, so getInternalValue returns null when the element was absent from
	 * the parsed XML; the same holds for DisplayValue.
	 */
	@XmlElement(name = "InternalValue", required = true)
	private String m_internalValue;

	private void setInternalValue(String internalValue)
	{
		m_internalValue = internalValue;
	}

	public String getInternalValue()
	{
		return m_internalValue;
	}

	@XmlElement(name = "DisplayValue", required = true)
	private String m_displayValue;

	private void setDisplayValue(String displayValue)
	{
		m_displayValue = displayValue;
	}

	public String getDisplayValue()
	{
		return m_displayValue;
	}
}

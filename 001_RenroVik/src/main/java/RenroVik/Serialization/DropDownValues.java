/*
 * Wraps the repeated DropDownValue elements of a DropDownValues element in one list.
 * ParameterSupport holds one of these and reads the list through it.
 */
package RenroVik.Serialization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DropDownValues")
public class DropDownValues
{
	private void setDropDownValues(List<DropDownValue> dropDownValues)
	{
		m_dropDownValues = dropDownValues;
	}

	public List<DropDownValue> getDropDownValues()
	{
		  // Creating the list on demand and storing it means the getter never returns null,
		  // whether or not any DropDownValue element was read.
		  if (m_dropDownValues == null)
		    m_dropDownValues = new ArrayList<DropDownValue>();
		  return m_dropDownValues;
	}

	@XmlElement(name = "DropDownValue", required = true)
	private List<DropDownValue> m_dropDownValues = null;
}

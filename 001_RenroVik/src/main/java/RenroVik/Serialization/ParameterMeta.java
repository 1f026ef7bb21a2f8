/*
 * Leaf of the ComponentMetaSupport tree: one parameter of a MethodMeta, holding only a required
 * Name element that JAXB writes into the field directly.
 */
package RenroVik.Serialization;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ParameterMeta")
public class ParameterMeta
{
	@XmlElement(name = "Name", required = true)
	private String _name;

	private void set_Name(String strName)
	{
		_name = strName;
	}

	public String get_Name()
	{
		return _name;
	}

}

/*
 * One method in the ComponentMetaSupport tree, with a required Name element and an optional list
 * of ParameterMeta children. JAXB binds both through the fields.
 */
package RenroVik.Serialization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "MethodMeta")
public class MethodMeta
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

	// param
	@XmlElement(name = "ParameterMeta", required = false)
	private List<ParameterMeta> _parameterMetas=null;

	public void set_parameterMetas(List<ParameterMeta> parameterMeta)
	{
		_parameterMetas = parameterMeta;
	}

	public List<ParameterMeta> get_parameterMetas()
	{
        // A missing or null list is replaced by an empty one kept in the field, so
        // get_parameterMetas never returns null. After set_parameterMetas(null), the next read
        // gives a fresh empty list.
        if (_parameterMetas == null)
            _parameterMetas = new ArrayList<ParameterMeta>();
		return _parameterMetas;
	}
}

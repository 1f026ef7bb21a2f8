/*
 * Binds a ClassMeta XML element to a required Name and a list of MethodMeta children. JAXB fills
 * both through the annotated fields, not the setters.
 */
package RenroVik.Serialization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ClassMeta")
public class ClassMeta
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

	// Methods
	@XmlElement(name = "MethodMeta", required = false)
	private List<MethodMeta> _methodMetas = null;

	private void set_methodMetas(List<MethodMeta> methodMeta)
	{
		_methodMetas = methodMeta;
	}

	public List<MethodMeta> get_methodMetas()
	{
		// An absent MethodMeta list becomes an empty list that is kept in the field, so callers
		// can iterate or add without a null check.
		if (_methodMetas == null)
			_methodMetas = new ArrayList<MethodMeta>();
		return _methodMetas;

	}

}

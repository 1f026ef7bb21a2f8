/*
 * Root ComponentMetaSupport element holding the ClassMeta entries. With ClassMeta, MethodMeta and
 * ParameterMeta it forms a class, method and parameter tree read by JAXB.
 */
package RenroVik.Serialization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ComponentMetaSupport")
public class ComponentMetaSupport
{
	// Classes
	@XmlElement(name = "ClassMeta", required = true)
	private List<ClassMeta> _classMetas = null;

	public void set_classMetas(List<ClassMeta> classes)
	{
		_classMetas = classes;
	}

	public List<ClassMeta> get_classMetas()
	{
		// Null is replaced by a stored empty list, so set_classMetas(null) reads back as empty on
		// the next call.
		if (_classMetas == null)
			_classMetas = new ArrayList<ClassMeta>();
		return _classMetas;
	}
}

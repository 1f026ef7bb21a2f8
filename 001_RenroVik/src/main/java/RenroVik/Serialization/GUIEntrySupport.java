/*
 * Root element named MethodSpecifications holding Parameter entries, each a ParameterSupport.
 * GetParameterSupport searches them for the entry matching a method name and parameter name.
 */
package RenroVik.Serialization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "MethodSpecifications")
public class GUIEntrySupport
{
	private void setParameterSupport(List<ParameterSupport> parameterSupport)
	{
		m_parameterSupport = parameterSupport;
	}

	private List<ParameterSupport> getParameterSupport()
	{
		  if (m_parameterSupport == null)
			  m_parameterSupport = new ArrayList<ParameterSupport>();
		  return m_parameterSupport;
	}

	@XmlElement(name = "Parameter", required = true)
	private List<ParameterSupport> m_parameterSupport = null;
	
	/**
	 * Scans every entry in order and returns null when nothing matches.
	 */
	public ParameterSupport GetParameterSupport(String strMethodName, String strParameter)
	{
		ParameterSupport rs = null;
		
		  for (ParameterSupport r: this.getParameterSupport() )
		  {
			 // An entry with an empty method name whose parameter name matches strParameter
			 // ignoring case becomes a fallback, and a later such entry replaces an earlier one.
			 if(r.getMethodName().isEmpty() && !strParameter.isEmpty() && r.getParamName().compareToIgnoreCase(strParameter)==0)
				 rs = r;
		     // An exact method-name match wins at once if strParameter is empty or equals its
		     // parameter name ignoring case. For example, ("Print", "") returns the first entry
		     // named Print.
		     if (strMethodName.compareTo(r.getMethodName())==0)
		     {
		    	 if (strParameter.isEmpty()||(strParameter.compareToIgnoreCase(r.getParamName())==0))
		    	 {		    		 
		    		 rs = r;
		    		 break;
		    	 }	 
		     }	  
		  }
		  
		  return rs;
	}
}

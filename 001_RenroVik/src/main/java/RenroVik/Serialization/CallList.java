/*
 * JAXB-bound holder for the CALLS root element that maps each repeated CALL child element to a
 * SingleCall in one list field.
 */
package RenroVik.Serialization;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "", propOrder =
{ "call"
})
@XmlRootElement(name="CALLS")
public class CallList
{
	@XmlElement(name = "CALL", required = true)
	protected List<SingleCall> call;

	public List<SingleCall> getCalls()
	{
		// The list is created lazily, so getCalls never returns null and callers can add to it
		// even when the parsed XML had no CALL elements.
		if (call == null)
		{
			call = new ArrayList<SingleCall>();
		}
		return this.call;
	}
}

/*
 * The @XmlRegistry factory gives JAXB one create method for each of eight bound types. Each method
 * returns a new instance carrying that class's field defaults.
 */
package RenroVik.Serialization;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory
{	
	public TestSequence createTESTS()
	{
		return new RenroVik.Serialization.TestSequence();
	}
	
	public SingleTest createTEST()
	{
		return new RenroVik.Serialization.SingleTest();
	}
	
	public OutputParams createEXPECTEDOUT()
	{
		return new RenroVik.Serialization.OutputParams();
	}

	public InputParams createIN()
	{
		return new RenroVik.Serialization.InputParams();
	}
	public CallList createCALLS()
	{
		return new RenroVik.Serialization.CallList();
	}

	public SingleCall createCALL()
	{
		return new RenroVik.Serialization.SingleCall();
	}
	
	/**
	 * Named after the MethodSpecifications root element that GUIEntrySupport is bound to, not
	 * after the class.
	 */
	public GUIEntrySupport createMethodSpecifications()
	{
		return new RenroVik.Serialization.GUIEntrySupport();
	}

	public ComponentMetaSupport createComponentMetaSupport()
	{
		return new RenroVik.Serialization.ComponentMetaSupport();
	}	
}

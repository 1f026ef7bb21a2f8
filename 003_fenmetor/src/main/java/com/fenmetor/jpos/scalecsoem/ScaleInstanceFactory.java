/*
 * Builds a JavaPOS service object from a configuration entry by loading the class named in its
 * serviceClass property and calling that class's public no-argument constructor through
 * reflection.
 */
package com.fenmetor.jpos.scalecsoem;

import java.lang.reflect.Constructor;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

public class ScaleInstanceFactory implements JposServiceInstanceFactory
{
	@Override
	public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException
	{
		 // Without this property there is no class to load, so the call fails at once with
		 // JPOS_E_NOSERVICE.
		 if (!entry.hasPropertyWithName("serviceClass"))
		    {
		        throw new JposException(JposConst.JPOS_E_NOSERVICE, "JposEntry does not contain the mandatory 'serviceClass' property");
		    }
		 JposServiceInstance serviceInstance = null;
		    try
		    {
		        String serviceClassName = (String)entry.getPropertyValue("serviceClass");

		        Class serviceClass = Class.forName(serviceClassName);

		        // The empty array selects the no-argument constructor and is also passed as the
		        // empty argument list.
		        Class[] params = new Class[0];
		        Constructor constructor = serviceClass.getConstructor(params);
		        
		        serviceInstance = (JposServiceInstance)constructor.newInstance( params );
		        
		    }
		    catch (Exception genEx)
		    {
		    	
		        // A property value that is not a String, a missing class or constructor, a
		        // constructor that throws, or a class that is not a JposServiceInstance all end
		        // here with the same JPOS_E_NOSERVICE message.
		        throw new JposException(JposConst.JPOS_E_NOSERVICE, "Unable to obtain the service instance");
		    }
		    
		return  serviceInstance;

	}

}

package com.fenmetor.jpos.PosPrinter;

import java.lang.reflect.Constructor;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

/**
 * Implementation of the JposServiceInstanceFactory interface.
 * This class is called by the Loader itself.
 */
public class FenmetorPOSPrinterInstanceFactory implements JposServiceInstanceFactory
{
    /**
     * This method is called by the loader to create a new instance of your driver.
     * @param logicalName logical name of the device
     * @param entry JposEntry of this device
     * @return a new instance of the Jpos service
     * @throws JposException
     */
    public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException
    {
        //inspect entry
        if (!entry.hasPropertyWithName("serviceClass"))
        {
            // A missing serviceClass property is reported as JPOS_E_NOSERVICE before any class
            // loading.
            System.out.println("JposEntry does not contain the mandatory 'serviceClass' property");
            System.out.flush();
            throw new JposException(JposConst.JPOS_E_NOSERVICE, "JposEntry does not contain the mandatory 'serviceClass' property");
        }

        JposServiceInstance serviceInstance = null;
        try
        {
            //obtain className
            String serviceClassName = (String) entry.getPropertyValue("serviceClass");

            // The named class needs a public constructor taking just the logical name as a String,
            // and it must implement JposServiceInstance.
            Class<?> serviceClass = Class.forName(serviceClassName);
            Class<?>[] cparams = {Class.forName("java.lang.String") };
            Constructor<?> constructor = serviceClass.getConstructor(cparams);
            Object[] oParams = { logicalName };
            serviceInstance = (JposServiceInstance) constructor.newInstance(oParams);

        }
        catch (Exception genEx)
        {
            // Every reflection or cast failure becomes JPOS_E_NOSERVICE; the underlying cause is
            // only printed.
            genEx.printStackTrace();
            throw new JposException(JposConst.JPOS_E_NOSERVICE, "Unable to obtain the service instance");
        }

        return serviceInstance;
    }
 
}

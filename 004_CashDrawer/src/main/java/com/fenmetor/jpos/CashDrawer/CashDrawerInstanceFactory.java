/*
 * Creates the cash drawer service for the JavaPOS loader. It reads a class name from the
 * configuration entry's serviceClass property and calls that class's public no-argument
 * constructor.
 */
package com.fenmetor.jpos.CashDrawer;

import java.lang.reflect.Constructor;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

public class CashDrawerInstanceFactory implements JposServiceInstanceFactory 
{
  public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException 
  {
    if (!entry.hasPropertyWithName("serviceClass")) 
    {
      throw new JposException(JposConst.JPOS_E_NOSERVICE, "JposEntry does not contain the mandatory 'serviceClass' property");
    }
    JposServiceInstance serviceInstance = null;
    // Any failure becomes JPOS_E_NOSERVICE and the original cause is dropped: a missing class, no
    // public no-argument constructor, a throwing constructor, or a class that is not a
    // JposServiceInstance.
    try 
    {
      String serviceClassName = (String) entry.getPropertyValue("serviceClass");
      Class serviceClass = Class.forName(serviceClassName);
      Class[] params = new Class[0];
      Constructor constructor = serviceClass.getConstructor(params);
      serviceInstance = (JposServiceInstance) constructor.newInstance(params);
    } 
    catch (Exception genEx) 
    {
      throw new JposException(JposConst.JPOS_E_NOSERVICE, "Unable to obtain the service instance");
    }
    return serviceInstance;
  }
}

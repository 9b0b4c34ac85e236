/*
 * Exposes a ScaInterface as a service reference. Both create and getInterfaceID fetch the current
 * target from getService on every call and return its result as is, adding no state of their own.
 */
package org.ow2.frascati.factory.core.instance.interfaces;

import org.eclipse.stp.sca.Interface;
import org.objectweb.fractal.api.type.InterfaceType;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

public class ScaInterfaceFcSR<B extends ScaInterface> extends ServiceReferenceImpl<B> implements ScaInterface {
  public ScaInterfaceFcSR(Class<B> bi, B b){
    super(bi,b);
  }
  public 
  org.objectweb.fractal.api.type.InterfaceType create(org.eclipse.stp.sca.Interface i)
  throws NotSupportedException,
  InterfaceException{
    B impl = getService();
    org.objectweb.fractal.api.type.InterfaceType ret =  impl.create(i);
    return ret;
  }
  public  java.lang. 
  String getInterfaceID(){
    B impl = getService();
    String ret =  impl.getInterfaceID();
    return ret;
  }
}

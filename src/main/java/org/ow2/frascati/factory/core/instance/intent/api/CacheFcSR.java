/*
 * Wraps a Cache as a service reference. Each lookup fetches the current target from getService and
 * forwards the name unchanged.
 */
package org.ow2.frascati.factory.core.instance.intent.api;

import org.objectweb.fractal.api.Component;
import org.ow2.frascati.factory.core.instance.intent.IntentException;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

public class CacheFcSR<B extends Cache> extends ServiceReferenceImpl<B> implements Cache {
  public CacheFcSR(Class<B> bi, B b){
    super(bi,b);
  }
  public  Component getFromCache(java.lang.String name) throws IntentException {
    B impl = getService();
    Component ret =  impl.getFromCache(name);
    return ret;
  }
}

package org.ow2.frascati.factory.core.parser;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;

/**
 * A Fractal client interface of type Sca2Ecore.
 */
public class Sca2EcoreFcOutItf extends Sca2EcoreFcInItf implements Sca2Ecore, TinfiComponentOutInterface<Sca2Ecore> {

    public Sca2EcoreFcOutItf() {
        super();
    }

    public Sca2EcoreFcOutItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    /**
     * Returns a service reference whose calls go through this interface.
     */
    public ServiceReference<Sca2Ecore> getServiceReference() {
        return new Sca2EcoreFcSR<Sca2Ecore>(Sca2Ecore.class, this);
    }
}

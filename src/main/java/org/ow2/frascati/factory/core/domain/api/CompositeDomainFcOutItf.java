package org.ow2.frascati.factory.core.domain.api;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;

/**
 * A Fractal client interface of type CompositeDomain.
 */
public class CompositeDomainFcOutItf extends CompositeDomainFcInItf implements CompositeDomain, TinfiComponentOutInterface<CompositeDomain> {

    public CompositeDomainFcOutItf() {
        super();
    }

    public CompositeDomainFcOutItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    /**
     * Returns a service reference whose calls go through this interface.
     */
    public ServiceReference<CompositeDomain> getServiceReference() {
        return new CompositeDomainFcSR<CompositeDomain>(CompositeDomain.class, this);
    }
}

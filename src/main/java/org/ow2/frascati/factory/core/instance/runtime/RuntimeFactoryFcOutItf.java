package org.ow2.frascati.factory.core.instance.runtime;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;

/**
 * A Fractal client interface of type RuntimeFactory.
 */
public class RuntimeFactoryFcOutItf extends RuntimeFactoryFcInItf implements RuntimeFactory, TinfiComponentOutInterface<RuntimeFactory> {

    public RuntimeFactoryFcOutItf() {
        super();
    }

    public RuntimeFactoryFcOutItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    /**
     * Returns a service reference whose calls go through this interface.
     */
    public ServiceReference<RuntimeFactory> getServiceReference() {
        return new RuntimeFactoryFcSR<RuntimeFactory>(RuntimeFactory.class, this);
    }
}

package org.objectweb.fractal.bf;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;

/**
 * A Fractal client interface of type BindingFactory.
 */
public class BindingFactoryFcOutItf extends BindingFactoryFcInItf implements BindingFactory, TinfiComponentOutInterface<BindingFactory> {

    public BindingFactoryFcOutItf() {
        super();
    }

    public BindingFactoryFcOutItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    /**
     * Returns a service reference whose calls go through this interface.
     */
    public ServiceReference<BindingFactory> getServiceReference() {
        return new BindingFactoryFcSR<BindingFactory>(BindingFactory.class, this);
    }
}

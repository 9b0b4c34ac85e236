package org.ow2.frascati.factory.core.instance.assembly;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;

/**
 * A Fractal client interface of type ScaAssembly.
 */
public class ScaAssemblyFcOutItf extends ScaAssemblyFcInItf implements ScaAssembly, TinfiComponentOutInterface<ScaAssembly> {

    public ScaAssemblyFcOutItf() {
        super();
    }

    public ScaAssemblyFcOutItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    /**
     * Returns a service reference whose calls go through this interface.
     */
    public ServiceReference<ScaAssembly> getServiceReference() {
        return new ScaAssemblyFcSR<ScaAssembly>(ScaAssembly.class, this);
    }
}

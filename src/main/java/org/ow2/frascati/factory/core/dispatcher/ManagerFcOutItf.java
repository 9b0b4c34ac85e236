package org.ow2.frascati.factory.core.dispatcher;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;

/**
 * A Fractal client interface of type Manager.
 */
public class ManagerFcOutItf extends ManagerFcInItf implements Manager, TinfiComponentOutInterface<Manager> {

    public ManagerFcOutItf() {
        super();
    }

    public ManagerFcOutItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    /**
     * Returns a service reference whose calls go through this interface.
     */
    public ServiceReference<Manager> getServiceReference() {
        return new ManagerFcSR<Manager>(Manager.class, this);
    }
}

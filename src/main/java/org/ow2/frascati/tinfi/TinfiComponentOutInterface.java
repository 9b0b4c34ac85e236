package org.ow2.frascati.tinfi;

import org.osoa.sca.ServiceReference;

/**
 * A client interface of a component that can hand out an SCA service reference on itself.
 */
public interface TinfiComponentOutInterface<T> {

    /**
     * Returns a service reference whose calls go through this client interface.
     */
    ServiceReference<T> getServiceReference();
}

package org.ow2.frascati.tinfi;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.util.Fractal;

/**
 * Operations on the components of a domain.
 */
public class TinfiDomain {

    /**
     * Stops a component that has left the domain.
     */
    public static void close(Component component) {
        try {
            Fractal.getLifeCycleController(component).stopFc();
        } catch (NoSuchInterfaceException e) {
            // A component without life cycle has nothing to stop.
        } catch (IllegalLifeCycleException e) {
            throw new TinfiRuntimeException("Could not stop component", e);
        }
    }
}

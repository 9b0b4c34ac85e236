package org.ow2.frascati.factory.core.instance.intent;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;

/**
 * A Fractal client interface of type ScaIntent.
 */
public class ScaIntentFcOutItf extends ScaIntentFcInItf implements ScaIntent, TinfiComponentOutInterface<ScaIntent> {

    public ScaIntentFcOutItf() {
        super();
    }

    public ScaIntentFcOutItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    /**
     * Returns a service reference whose calls go through this interface.
     */
    public ServiceReference<ScaIntent> getServiceReference() {
        return new ScaIntentFcSR<ScaIntent>(ScaIntent.class, this);
    }
}

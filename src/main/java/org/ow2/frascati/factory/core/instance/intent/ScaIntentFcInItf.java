package org.ow2.frascati.factory.core.instance.intent;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * A Fractal interface of type ScaIntent.
 * Each call goes to impl: the interceptor of the interface, or the server interface it is bound
 * to.
 */
public class ScaIntentFcInItf extends BasicComponentInterface implements ScaIntent {

    private ScaIntent impl;

    public ScaIntentFcInItf() {
        super();
    }

    public ScaIntentFcInItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    public Object getFcItfImpl() {
        return impl;
    }

    public void setFcItfImpl(Object impl) {
        this.impl = (ScaIntent) impl;
    }

    public void addIntent(Component component, String intent) throws IntentException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        impl.addIntent(component, intent);
    }
}

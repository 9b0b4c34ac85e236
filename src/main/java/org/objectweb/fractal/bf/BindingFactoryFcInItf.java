/*
 * Forwards each BindingFactory call to the object held in impl, after checking that impl is set.
 * setFcItfImpl replaces impl, so a new target takes effect from the next call, and getFcItfImpl
 * returns the current one. The five-argument constructor hands owner, name, type, the internal
 * flag and impl to BasicComponentInterface.
 */
package org.objectweb.fractal.bf;

import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * A Fractal interface of type BindingFactory.
 * Each call goes to impl: the interceptor of the interface, or the server interface it is bound
 * to.
 */
public class BindingFactoryFcInItf extends BasicComponentInterface implements BindingFactory {

    private BindingFactory impl;

    public BindingFactoryFcInItf() {
        super();
    }

    public BindingFactoryFcInItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    public Object getFcItfImpl() {
        return impl;
    }

    public void setFcItfImpl(Object impl) {
        // An object that is not a BindingFactory fails here with ClassCastException; null is
        // accepted and makes each later call throw.
        this.impl = (BindingFactory) impl;
    }

    public void bind(Component client, String itfName, Map<String, Object> hints) throws BindingFactoryException {
        // An unset impl gives a NullPointerException with this message rather than a bare one from
        // the call below; every method repeats the same check.
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        // Arguments and hints are passed through unchanged, and any BindingFactoryException from
        // the target propagates.
        impl.bind(client, itfName, hints);
    }

    public void export(Component component, String itfName, Map<String, Object> hints) throws BindingFactoryException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        impl.export(component, itfName, hints);
    }

    public void unexport(Component component, String itfName, Map<String, Object> hints) throws BindingFactoryException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        impl.unexport(component, itfName, hints);
    }

    public void unbind(Component client, String itfName) throws BindingFactoryException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        impl.unbind(client, itfName);
    }
}

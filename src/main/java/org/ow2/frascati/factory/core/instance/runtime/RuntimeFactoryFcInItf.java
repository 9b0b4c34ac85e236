/*
 * A Fractal interface object that forwards each RuntimeFactory call to the object in impl.
 * setFcItfImpl() sets that target, and the cast there means an object that is not a RuntimeFactory
 * fails when it is set. Every business method first checks impl and throws NullPointerException if
 * it is null. Otherwise it passes the arguments through and returns the result, and any exception,
 * unchanged. The object keeps no state of its own besides impl.
 */
package org.ow2.frascati.factory.core.instance.runtime;

import java.net.URI;
import java.net.URL;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.ow2.frascati.factory.core.instance.InstantiationException;

/**
 * A Fractal interface of type RuntimeFactory.
 * Each call goes to impl: the interceptor of the interface, or the server interface it is bound
 * to.
 */
public class RuntimeFactoryFcInItf extends BasicComponentInterface implements RuntimeFactory {

    /**
     * Null until setFcItfImpl() is called; setting it back to null makes every business method
     * throw again.
     */
    private RuntimeFactory impl;

    public RuntimeFactoryFcInItf() {
        super();
    }

    public RuntimeFactoryFcInItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    public Object getFcItfImpl() {
        return impl;
    }

    /**
     * Passing an object that is not a RuntimeFactory throws ClassCastException here, before any
     * call can reach it.
     */
    public void setFcItfImpl(Object impl) {
        this.impl = (RuntimeFactory) impl;
    }

    /**
     * The type and both descriptors reach the target unchanged; ScaComponentImpl passes
     * "scaComposite" and a null content descriptor through this method.
     */
    public Component newInstance(Type type, Object controllerDesc, Object contentDesc) throws InstantiationException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.newInstance(type, controllerDesc, contentDesc);
    }

    public ComponentType createComponentType(InterfaceType[] itfTypes) throws InstantiationException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.createComponentType(itfTypes);
    }

    /**
     * The three flags keep their order: client or server, then optional, then multiplex, as
     * ScaMultiplicity derives the last two from a reference's multiplicity.
     */
    public InterfaceType createInterfaceType(String name, String signature, boolean isFcClientItf, boolean optional, boolean multiplex) throws InstantiationException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.createInterfaceType(name, signature, isFcClientItf, optional, multiplex);
    }

    public ClassLoader getClassLoader() {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getClassLoader();
    }

    /**
     * The new loader is stored by the target, so every caller of the same target sees it.
     */
    public void setClassLoader(ClassLoader classLoader) {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        impl.setClassLoader(classLoader);
    }

    public ClassLoader getFactoryClassLoader() {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getFactoryClassLoader();
    }

    public URI getCompositeResource(String name) {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getCompositeResource(name);
    }

    /**
     * Libraries are added through the target, so later getClassLoader() calls through this
     * interface return whatever loader the target now holds.
     */
    public void loadLibraries(URL[] urls) {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        impl.loadLibraries(urls);
    }
}

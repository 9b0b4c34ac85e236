/*
 * Fractal interface object for Manager that forwards each of the four Manager calls to the
 * delegate held in impl. Each method first checks impl and throws NullPointerException while no
 * delegate is set, so calls fail until setFcItfImpl has been given one. ManagerFcOutItf extends
 * this class to act as the client side.
 */
package org.ow2.frascati.factory.core.dispatcher;

import java.net.URL;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;

/**
 * A Fractal interface of type Manager.
 * Each call goes to impl: the interceptor of the interface, or the server interface it is bound
 * to.
 */
public class ManagerFcInItf extends BasicComponentInterface implements Manager {

    /**
     * Null until setFcItfImpl stores a delegate. Each business method tests it before forwarding.
     */
    private Manager impl;

    public ManagerFcInItf() {
        super();
    }

    public ManagerFcInItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    public Object getFcItfImpl() {
        return impl;
    }

    public void setFcItfImpl(Object impl) {
        // A delegate that does not implement Manager fails here with ClassCastException rather
        // than at call time. Passing null makes later calls throw NullPointerException again.
        this.impl = (Manager) impl;
    }

    public Component getComposite(String resource, URL[] extensions) throws NotSupportedException, InstantiationException {
        // Guards the call so that an unset delegate gives a NullPointerException with this
        // explanatory message.
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        // The delegate's result and checked exceptions are passed back unchanged.
        return impl.getComposite(resource, extensions);
    }

    public Component[] getContribution(String resource) throws NotSupportedException, InstantiationException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getContribution(resource);
    }

    public Object loadComposite(String resource) throws NotSupportedException, InstantiationException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.loadComposite(resource);
    }

    public ClassLoader loadJars(URL[] jarURLs) {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.loadJars(jarURLs);
    }
}

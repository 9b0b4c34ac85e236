/*
 * Fractal interface object for CompositeDomain that forwards the six domain operations (add, get,
 * remove, list, getAll, getCompositeDomainRef) to the delegate held in impl. Each method first
 * checks impl and throws NullPointerException while no delegate is set, so calls fail until
 * setFcItfImpl has stored one. CompositeDomainFcOutItf extends it to serve as the client side and
 * wraps it in a service reference.
 */
package org.ow2.frascati.factory.core.domain.api;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.ow2.frascati.factory.core.domain.DomainException;

/**
 * A Fractal interface of type CompositeDomain.
 * Each call goes to impl: the interceptor of the interface, or the server interface it is bound
 * to.
 */
public class CompositeDomainFcInItf extends BasicComponentInterface implements CompositeDomain {

    /**
     * Null until setFcItfImpl stores a delegate. Every business method tests it before forwarding.
     */
    private CompositeDomain impl;

    public CompositeDomainFcInItf() {
        super();
    }

    public CompositeDomainFcInItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    public Object getFcItfImpl() {
        return impl;
    }

    public void setFcItfImpl(Object impl) {
        // A delegate that is not a CompositeDomain fails here with ClassCastException. Storing
        // null makes later calls fail with NullPointerException.
        this.impl = (CompositeDomain) impl;
    }

    public void add(Component component) throws DomainException {
        // Guards the call so that an unset delegate gives a NullPointerException with this
        // message.
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        // DomainException raised by the delegate reaches the caller unchanged.
        impl.add(component);
    }

    public Component get(String name) {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        // Whatever the delegate returns for the name, including null, is returned as is.
        return impl.get(name);
    }

    public void remove(String name) throws DomainException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        // DomainException raised by the delegate reaches the caller unchanged.
        impl.remove(name);
    }

    public String[] list() {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        // Returns the delegate's array itself, without copying it here.
        return impl.list();
    }

    public Component[] getAll() {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getAll();
    }

    public Component getCompositeDomainRef() {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getCompositeDomainRef();
    }
}

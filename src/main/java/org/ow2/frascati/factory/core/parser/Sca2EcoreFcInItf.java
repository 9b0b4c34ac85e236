/*
 * A Fractal interface object that forwards Sca2Ecore parsing calls to the object in impl. Both
 * methods throw NullPointerException while impl is null. Otherwise the URI goes through unchanged,
 * and the target's result or IOException is passed back unchanged.
 */
package org.ow2.frascati.factory.core.parser;

import java.io.IOException;
import java.net.URI;

import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.ContributionType;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * A Fractal interface of type Sca2Ecore.
 * Each call goes to impl: the interceptor of the interface, or the server interface it is bound
 * to.
 */
public class Sca2EcoreFcInItf extends BasicComponentInterface implements Sca2Ecore {

    /**
     * Set only through setFcItfImpl(); until then both parse methods fail.
     */
    private Sca2Ecore impl;

    public Sca2EcoreFcInItf() {
        super();
    }

    public Sca2EcoreFcInItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    public Object getFcItfImpl() {
        return impl;
    }

    /**
     * An object that is not a Sca2Ecore makes this cast throw ClassCastException here, not at
     * parse time.
     */
    public void setFcItfImpl(Object impl) {
        this.impl = (Sca2Ecore) impl;
    }

    public Composite parseComposite(URI uri) throws IOException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.parseComposite(uri);
    }

    public ContributionType parseContribution(URI uri) throws IOException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.parseContribution(uri);
    }
}

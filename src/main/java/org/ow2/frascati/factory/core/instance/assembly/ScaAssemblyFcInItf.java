/*
 * Fractal interface object for ScaAssembly that forwards create to the delegate held in impl.
 * While no delegate is set, create throws NullPointerException instead of forwarding.
 * ScaAssemblyFcOutItf extends this class to act as the client side.
 */
package org.ow2.frascati.factory.core.instance.assembly;

import org.eclipse.stp.sca.Composite;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;

/**
 * A Fractal interface of type ScaAssembly.
 * Each call goes to impl: the interceptor of the interface, or the server interface it is bound
 * to.
 */
public class ScaAssemblyFcInItf extends BasicComponentInterface implements ScaAssembly {

    /**
     * Null until setFcItfImpl stores a delegate.
     */
    private ScaAssembly impl;

    public ScaAssemblyFcInItf() {
        super();
    }

    public ScaAssemblyFcInItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    public Object getFcItfImpl() {
        return impl;
    }

    public void setFcItfImpl(Object impl) {
        // A delegate that is not a ScaAssembly fails here with ClassCastException.
        this.impl = (ScaAssembly) impl;
    }

    public Component create(Composite composite) throws NotSupportedException, InstantiationException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        // The built component and checked exceptions from the delegate are passed back unchanged.
        return impl.create(composite);
    }
}

/*
 * Forwards each BindingFactoryPlugin call, typed by its export hints E and bind hints B, to the
 * impl field, and throws a NullPointerException with a fixed message when impl is unset.
 * setFcItfImpl replaces the target and getFcItfImpl returns it, so a change affects only later
 * calls.
 */
package org.objectweb.fractal.bf;

import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;

/**
 * A Fractal interface of type BindingFactoryPlugin.
 * Each call goes to impl: the interceptor of the interface, or the server interface it is bound
 * to.
 */
public class BindingFactoryPluginFcInItf<E extends ExportHints, B extends BindHints>
                  extends BasicComponentInterface
                  implements BindingFactoryPlugin<E,B>
{
    private BindingFactoryPlugin<E,B> impl;

    public BindingFactoryPluginFcInItf() {
        super();
    }

    public BindingFactoryPluginFcInItf(Component owner, String name, Type type, boolean isInternal, Object impl) {
        super(owner, name, type, isInternal, impl);
    }

    public Object getFcItfImpl() {
        return impl;
    }

    @SuppressWarnings("unchecked")
    public void setFcItfImpl(Object impl) {
        // Only the raw BindingFactoryPlugin type is checked at run time, because E and B are
        // erased; a plugin with other hint types passes this cast.
        this.impl = (BindingFactoryPlugin<E,B>) impl;
    }

    /**
     * The export hints go through unchanged, and the skeleton component the plugin creates is
     * returned as it comes.
     */
    public Component createSkel(String interfaceName, Object serverItf, Component owner, E exportHints)
        throws SkeletonGenerationException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.createSkel(interfaceName, serverItf, owner, exportHints);
    }

    /**
     * The bind hints go through unchanged, and the stub component the plugin creates is returned
     * as it comes.
     */
    public Component createStub(Component client, String interfaceName, B bindHints)
        throws StubGenerationException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.createStub(client, interfaceName, bindHints);
    }

    /**
     * Stub finalization takes hints with Object values, while skeleton finalization below takes
     * hints with String values.
     */
    public void finalizeStub(Component stub, Map<String, Object> hints) throws BindingFactoryException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        impl.finalizeStub(stub, hints);
    }

    public void finalizeSkeleton(Component skel, Map<String, String> hints) throws BindingFactoryException {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        impl.finalizeSkeleton(skel, hints);
    }

    /**
     * Turns a raw hint map into the plugin's typed export hints E.
     */
    public E getExportHints(Map<String, Object> initialHints) {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getExportHints(initialHints);
    }

    /**
     * Turns a raw hint map into the plugin's typed bind hints B.
     */
    public B getBindHints(Map<String, Object> initialHints) {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getBindHints(initialHints);
    }

    /**
     * The class loader is kept by the plugin, not here, so both setter and getter need impl to be
     * set.
     */
    public void setBindingFactoryClassLoader(BindingFactoryClassLoader classLoader) {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        impl.setBindingFactoryClassLoader(classLoader);
    }

    public BindingFactoryClassLoader getBindingFactoryClassLoader() {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getBindingFactoryClassLoader();
    }

    /**
     * Even this plain getter throws when impl is unset.
     */
    public String getPluginIdentifier() {
        if (impl == null) {
            throw new NullPointerException("Trying to invoke a method on a client interface, or on a server interface whose complementary interface is not bound.");
        }
        return impl.getPluginIdentifier();
    }
}

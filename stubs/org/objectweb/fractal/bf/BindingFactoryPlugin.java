/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

import java.util.Map;

import org.objectweb.fractal.api.Component;

/**
 * A binding technology: builds the skeleton of an exported interface and the stub of a bound one.
 */
public interface BindingFactoryPlugin<E extends ExportHints, B extends BindHints> {

    Component createSkel(String interfaceName, Object serverItf, Component owner, E exportHints)
        throws SkeletonGenerationException;

    Component createStub(Component client, String interfaceName, B bindHints)
        throws StubGenerationException;

    void finalizeStub(Component stub, Map<String, Object> hints) throws BindingFactoryException;

    void finalizeSkeleton(Component skel, Map<String, String> hints) throws BindingFactoryException;

    E getExportHints(Map<String, Object> initialHints);

    B getBindHints(Map<String, Object> initialHints);

    void setBindingFactoryClassLoader(BindingFactoryClassLoader classLoader);

    BindingFactoryClassLoader getBindingFactoryClassLoader();

    String getPluginIdentifier();
}

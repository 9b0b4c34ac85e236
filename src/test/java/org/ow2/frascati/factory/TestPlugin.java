/*
 * A binding factory plugin whose skeletons and stubs are both Relay primitives. createSkel builds
 * a relay that offers a "skeleton" service and forwards it through a client reference named after
 * the exported interface, then keeps it in a static map under the "name" hint. createStub later
 * builds a relay whose "remote" reference is bound to the skeleton stored under the same name, so
 * the export must happen before the bind. Export hints and bind hints are built the same way, from
 * the "name" entry of the initial hints.
 */
package org.ow2.frascati.factory;

import java.util.HashMap;
import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.bf.BindHints;
import org.objectweb.fractal.bf.BindingFactoryClassLoader;
import org.objectweb.fractal.bf.BindingFactoryPlugin;
import org.objectweb.fractal.bf.ExportHints;
import org.objectweb.fractal.bf.SkeletonGenerationException;
import org.objectweb.fractal.bf.StubGenerationException;

/**
 * A binding factory plugin, found by the resolver through META-INF/services: its skeleton and
 * stub are relays; a stub reaches the skeleton exported under the same "name" hint.
 */
public class TestPlugin implements BindingFactoryPlugin<TestPlugin.Hints, TestPlugin.Hints> {

    static final String CALLABLE = "java.util.concurrent.Callable";
    /**
     * Static, so it is shared by every plugin instance; a second export under the same name
     * replaces the first.
     */
    static final Map<String, Component> skeletons = new HashMap<String, Component>();

    static class Hints implements ExportHints, BindHints {
        String name;
    }

    public Component createSkel(String itfName, Object serverItf, Component owner, Hints hints) throws SkeletonGenerationException {
        try {
            Component skeleton = Primitives.build(Relay.class, "skeleton:" + CALLABLE, "-" + itfName + ":" + CALLABLE);
            skeletons.put(hints.name, skeleton);
            return skeleton;
        } catch (Exception e) {
            throw new SkeletonGenerationException(e.toString());
        }
    }

    public Component createStub(Component client, String itfName, Hints hints) throws StubGenerationException {
        try {
            Component stub = Primitives.build(Relay.class, itfName + ":" + CALLABLE, "-remote:" + CALLABLE);
            // For a name that was never exported, skeletons.get gives null, and the resulting
            // exception is caught and rethrown as a StubGenerationException.
            org.objectweb.fractal.util.Fractal.getBindingController(stub).bindFc("remote",
                    skeletons.get(hints.name).getFcInterface("skeleton"));
            return stub;
        } catch (Exception e) {
            throw new StubGenerationException(e.toString());
        }
    }

    public void finalizeStub(Component stub, Map<String, Object> hints) {
    }

    public void finalizeSkeleton(Component skel, Map<String, String> hints) {
    }

    public Hints getExportHints(Map<String, Object> initialHints) {
        Hints hints = new Hints();
        hints.name = (String) initialHints.get("name");
        return hints;
    }

    public Hints getBindHints(Map<String, Object> initialHints) {
        return getExportHints(initialHints);
    }

    public void setBindingFactoryClassLoader(BindingFactoryClassLoader classLoader) {
    }

    public BindingFactoryClassLoader getBindingFactoryClassLoader() {
        return null;
    }

    public String getPluginIdentifier() {
        return "test";
    }
}

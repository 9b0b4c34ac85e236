/*
 * Stand-in replacing the Fractal binding factory's core (org.objectweb.fractal.bf), which Maven
 * Central does not serve.
 */
package org.objectweb.fractal.bf;

import java.util.HashMap;
import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.util.Fractal;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;

/**
 * Exports and binds interfaces through the plugin named by the hints' {@link #PLUGIN_ID}. The
 * skeleton or stub that the plugin creates is put beside the component, bound to the interface
 * (its own interface of the same name), finalized and started.
 */
@Scope("COMPOSITE")
public class BindingFactoryImpl implements BindingFactory {

    /** The hint that names the plugin. */
    public static final String PLUGIN_ID = "plugin.id";

    @Reference(name = "plugin-resolver")
    protected PluginResolver resolver;

    /** Skeletons and stubs, by component interface. */
    private Map<Object, Component> exported = new HashMap<Object, Component>();
    private Map<Object, Component> bound = new HashMap<Object, Component>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void export(Component component, String itfName, Map<String, Object> hints) throws BindingFactoryException {
        BindingFactoryPlugin plugin = resolver.resolvePlugin((String) hints.get(PLUGIN_ID));
        try {
            Object itf = component.getFcInterface(itfName);
            Component skeleton = plugin.createSkel(itfName, itf, component, plugin.getExportHints(hints));
            addBeside(component, skeleton);
            Fractal.getBindingController(skeleton).bindFc(itfName, itf);
            plugin.finalizeSkeleton(skeleton, (Map) hints);
            Fractal.getLifeCycleController(skeleton).startFc();
            exported.put(itf, skeleton);
        } catch (BindingFactoryException e) {
            throw e;
        } catch (Exception e) {
            throw new BindingFactoryException("Could not export interface " + itfName, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bind(Component client, String itfName, Map<String, Object> hints) throws BindingFactoryException {
        BindingFactoryPlugin plugin = resolver.resolvePlugin((String) hints.get(PLUGIN_ID));
        try {
            Component stub = plugin.createStub(client, itfName, plugin.getBindHints(hints));
            addBeside(client, stub);
            Fractal.getBindingController(client).bindFc(itfName, stub.getFcInterface(itfName));
            plugin.finalizeStub(stub, hints);
            Fractal.getLifeCycleController(stub).startFc();
            bound.put(client.getFcInterface(itfName), stub);
        } catch (BindingFactoryException e) {
            throw e;
        } catch (Exception e) {
            throw new BindingFactoryException("Could not bind interface " + itfName, e);
        }
    }

    public void unexport(Component component, String itfName, Map<String, Object> hints) throws BindingFactoryException {
        try {
            Component skeleton = exported.remove(component.getFcInterface(itfName));
            if (skeleton == null) {
                throw new BindingFactoryException("Interface " + itfName + " is not exported");
            }
            Fractal.getLifeCycleController(skeleton).stopFc();
            Fractal.getBindingController(skeleton).unbindFc(itfName);
            removeBeside(component, skeleton);
        } catch (BindingFactoryException e) {
            throw e;
        } catch (Exception e) {
            throw new BindingFactoryException("Could not unexport interface " + itfName, e);
        }
    }

    public void unbind(Component client, String itfName) throws BindingFactoryException {
        try {
            Component stub = bound.remove(client.getFcInterface(itfName));
            if (stub == null) {
                throw new BindingFactoryException("Interface " + itfName + " is not bound by the binding factory");
            }
            Fractal.getBindingController(client).unbindFc(itfName);
            Fractal.getLifeCycleController(stub).stopFc();
            removeBeside(client, stub);
        } catch (BindingFactoryException e) {
            throw e;
        } catch (Exception e) {
            throw new BindingFactoryException("Could not unbind interface " + itfName, e);
        }
    }

    private static void addBeside(Component component, Component added) throws Exception {
        for (Component parent : Fractal.getSuperController(component).getFcSuperComponents()) {
            Fractal.getContentController(parent).addFcSubComponent(added);
        }
    }

    private static void removeBeside(Component component, Component removed) throws Exception {
        for (Component parent : Fractal.getSuperController(component).getFcSuperComponents()) {
            Fractal.getContentController(parent).removeFcSubComponent(removed);
        }
    }
}

/*
 * Turns SCA model elements into named Fractal components. For a composite, it builds an interface
 * type for each service and then each reference through the interface plugin, asks the runtime for
 * a component type and an empty "scaComposite" instance, and names it. For a component, it picks
 * the implementation plugin by the model ID of the component's implementation, using a map that
 * initialize() fills from the injected plugin list, and then names the result. create(Component)
 * finds no plugin until initialize() has run. Interface, plugin and naming failures are wrapped in
 * InstantiationException; a missing implementation or an unknown ID gives NotSupportedException.
 */
package org.ow2.frascati.factory.core.instance.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.Implementation;
import org.eclipse.stp.sca.Reference;
import org.eclipse.stp.sca.Service;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.util.Fractal;
import org.osoa.sca.annotations.Init;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.factory.core.instance.implementation.ImplementationException;
import org.ow2.frascati.factory.core.instance.implementation.ScaImplementation;
import org.ow2.frascati.factory.core.instance.interfaces.InterfaceException;
import org.ow2.frascati.factory.core.instance.interfaces.ScaInterface;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.parser.util.ScaModelHelper;

/**
 * Creates the Fractal components of SCA composites and of their components. A component is built
 * by the implementation plugin registered under the ID of its implementation's model class.
 */
@Scope("COMPOSITE")
public class ScaComponentImpl implements ScaComponent {

    @org.osoa.sca.annotations.Reference(name = "implementations")
    protected List<ScaImplementation> implementationPlugins = new ArrayList<ScaImplementation>();

    @org.osoa.sca.annotations.Reference(name = "component-interface")
    protected ScaInterface interfaces;

    @org.osoa.sca.annotations.Reference(name = "runtime")
    protected RuntimeFactory runtime;

    /**
     * Filled once by initialize(); if two plugins report the same ID, the later one in the list
     * replaces the earlier one.
     */
    private Map<String, ScaImplementation> implementationIDMap = new HashMap<String, ScaImplementation>();

    @Init
    public void initialize() {
        for (ScaImplementation plugin : implementationPlugins) {
            implementationIDMap.put(plugin.getImplementationID(), plugin);
        }
    }

    /**
     * Creates the composite component with the type of its services and references, unstarted and
     * empty.
     */
    public Component create(Composite composite) throws NotSupportedException, InstantiationException {
        // Services are added before references, so the component type lists the service interfaces
        // first.
        List<InterfaceType> types = new ArrayList<InterfaceType>();
        try {
            for (Service service : composite.getService()) {
                types.add(interfaces.create(service.getInterface()));
            }
            for (Reference reference : composite.getReference()) {
                types.add(interfaces.create(reference.getInterface()));
            }
        } catch (InterfaceException e) {
            throw new InstantiationException("Error in the interfaces of composite '" + composite.getName() + "'", e);
        }
        // The content descriptor is null because the composite is created with no content of its
        // own.
        Component component = runtime.newInstance(
                runtime.createComponentType(types.toArray(new InterfaceType[types.size()])), "scaComposite", null);
        return named(component, composite.getName());
    }

    public Component create(org.eclipse.stp.sca.Component component) throws NotSupportedException, InstantiationException {
        Implementation implementation = component.getImplementation();
        if (implementation == null) {
            throw new NotSupportedException("Component '" + component.getName() + "' has no implementation");
        }
        // The lookup is an exact string match against getImplementationID(); for example, an ID
        // that no plugin reports leads to the NotSupportedException below.
        String id = ScaModelHelper.getID(implementation);
        ScaImplementation plugin = implementationIDMap.get(id);
        if (plugin == null) {
            throw new NotSupportedException("Implementation type not supported : " + id);
        }
        try {
            // The plugin gets null as its second argument, and the component's name is applied
            // only after the plugin returns.
            return named(plugin.create(implementation, null), component.getName());
        } catch (ImplementationException e) {
            throw new InstantiationException("Error while creating component '" + component.getName() + "'", e);
        }
    }

    /**
     * A component without a name controller makes getNameController throw
     * NoSuchInterfaceException, which is rethrown as InstantiationException.
     */
    private Component named(Component component, String name) throws InstantiationException {
        try {
            Fractal.getNameController(component).setFcName(name);
        } catch (NoSuchInterfaceException e) {
            throw new InstantiationException("Component '" + name + "' cannot be named", e);
        }
        return component;
    }
}

/*
 * Keeps a name-to-component map alongside the sub-components of the referenced Fractal composite,
 * so lookups, listing and name checks read the map and never query the composite. add and remove
 * change the composite first and update the map only after that succeeds; remove also stops and
 * restarts the composite around the change and then closes the removed component. index() rebuilds
 * the map from the composite's current content, which is needed whenever sub-components were added
 * or removed without going through this class.
 */
package org.ow2.frascati.factory.core.domain;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.control.IllegalContentException;
import org.objectweb.fractal.api.control.IllegalLifeCycleException;
import org.objectweb.fractal.api.control.LifeCycleController;
import org.objectweb.fractal.util.Fractal;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.domain.api.CompositeDomain;
import org.ow2.frascati.tinfi.TinfiDomain;

/**
 * With composite scope one instance serves the whole composite, so every caller shares the same
 * name index, read and changed under this instance's lock. remove holds it only around the index,
 * not while the domain stops, which waits for running calls that may use the domain.
 */
@Scope("COMPOSITE")
public class CompositeDomainImpl implements CompositeDomain {

    // This is a reference to the Fractal composite implementing the domain
    @Reference
    protected Component domain;

    // This is an index of the domain content for quick lookups.
    private HashMap<String, Component> index = new HashMap<String, Component>();

    /**
     * {@inheritDoc}
     */
    public synchronized void add(Component component) throws DomainException {
        try {

            String name = Fractal.getNameController(component).getFcName();
            // Names must be unique: a second component named, say, "a" is rejected before the
            // composite is touched, so a refused add leaves both composite and map unchanged.
            if (this.index.containsKey(name)) {
                throw new DomainException("Component " + name + " already loaded into domain");
            }
            Fractal.getContentController(this.domain).addFcSubComponent(component);
            // Put only after addFcSubComponent returns, so a component refused by the composite
            // never appears in the map.
            this.index.put(name, component);

        } catch (NoSuchInterfaceException e) {
            throw new DomainException("Could not retrieve domain controller interface", e);
        } catch (IllegalContentException e) {
            throw new DomainException("Could not retrieve domain content", e);
        } catch (IllegalLifeCycleException e) {
            throw new DomainException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public synchronized Component get(String name) {
        // Null for an unknown name; the composite itself is not consulted.
        return this.index.get(name);
    }

    /**
     * {@inheritDoc}
     */
    public void remove(String name) throws DomainException {
        Component component = get(name);
        if (component == null) {
            throw new DomainException("Component " + name + " does not exist");
        }
        try {

            LifeCycleController lifeCycleController = Fractal.getLifeCycleController(this.domain);
            ContentController contentController = Fractal.getContentController(this.domain);
            // The sub-component is taken out while the composite is stopped; if stopping, removal
            // or restart throws, the map removal and close step below are skipped and the error is
            // rethrown as DomainException.
            lifeCycleController.stopFc();
            contentController.removeFcSubComponent(component);
            lifeCycleController.startFc();
            synchronized (this) {
                this.index.remove(name);
            }
            TinfiDomain.close(component);
        } catch (IllegalContentException e) {
            throw new DomainException("Could not retrieve domain content", e);
        } catch (IllegalLifeCycleException e) {
            throw new DomainException(e);
        } catch (NoSuchInterfaceException e) {
            throw new DomainException("Could not retrieve domain controller interface", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public synchronized String[] list() {
        Set<String> set = this.index.keySet();
        String[] array = new String[set.size()];
        // toArray fills the exactly sized array and returns it; an empty map gives an empty array.
        return set.toArray(array);
    }

    public synchronized void index() throws DomainException {
        HashMap<String, Component> index = new HashMap<String, Component>();
        try {
            // Entries go into a fresh map that replaces the field only after every name was read,
            // so a failure keeps the old index; two sub-components with the same name leave only
            // the later one.
            for (Component component : Fractal.getContentController(this.domain).getFcSubComponents()) {
                index.put(Fractal.getNameController(component).getFcName(), component);
            }
            this.index = index;
        } catch (NoSuchInterfaceException e) {
            throw new DomainException("Could not build index for composite domain", e);
        }
    }

    public synchronized Component[] getAll() {
        Collection<Component> collection = this.index.values();
        Component[] components = new Component[collection.size()];
        return collection.toArray(components);
    }

    /**
     * Returns the injected reference without locking; no shown code here assigns the field.
     */
    public Component getCompositeDomainRef() {
        return this.domain;
    }

}

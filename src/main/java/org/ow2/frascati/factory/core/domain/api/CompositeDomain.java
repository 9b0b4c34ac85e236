package org.ow2.frascati.factory.core.domain.api;

import org.objectweb.fractal.api.Component;
import org.osoa.sca.annotations.Service;
import org.ow2.frascati.factory.core.domain.DomainException;

/**
 * SCA service interface of the domain. Components are addressed by their Fractal name; list
 * returns those names, and getAll returns the components. getCompositeDomainRef exposes the
 * underlying Fractal composite, so content changed through it bypasses add and remove.
 */
@Service
public interface CompositeDomain {

    /**
     * Add a component in the domain. This method must be called after the instantiation and
     * before the starting of the component. An exception is raised if the component is already
     * registered into the domain.
     * 
     * @param component
     *            The component to add to the domain
     * @exception {@link DomainException}
     */
    void add(Component component) throws DomainException;

    /**
     * Retrieves a registered component.
     * 
     * @param name
     *            the name of the retrieved component
     * @return The found component, null otherwise
     */
    Component get(String name);

    /**
     * Remove a component from the domain. This method should be called after having stopped the
     * component. An exception is raised if the component is not registered into the domain.
     * 
     * @param name
     *            the name of the registered component
     * @exception DomainException
     */
    void remove(String name) throws DomainException;

    /**
     * List all the component registered on the domain.
     * 
     * @return An array of domain contained components
     */
    String[] list();

    /**
     * @return All the components into domain
     */
    Component[] getAll();

    /**
     * @return A reference to the actual Fractal configuration of the domain
     */
    Component getCompositeDomainRef();

}

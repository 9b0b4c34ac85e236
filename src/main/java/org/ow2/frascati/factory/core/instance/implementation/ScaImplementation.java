package org.ow2.frascati.factory.core.instance.implementation;

import org.eclipse.stp.sca.Implementation;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.type.ComponentType;
import org.osoa.sca.annotations.Service;
import org.ow2.frascati.factory.core.instance.NotSupportedException;

/**
 * Contract for an implementation plugin: getImplementationID names the implementation kind it
 * handles, and create builds a component for a model element of that kind.
 */
@Service
public interface ScaImplementation {
	
	
	/**
	 * Return a new instance of the declared component
	 * @param impl The component Model object
	 * @param type The type of the component to be created
	 * @return the created component
	 * @throws ImplementationException
	 */
	public Component create(Implementation impl, ComponentType type) throws ImplementationException, NotSupportedException;

	
	/**
	 * Return the Implementation Type managed by the plugin
	 * @return the implementation type ID
	 */
	public String getImplementationID();

}

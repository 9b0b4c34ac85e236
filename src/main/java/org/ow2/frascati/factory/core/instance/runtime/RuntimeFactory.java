package org.ow2.frascati.factory.core.instance.runtime;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.osoa.sca.annotations.Service;
import org.ow2.frascati.factory.core.instance.InstantiationException;

/**
 * Runtime factory interface.
 */
@Service
public interface RuntimeFactory extends FactoryLoaderItf {

	/**
	 * Create a new interface type.
	 * 
	 * @param name role name of the interface type
	 * @param signature interface signature
	 * @param isFcClientItf true if it is a required interface
	 * @param optional true if it is an optional interface
	 * @param multiplex true if it is a collection interface
	 * @return The new interface type
	 */
	public InterfaceType createInterfaceType(
		String name,
		String signature,
		boolean isFcClientItf,
		boolean optional,
		boolean multiplex)
	throws InstantiationException;

	/**
	 * Create a new component type.
	 * 
	 * @param itfTypes tab of component interface of the component
	 * @return The new component type
	 */
    public ComponentType createComponentType(
    	InterfaceType[] itfTypes)
    throws InstantiationException;
    
	/**
	 * Create a new component instance.
	 * 
	 * @param type type of the component to instantiate
	 * @param controllerDesc controller description
	 * @param contentDesc content description
	 * @return a component instance
	 */
	public Component newInstance(
		Type type,
		Object controllerDesc,
		Object contentDesc)
	throws InstantiationException;
}

/*
 * Creates a component from a Fractal implementation definition by first reading the definition as
 * the name of a Factory class, loaded through the runtime's class loader, built with its
 * no-argument constructor and asked for a new instance. If no such class is found, the same string
 * is handed to the Fractal ADL backend as a definition name, with the runtime class loader passed
 * in the context. The checked failures of both paths surface as ImplementationException naming the
 * definition.
 */
package org.ow2.frascati.factory.core.instance.implementation;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.stp.sca.Implementation;
import org.eclipse.stp.sca.domainmodel.frascati.FractalImplementation;
import org.eclipse.stp.sca.domainmodel.frascati.FrascatiPackage;
import org.objectweb.fractal.adl.ADLException;
import org.objectweb.fractal.adl.FactoryFactory;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.factory.Factory;
import org.objectweb.fractal.api.type.ComponentType;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.parser.util.ScaModelHelper;

/**
 * 
 * Class managing the creation of implementation that comes from classical Fractal
 * components, given as a factory class or as a Fractal ADL definition.
 *
 */
@Scope("COMPOSITE")
public class ScaFractalImpl implements ScaImplementation {
	
	/** Id of the implementation returned by getImplementationID() method **/
	public static String IMPLEMENTATION_TYPE = ScaModelHelper
			.getID(FrascatiPackage.Literals.FRACTAL_IMPLEMENTATION);
	
	/** Used for logging */
	Logger log = Logger.getLogger(ScaFractalImpl.class.getCanonicalName());
	
	/** Used SCA runtime */
	@Reference (name="runtime")
	private RuntimeFactory runtime;


	@Override
	public Component create(Implementation implementation, ComponentType type)
			throws ImplementationException {
		Component newComponent = null;
		FractalImplementation fractalImpl = (FractalImplementation)implementation;
    	try
    	{
    		// Only ClassNotFoundException switches to the ADL path; a class that exists but cannot
    		// be instantiated or accessed is an error, not a fallback.
    		Class<?> factoryClass = runtime.getClassLoader().loadClass(fractalImpl.getDefinition());
    		Factory fractalFactory = (Factory) factoryClass.newInstance();
    		newComponent = fractalFactory.newFcInstance();
    	}
    	catch (ClassNotFoundException e) {
    		// Not a factory class: treat the definition as a Fractal ADL one
    		Map<String,Object> context = new HashMap<String, Object>();
    		// The ADL backend gets the same class loader as the factory path, under the
    		// "classloader" key, so both paths resolve names alike.
    		context.put("classloader", runtime.getClassLoader());
    		org.objectweb.fractal.adl.Factory adlBackend;
			try {
				// The backend is chosen by its class name; an ADLException from choosing it or
				// from building the definition is reported with the definition.
				adlBackend = FactoryFactory.getFactory("org.objectweb.fractal.adl.FractalBackend");
				newComponent = (Component) adlBackend.newComponent(fractalImpl.getDefinition(), context);
			} catch (ADLException e1) {
				throw new ImplementationException("Error in the Fractal implementation : " + fractalImpl.getDefinition(), e1);
			}
		}
    	catch (InstantiationException e) {
    		throw new ImplementationException("Error when building instance for class "
        			+ fractalImpl.getDefinition(), e);
		} catch (IllegalAccessException e) {
			throw new ImplementationException("Could not access class " + fractalImpl.getDefinition(), e);
		} catch (org.objectweb.fractal.api.factory.InstantiationException e) {
			// Thrown by newFcInstance itself, after the factory class was loaded and instantiated.
			throw new ImplementationException("Error when building component instance : " + fractalImpl.getDefinition(), e);
		}
		
		return newComponent;
	}

	@Override
	public String getImplementationID() {
			return IMPLEMENTATION_TYPE;
	}

}

/*
 * Turns an SCA Java interface element of the model into a Fractal interface type. create first
 * checks that the named class loads through the injected runtime's class loader. It then reads the
 * element's EMF container: a service container gives a non-reference type, and any other container
 * is treated as a reference whose multiplicity, if set, supplies contingency and cardinality
 * through ScaMultiplicity. The runtime factory then builds the type, and both load and build
 * failures surface as InterfaceException. getInterfaceID returns the model ID of the Java
 * interface metaclass, computed once when the class loads.
 */
package org.ow2.frascati.factory.core.instance.interfaces;

import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.BaseReference;
import org.eclipse.stp.sca.BaseService;
import org.eclipse.stp.sca.Interface;
import org.eclipse.stp.sca.JavaInterface;
import org.eclipse.stp.sca.Multiplicity;
import org.eclipse.stp.sca.ScaPackage;
import org.objectweb.fractal.api.type.InterfaceType;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.parser.util.ScaModelHelper;

/**
 * SCA interface handler for java interface
 * 
 * 
 */
@Scope("COMPOSITE")
public class ScaJavaInterfaceImpl implements ScaInterface {
	
	/**
	 * Logger
	 */
	Logger log = Logger.getLogger(ScaJavaInterfaceImpl.class.getCanonicalName());
	
	/**
	 * INTERFACE_TYPE
	 */
	public static String INTERFACE_TYPE = ScaModelHelper.getID(ScaPackage.Literals.JAVA_INTERFACE);

	/**
	 * Runtime Factory
	 */
	@Reference(name="runtime")
	RuntimeFactory runtime;

	/* (non-Javadoc)
	 * @see org.ow2.frascati.factory.core.instance.interfaces.ScaInterface#create(org.eclipse.stp.sca.Interface)
	 */
	public InterfaceType create(Interface i) throws InterfaceException {
		// Get interface
		JavaInterface ji = (JavaInterface)i;
		// Get container
		EObject object = ji.eContainer();
		//Get interface type
		String s = ji.getInterface();
		// Local variables
		String name;
		boolean isReference;
		// Both flags stay false for a service, or for a reference with no multiplicity.
		boolean contingency = false;
		boolean cardinality = false;
		// Try to load the interface
		try {
			// The loaded class is discarded; this call only proves the name resolves, so a bad
			// name fails before any type is built, with its cause attached.
			runtime.getClassLoader().loadClass(s);
		} catch (ClassNotFoundException e) {
			throw new InterfaceException (
					"Interface "+s+" may not be loaded by the factory",e);
		}
		// Check if the interface is a reference
		if (object instanceof BaseService) {
			name = ((BaseService)object).getName();
			isReference = false;
		} else {
			// Any container that is not a BaseService is cast here, so another container type
			// raises ClassCastException.
			BaseReference ref = (BaseReference)object;
			name = ref.getName();
			isReference = true;
			// Get cardinality information
			Multiplicity mul = ref.getMultiplicity();
			if (mul != null) {
				contingency = 
					ScaMultiplicity.getContingency(mul.getLiteral());
				cardinality = 
					ScaMultiplicity.getCardinality(mul.getLiteral());
			}
		}
		log.finer ("Create interface type "+s+" for "+name+" with contingency = " 
				+ contingency + " and cardinality = " + cardinality);
		// Create the interface
		try {
			return runtime.createInterfaceType(name,s,isReference,contingency,cardinality);
		} catch (org.ow2.frascati.factory.core.instance.InstantiationException e) {
			log.warning ("Could not create interface for "+s+" service "+name);
			e.printStackTrace();
			// This exception carries no cause, so the printed stack trace is the only record of
			// the underlying failure.
			throw new InterfaceException ("Could not create java interface");
		}
	}

	/* (non-Javadoc)
	 * @see org.ow2.frascati.factory.core.instance.interfaces.ScaInterface#getInterfaceID()
	 */
	public String getInterfaceID() {
		return INTERFACE_TYPE;
	}

}

package org.ow2.frascati.factory.core.parser.util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Helpers on the SCA EMF model
 * 
 * 
 */
public class ScaModelHelper {

	/**
	 * The ID of a model class, under which plugins register
	 * @param eClass
	 * @return the namespace of its package, "#", and its name
	 */
	public static String getID(EClass eClass) {
		return eClass.getEPackage().getNsURI() + "#" + eClass.getName();
	}

	/**
	 * The ID of the class of a model object
	 * @param object
	 * @return the ID of its EClass
	 */
	public static String getID(EObject object) {
		return getID(object.eClass());
	}
}

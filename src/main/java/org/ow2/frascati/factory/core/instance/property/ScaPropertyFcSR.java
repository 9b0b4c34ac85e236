package org.ow2.frascati.factory.core.instance.property;

import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.objectweb.fractal.api.Component;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/**
 * Service reference for the SCA property service. <br/>
 * 
 */
public class ScaPropertyFcSR<B extends ScaProperty> extends
		ServiceReferenceImpl<B> implements
		ScaProperty {

	/**
	 * Create a new reference interface
	 * @param businessInterface
	 * @param service
	 */
	public ScaPropertyFcSR(Class<B> businessInterface, B service) {
		// The base reference keeps the business interface type and the target service.
		super(businessInterface, service);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.ow2.frascati.factory.core.instance.property.ScaProperty#
	 * setProperty(org.eclipse.stp.sca.Property, org.objectweb.fractal.api.Component)
	 */
	public void setProperty(Property property, Component component) throws PropertyException {
		// This holds no state; every call is forwarded to the service returned by getService().
		getService().setProperty(property, component);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.ow2.frascati.factory.core.instance.property.ScaProperty#
	 * setProperty(org.eclipse.stp.sca.PropertyValue, org.objectweb.fractal.api.Component)
	 */
	public void setProperty(PropertyValue property, Component component) throws PropertyException {
		getService().setProperty(property, component);	
	}

}

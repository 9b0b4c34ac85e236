package org.ow2.frascati.factory.core.instance.property;

import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.objectweb.fractal.api.Component;
import org.osoa.sca.annotations.Service;

/**
 * Manage property
 * 
 * 
 */
@Service
public interface ScaProperty  {

	/**
	 * Set a property value
	 * @param property
	 * @param component
	 * @throws PropertyException 
	 */
	public void setProperty(
			Property property, Component component) throws PropertyException;
		
	/**
	 * Set a property value or its promoter
	 * @param property
	 * @param component
	 * @throws PropertyException 
	 */
	public void setProperty(
			PropertyValue property,
			Component component) throws PropertyException;	
}

/*
 * Service reference for an ScaImplementation that forwards each call to the object returned by
 * getService(), passing arguments and results through unchanged.
 */
package org.ow2.frascati.factory.core.instance.implementation;

import org.eclipse.stp.sca.Implementation;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.type.ComponentType;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

public class ScaImplementationFcSR<B extends ScaImplementation> extends ServiceReferenceImpl<B> implements ScaImplementation {

	public ScaImplementationFcSR(Class<B> businessInterface, B service) {
		super(businessInterface, service);
	}

	@Override
	public Component create(Implementation impl, ComponentType type) throws ImplementationException, NotSupportedException {

		// Exceptions from the target propagate as they are, since nothing here catches them.
		B impl_ = this.getService();
		Component ret = impl_.create(impl, type);
		return ret;
	}


	@Override
	public String getImplementationID() {

		B impl_ = this.getService();
		String ret = impl_.getImplementationID();
		return ret;
	}


}

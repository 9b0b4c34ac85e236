/*
 * Lets SCA client code call Manager through a reference object. ManagerFcOutItf creates it with
 * itself as the service, so every call made here runs again through that interface's null check
 * and delegate. The constructor hands the business interface class and the target to
 * ServiceReferenceImpl.
 */
package org.ow2.frascati.factory.core.dispatcher;

import java.net.URL;

import org.objectweb.fractal.api.Component;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/**
 * Service reference for Manager. Each call asks getService() for the current target and forwards
 * to it, so any exception passes through unchanged.
 */
public class ManagerFcSR<B extends Manager> extends ServiceReferenceImpl<B> implements Manager {

	/**
	 * businessInterface is the Manager type the reference exposes, and service is the object that
	 * getService() returns the calls to.
	 */
	public ManagerFcSR(Class<B> businessInterface, B service) {
		super(businessInterface, service);
	}

	public Component getComposite(String resource, URL[] extensions)
		throws NotSupportedException, InstantiationException {
		// The target is looked up on each call rather than kept in a field of this class.
		B impl = this.getService();
		Component ret = impl.getComposite(resource, extensions);
		return ret;
	}

	public Component[] getContribution(String resource)
		throws NotSupportedException, InstantiationException {
		B impl = this.getService();
		Component[] ret = impl.getContribution(resource);
		return ret;
	}

	public Object loadComposite(String resource)
		throws NotSupportedException, InstantiationException {
		B impl = this.getService();
		Object ret = impl.loadComposite(resource);
		return ret;
	}

	public ClassLoader loadJars(URL[] jarURLs) {
		B impl = this.getService();
		ClassLoader ret = impl.loadJars(jarURLs);
		return ret;
	}

}

package org.ow2.frascati.factory.core.instance.assembly;

import org.eclipse.stp.sca.Composite;
import org.objectweb.fractal.api.Component;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/**
 * Service reference for ScaAssembly. Each call asks getService() for the current target and
 * forwards to it, so any exception passes through unchanged.
 */
public class ScaAssemblyFcSR<B extends ScaAssembly> extends ServiceReferenceImpl<B> implements ScaAssembly {

	public ScaAssemblyFcSR(Class<B> businessInterface, B service) {
		super(businessInterface, service);
	}

	public Component create(Composite composite)
		throws NotSupportedException, InstantiationException {
		B impl = this.getService();
		Component ret = impl.create(composite);
		return ret;
	}

}

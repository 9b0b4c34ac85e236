package org.ow2.frascati.factory.core.instance.intent;

import org.objectweb.fractal.api.Component;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/**
 * Service reference for ScaIntent. Each call asks getService() for the current target and
 * forwards to it, so any exception passes through unchanged.
 */
public class ScaIntentFcSR<B extends ScaIntent> extends ServiceReferenceImpl<B> implements ScaIntent {

	public ScaIntentFcSR(Class<B> businessInterface, B service) {
		super(businessInterface, service);
	}

	public void addIntent(Component component, String intent) throws IntentException {
		B impl = this.getService();
		impl.addIntent(component, intent);
	}

}

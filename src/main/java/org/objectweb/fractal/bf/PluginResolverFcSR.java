/*
 * A service reference that implements PluginResolver by fetching the current service from
 * getService() on each call and forwarding resolvePlugin to it.
 */
package org.objectweb.fractal.bf;

import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

public class PluginResolverFcSR<B extends PluginResolver> extends ServiceReferenceImpl<B> implements PluginResolver {

	public PluginResolverFcSR(Class<B> businessInterface, B service) {
		super(businessInterface, service);
	}

 	 
	public  org.objectweb.fractal.bf.BindingFactoryPlugin<?,?> resolvePlugin(java.lang.String arg0)
	throws org.objectweb.fractal.bf.PluginNotFoundException{
		B impl = getService();
		return 	impl.resolvePlugin(arg0);
	}
	
}

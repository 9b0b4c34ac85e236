/*
 * Output-side variant of the plugin interface that takes its constructors and behaviour from
 * BindingFactoryPluginFcInItf. It adds getServiceReference, which wraps this interface object in a
 * BindingFactoryPluginFcSR. Calls made through that reference are therefore sent back to this
 * object.
 */
package org.objectweb.fractal.bf;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;

/**
 * A Fractal compliant output interface of a binding factory plugin.
 */
public class BindingFactoryPluginFcOutItf<E extends ExportHints, B extends BindHints> 
                  extends BindingFactoryPluginFcInItf<E,B> 
                  implements BindingFactoryPlugin<E,B>, 
                             TinfiComponentOutInterface<BindingFactoryPlugin>
{
    /**
     * Construction
     */
    public BindingFactoryPluginFcOutItf() 
    {
        super();
    }
    
    /**
     * Construction from data.
     */
    public BindingFactoryPluginFcOutItf(
    		Component localBoundComponentCtx,
    		String fcItfName,
    		Type fcItfType,
    		boolean fcIsInternal,
    		Object fcItfDelegate) 
	{
		super(localBoundComponentCtx, fcItfName, fcItfType, fcIsInternal, fcItfDelegate);
	}

    /**
     * Returns a service reference on this interface. 
     */
	public ServiceReference<BindingFactoryPlugin> getServiceReference()
	{
		// A new reference is created on each call, so two calls return distinct reference objects
		// that wrap the same interface object.
		return new BindingFactoryPluginFcSR<BindingFactoryPlugin>(BindingFactoryPlugin.class, this);
	}
}

/*
 * Makes a service reference usable directly as a BindingFactory. Bind, export, unexport and unbind
 * each fetch the referenced object with getService at call time and forward the same arguments to
 * it. Nothing is cached or checked here, so the order of calls, the meaning of the hint maps and
 * any BindingFactoryException are those of the wrapped factory.
 */
package org.objectweb.fractal.bf;

import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/**
 * A service reference to a Fractal component.
 */
public class BindingFactoryFcSR<B extends BindingFactory> extends ServiceReferenceImpl<B>
		                                                  implements BindingFactory
{
	/** Construction. */
	public BindingFactoryFcSR(Class<B> businessInterface, B service)
	{
		super(businessInterface, service);
	}
	
    public void bind(final Component arg0,
                     final java.lang.String arg1,
                     final Map<java.lang.String,java.lang.Object> arg2)
    	throws BindingFactoryException
    {
    	final B impl = getService();
    	impl.bind(arg0, arg1, arg2);
    }

    public void export(final Component arg0,
                       final java.lang.String arg1,
                       final Map<java.lang.String,java.lang.Object> arg2)
    	throws BindingFactoryException
    {
    	final B impl = getService();
    	impl.export(arg0, arg1, arg2);
    }

    public void unexport(final Component arg0,
    		             final java.lang.String arg1,
    		             final Map<java.lang.String,java.lang.Object> arg2)
        throws BindingFactoryException
    {
    	final B impl = getService();
    	impl.unexport(arg0, arg1, arg2);
    }

    /**
     * Unlike the other three operations, unbind takes no hint map, so only the component and the
     * name are forwarded.
     */
    public void unbind(final Component arg0,
                       final java.lang.String arg1)
    	throws BindingFactoryException
    {
    	final B impl = getService();
    	impl.unbind(arg0, arg1);
    }
}

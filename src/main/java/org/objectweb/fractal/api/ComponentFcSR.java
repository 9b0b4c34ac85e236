/*
 * Wraps a Component in a service reference so that the reference itself can be used as a
 * Component. Each of the three interface methods fetches the wrapped object through getService on
 * every call and returns its answer unchanged. Exceptions such as NoSuchInterfaceException pass
 * straight through to the caller.
 */
package org.objectweb.fractal.api;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.Type;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/**
 * A service reference to a Fractal component.
 */
public class ComponentFcSR<B extends Component> extends ServiceReferenceImpl<B>
                                                implements Component
{
	/** Construction. */
	public ComponentFcSR(Class<B> businessInterface, B service) 
	{
		super(businessInterface, service);
	}
	
    public Object getFcInterface(final String arg0)
        throws NoSuchInterfaceException
    {
    	final B impl = getService();
    	final Object ret = impl.getFcInterface(arg0);
    	return ret;
    }

    public Type getFcType()
    {
    	final B impl = getService();
    	final Type ret = impl.getFcType();
    	return ret;
    }

    public Object[] getFcInterfaces()
    {
    	final B impl = getService();
    	final Object[] ret = impl.getFcInterfaces();
    	return ret;
    }
}

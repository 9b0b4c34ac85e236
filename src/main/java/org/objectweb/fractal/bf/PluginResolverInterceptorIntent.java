/*
 * Wraps a PluginResolver delegate so that resolvePlugin can pass through a list of intent handlers
 * before reaching impl. METHODS holds the one reflective Method. initFcController uses it to fill
 * the handler map, and resolvePlugin uses it as its lookup key. An empty list calls impl directly.
 * Otherwise a new join point runs the chain and makes the final call.
 */
package org.objectweb.fractal.bf;

import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * The base class is parameterized with PluginResolver, so impl is already typed and no casts are
 * needed before calling it.
 */
public class PluginResolverInterceptorIntent extends TinfiComponentInterceptor<PluginResolver> 
 	implements Interceptor, PluginResolver {

	public PluginResolverInterceptorIntent() {
		super();
	}

	public PluginResolverInterceptorIntent(Object _delegate) {
		super();
		this.setFcItfDelegate(_delegate);
	}

	/*
	 * Method initFcController
	 */
	 

	public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException{
		// The handler map is filled from METHODS before base initialization, so resolvePlugin can
		// find its list under METHODS[0].
		initIntentHandlersMap(METHODS);
		super.initFcController(ic);
	}


	/*
	 * Method clone()
	 */
 	 
	public Object clone() {
		// The copy shares the delegate object and is then handed to initFcClone.
		PluginResolverInterceptorIntent clone = new PluginResolverInterceptorIntent(this.getFcItfDelegate());
		initFcClone(clone);
		return clone;
	}

	// -------------------------------------------------------------------------
	// Methods from the server interface
	// -------------------------------------------------------------------------
	 	 
	@SuppressWarnings("unchecked")
	public  org.objectweb.fractal.bf.BindingFactoryPlugin<?,?> resolvePlugin(java.lang.String arg0)
	throws org.objectweb.fractal.bf.PluginNotFoundException{
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
		try {
			// With no handlers the join point is skipped and impl answers directly.
			if (handlers.size() == 0)
				return impl.resolvePlugin(arg0);
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod0();
			ijp.init(handlers,compctx,itf,
			 	this.impl, METHODS[0], new Object[]{arg0});
			return (org.objectweb.fractal.bf.BindingFactoryPlugin<?,?>)ijp.proceed();
		} catch (Throwable t) {
			// PluginNotFoundException passes through unchanged and unchecked exceptions are
			// rethrown. Anything else, for example an Error, is wrapped in TinfiRuntimeException.
			if (t instanceof org.objectweb.fractal.bf.PluginNotFoundException) {
				throw (org.objectweb.fractal.bf.PluginNotFoundException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	// -------------------------------------------------------------------------
	// Initialization of the reflection information
	// -------------------------------------------------------------------------

	private static java.lang.reflect.Method [] METHODS;
	static {
		try {
			METHODS = new java.lang.reflect.Method[] {
							org.objectweb.fractal.bf.PluginResolver.class.getMethod("resolvePlugin",new Class[] { java.lang.String.class})
					};
		} catch (java.lang.NoSuchMethodException ex) {
			// A static initializer cannot throw a checked exception, so a failed lookup is wrapped
			// and the class fails to load.
			throw new TinfiRuntimeException(ex);
		}
	}


	// -------------------------------------------------------------------------
	// Implementation of the IntentJoinPoint
	// ------------------------------------------------------------------------- 	 
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<org.objectweb.fractal.bf.PluginResolver> {
    	/**
    	 * Once index equals the handler count, the target's resolvePlugin is called with the name
    	 * unboxed from position 0.
    	 */
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	return intentTarget.resolvePlugin((java.lang.String)intentMethodArguments[0]);
		    else return super.proceed();
    	}
    }
 	 
}

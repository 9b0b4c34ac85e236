/*
 * Intercepts each of the six CompositeDomain operations so the intent handlers attached to that
 * operation run before the call reaches impl. Every business method looks up its handler list in
 * intentHandlersMap by its entry in METHODS; an empty list calls impl directly, otherwise a
 * per-method join point is initialised with the handlers, component context, interface, target,
 * method and arguments, and its proceed() runs the chain until it finally calls the target. Thrown
 * values are sorted back into the method's declared exceptions, with anything else wrapped in
 * TinfiRuntimeException.
 */
package org.ow2.frascati.factory.core.domain.api;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.factory.core.domain.DomainException;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

public class CompositeDomainInterceptorIntent extends TinfiComponentInterceptor<CompositeDomain> implements Interceptor, CompositeDomain {

	/**
	 * Empty Constructor
	 */
	public CompositeDomainInterceptorIntent() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param delegate
	 */
    public CompositeDomainInterceptorIntent(Object delegate) {
		// The delegate is stored through the base class; clone() uses this constructor to share
		// it.
		setFcItfDelegate(delegate);
    }

	/**
	 * @see org.ow2.frascati.tinfi.TinfiComponentInterceptor#initFcController(InitializationContext)
	 */
    public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
		// initIntentHandlersMap receives METHODS before the base initialisation; each business
		// method later reads intentHandlersMap with one of these same Method objects as key.
		initIntentHandlersMap(METHODS);
		super.initFcController(ic);
    }

	/**
	 * @see org.ow2.frascati.tinfi.TinfiComponentInterceptor#clone()
	 */
    public Object clone() {
    	
    	// The clone wraps the same delegate; copying the rest of the interceptor's state is left
    	// to initFcClone.
    	CompositeDomainInterceptorIntent clone = new CompositeDomainInterceptorIntent(getFcItfDelegate());
    	
    	initFcClone(clone);
    	
    	return clone;
    }

	/**
	 * The array of methods whose invocation have to be intercepted
	 */
    private static Method[] METHODS;

	/**
	 * Statically initializes the array of methods whose invocation
	 * have to be intercepted
	 */
    static {

        try {
            // Array positions are fixed by use: 0 add, 1 get, 2 remove, 3 list, 4 getAll, 5
            // getCompositeDomainRef, so reordering or inserting entries would send calls to the
            // wrong handler list.
            METHODS = new Method[] {
                 CompositeDomain.class.getMethod("add", new Class<?>[] { Component.class }),
                 CompositeDomain.class.getMethod("get", new Class<?>[] { String.class }),
                 CompositeDomain.class.getMethod("remove", new Class<?>[] { String.class }),
                 CompositeDomain.class.getMethod("list", new Class<?>[] {  }),
                 CompositeDomain.class.getMethod("getAll", new Class<?>[] {  }),
                 CompositeDomain.class.getMethod("getCompositeDomainRef", new Class<?>[] {  })
            };
        } catch (NoSuchMethodException e) {
            // A missing method turns into an unchecked error during static initialisation, which
            // leaves the class unusable.
            throw new TinfiRuntimeException(e);
        }
    }

	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<CompositeDomain> {

		public Object proceed() throws Throwable {
			// Once index equals the handler count, every handler has been passed, so the target's
			// add is called with the stored argument cast back to Component; add returns nothing,
			// hence null. Below that count the base class proceed() handles the next step.
			if (index == handlers.size()) {
				intentTarget.add(((Component) intentMethodArguments[0]));
			return null;
			} else {
				return super.proceed();
			}
		}
	}

    public void add(Component component)
    	throws DomainException {

    	List<IntentHandler> handlers = intentHandlersMap.get( METHODS[0] );
    	try {
	    	// With no handlers the join point is skipped and nothing extra is allocated for the
	    	// call.
	    	if (handlers.size() == 0) {
	    		impl.add(component);
	    	} else {
	
				ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
				Interface itf = getFcItf();
				IntentJoinPointImpl<CompositeDomain> ijp = new IntentJoinPointImplForMethod0();
				// The argument is packed into an Object array in declared order; proceed() above
				// reads it back from position 0.
				ijp.init(handlers, compctx, itf, impl, METHODS[0], new Object[] { component });
	    		ijp.proceed();
	    		Object o = null;
	    	}
    	} catch (Throwable t) {
    		// DomainException is the only checked exception add declares, so it is rethrown as is,
    		// like RuntimeException; any other Throwable, for example one raised by a handler,
    		// becomes a TinfiRuntimeException.
    		if (t instanceof DomainException) {
    			throw (DomainException) t;
    		} else if (t instanceof RuntimeException) {
    			throw (RuntimeException) t;
    		} else {
    			throw new TinfiRuntimeException(t);
    		}
    	}

    }

	private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<CompositeDomain> {

		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				return intentTarget.get(((String) intentMethodArguments[0]));
			} else {
				return super.proceed();
			}
		}
	}

    public Component get(String name) {

    	List<IntentHandler> handlers = intentHandlersMap.get( METHODS[1] );
    	try {
	    	if (handlers.size() == 0) {
	    		Component o = impl.get(name);
	    		return o;
	    	} else {
	
				ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
				Interface itf = getFcItf();
				IntentJoinPointImpl<CompositeDomain> ijp = new IntentJoinPointImplForMethod1();
				ijp.init(handlers, compctx, itf, impl, METHODS[1], new Object[] { name });
	    		// The join point returns Object, so the result is cast back to Component; a null
	    		// from the target passes through.
	    		Object o = ijp.proceed();
	    		return (Component) o;
	    	}
    	} catch (Throwable t) {
    		// get declares no checked exception, so a DomainException or other checked Throwable
    		// reaching here is wrapped in TinfiRuntimeException.
    		if (t instanceof RuntimeException) {
    			throw (RuntimeException) t;
    		} else {
    			throw new TinfiRuntimeException(t);
    		}
    	}

    }

	private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<CompositeDomain> {

		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// Same end-of-chain rule as for add, calling remove with the stored name and
				// returning null.
				intentTarget.remove(((String) intentMethodArguments[0]));
			return null;
			} else {
				return super.proceed();
			}
		}
	}

    public void remove(String name)
    	throws DomainException {

    	List<IntentHandler> handlers = intentHandlersMap.get( METHODS[2] );
    	try {
	    	if (handlers.size() == 0) {
	    		impl.remove(name);
	    	} else {
	
				ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
				Interface itf = getFcItf();
				IntentJoinPointImpl<CompositeDomain> ijp = new IntentJoinPointImplForMethod2();
				ijp.init(handlers, compctx, itf, impl, METHODS[2], new Object[] { name });
	    		ijp.proceed();
	    		Object o = null;
	    	}
    	} catch (Throwable t) {
    		// Same sorting as in add: a DomainException from remove reaches the caller unwrapped.
    		if (t instanceof DomainException) {
    			throw (DomainException) t;
    		} else if (t instanceof RuntimeException) {
    			throw (RuntimeException) t;
    		} else {
    			throw new TinfiRuntimeException(t);
    		}
    	}

    }

	private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl<CompositeDomain> {

		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				return intentTarget.list();
			} else {
				return super.proceed();
			}
		}
	}

    public String[] list() {

    	List<IntentHandler> handlers = intentHandlersMap.get( METHODS[3] );
    	try {
	    	if (handlers.size() == 0) {
	    		String[] o = impl.list();
	    		return o;
	    	} else {
	
				ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
				Interface itf = getFcItf();
				IntentJoinPointImpl<CompositeDomain> ijp = new IntentJoinPointImplForMethod3();
				ijp.init(handlers, compctx, itf, impl, METHODS[3], new Object[] {  });
	    		// The chain's Object result is cast to String[]; a handler returning another type
	    		// would end here with ClassCastException.
	    		Object o = ijp.proceed();
	    		return (String[]) o;
	    	}
    	} catch (Throwable t) {
    		if (t instanceof RuntimeException) {
    			throw (RuntimeException) t;
    		} else {
    			throw new TinfiRuntimeException(t);
    		}
    	}

    }

	private static class IntentJoinPointImplForMethod4 extends IntentJoinPointImpl<CompositeDomain> {

		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// At the end of the chain the target's getAll() result is returned as is.
				return intentTarget.getAll();
			} else {
				return super.proceed();
			}
		}
	}

    public Component[] getAll() {

    	List<IntentHandler> handlers = intentHandlersMap.get( METHODS[4] );
    	try {
	    	if (handlers.size() == 0) {
	    		Component[] o = impl.getAll();
	    		return o;
	    	} else {
	
				ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
				Interface itf = getFcItf();
				IntentJoinPointImpl<CompositeDomain> ijp = new IntentJoinPointImplForMethod4();
				ijp.init(handlers, compctx, itf, impl, METHODS[4], new Object[] {  });
	    		Object o = ijp.proceed();
	    		return (Component[]) o;
	    	}
    	} catch (Throwable t) {
    		// No checked exceptions are declared, so only RuntimeException passes unwrapped.
    		if (t instanceof RuntimeException) {
    			throw (RuntimeException) t;
    		} else {
    			throw new TinfiRuntimeException(t);
    		}
    	}

    }

	private static class IntentJoinPointImplForMethod5 extends IntentJoinPointImpl<CompositeDomain> {

		public Object proceed() throws Throwable {
			if (index == handlers.size()) {
				// End of chain: the target's own domain reference is returned.
				return intentTarget.getCompositeDomainRef();
			} else {
				return super.proceed();
			}
		}
	}

    public Component getCompositeDomainRef() {

    	List<IntentHandler> handlers = intentHandlersMap.get( METHODS[5] );
    	try {
	    	if (handlers.size() == 0) {
	    		Component o = impl.getCompositeDomainRef();
	    		return o;
	    	} else {
	
				ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
				Interface itf = getFcItf();
				IntentJoinPointImpl<CompositeDomain> ijp = new IntentJoinPointImplForMethod5();
				ijp.init(handlers, compctx, itf, impl, METHODS[5], new Object[] {  });
	    		Object o = ijp.proceed();
	    		return (Component) o;
	    	}
    	} catch (Throwable t) {
    		if (t instanceof RuntimeException) {
    			throw (RuntimeException) t;
    		} else {
    			throw new TinfiRuntimeException(t);
    		}
    	}

    }
}

/*
 * Wraps a Manager delegate so each of its four business calls can pass through a per-method list
 * of intent handlers before reaching the target. A static table of the four Manager methods keys
 * the inherited handler map, which initFcController fills. Each business method looks up its own
 * entry by array index. An empty list sends the call straight to the delegate. Otherwise a
 * method-specific join point is initialized with the handlers, component context, interface,
 * target and boxed arguments, and its proceed() runs the chain; any Throwable is narrowed back to
 * the method's declared exceptions or wrapped unchecked.
 */
package org.ow2.frascati.factory.core.dispatcher;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

public class ManagerInterceptorIntent extends TinfiComponentInterceptor<Manager> implements Interceptor, Manager {

	/*
	 * Methods
	 */

	/**
	 * Array of methods of the server interfaces of the component.
	 */
	private static Method[] METHODS;

	static {
		try {
			// The order of this array is fixed: index 0 is getComposite, 1 getContribution, 2
			// loadComposite and 3 loadJars. The business methods and the
			// IntentJoinPointImplForMethodN classes depend on those positions, so reordering
			// entries would pair a call with another method's handlers.
			METHODS = new Method[] {
				Manager.class.getMethod("getComposite", String.class, URL[].class),
				Manager.class.getMethod("getContribution", String.class),
				Manager.class.getMethod("loadComposite", String.class),
				Manager.class.getMethod("loadJars", URL[].class)
			};
		} catch(NoSuchMethodException nsme) {
			// A missing method cannot be recovered from, so it is rethrown unchecked and
			// initialization of this class fails instead of leaving METHODS null.
			throw new TinfiRuntimeException(nsme);
		}
	}

	/*
	 * Constructors
	 */

	/**
	 * Default constructor.
	 */
	public ManagerInterceptorIntent() {
		super();
	}

	/**
	 * Constructor with initialization.
	 * @param impl the delegate of this interceptor.
	 */
	public ManagerInterceptorIntent(final Object impl) {
		super();
		// The delegate set here is the object that business calls are forwarded to; clone() uses
		// this constructor to carry it over.
		setFcItfDelegate(impl);
	}

	/*
	 * Methods of the controller interface
	 */

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initFcController(final InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
		// Builds the per-method handler lists keyed by the Method objects in METHODS before the
		// inherited initialization runs, so business calls find entries under the same keys.
		initIntentHandlersMap(METHODS);
		super.initFcController(ic);
	}

	/*
	 * Methods of the interceptor interface
	 */

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone() {
		ManagerInterceptorIntent clone = new ManagerInterceptorIntent(getFcItfDelegate());
		// Copies the remaining inherited interceptor state onto the new instance; the delegate was
		// already passed to the constructor.
		initFcClone(clone);
		return clone;
	}

	/*
	 * Methods of the business interface
	 */

	/**
	 * @see {@link Manager#getComposite(String, URL[])}
	 */
	@Override
	public Component getComposite(String resource, URL[] extensions) throws NotSupportedException, org.ow2.frascati.factory.core.instance.InstantiationException {
		// Next handlers in the execution stack
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
		try {
			// With no handlers registered for this method, the call goes directly to the delegate,
			// and no argument array or join point is allocated.
			if(handlers.size() == 0) {
				return impl.getComposite(resource,extensions);
			}

			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			// A new join point is made for each call because it holds that call's arguments and
			// its own position in the handler chain.
			IntentJoinPointImpl<Manager> ijp = new IntentJoinPointImplForMethod0();
			// Arguments are boxed in declaration order; IntentJoinPointImplForMethod0 casts
			// element 0 back to String and element 1 to URL[].
			ijp.init(handlers, compctx, itf, impl, METHODS[0], new Object[] {resource, extensions});
			return (Component) ijp.proceed();
		} catch(Throwable t) {
			// Handlers may throw any Throwable, so the catch narrows it. The two checked
			// exceptions declared by getComposite and any RuntimeException pass through unchanged,
			// while anything else, including an Error, is wrapped in TinfiRuntimeException.
			if(t instanceof NotSupportedException) {
				throw (NotSupportedException) t;
			}
			if(t instanceof org.ow2.frascati.factory.core.instance.InstantiationException) {
				throw (org.ow2.frascati.factory.core.instance.InstantiationException) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			throw new TinfiRuntimeException(t);
		}
	}

	/**
	 * @see {@link Manager#getContribution(String)}
	 */
	@Override
	public Component[] getContribution(String resource) throws NotSupportedException, org.ow2.frascati.factory.core.instance.InstantiationException {
		// Next handlers in the execution stack
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[1]);
		try {
			if(handlers.size() == 0) {
				return impl.getContribution(resource);
			}

			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl<Manager> ijp = new IntentJoinPointImplForMethod1();
			ijp.init(handlers, compctx, itf, impl, METHODS[1], new Object[] {resource});
			return (Component[]) ijp.proceed();
		} catch(Throwable t) {
			if(t instanceof NotSupportedException) {
				throw (NotSupportedException) t;
			}
			if(t instanceof org.ow2.frascati.factory.core.instance.InstantiationException) {
				throw (org.ow2.frascati.factory.core.instance.InstantiationException) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			throw new TinfiRuntimeException(t);
		}
	}

	/**
	 * @see {@link Manager#loadComposite(String)}
	 */
	@Override
	public Object loadComposite(String resource) throws NotSupportedException, org.ow2.frascati.factory.core.instance.InstantiationException {
		// Next handlers in the execution stack
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[2]);
		try {
			if(handlers.size() == 0) {
				return impl.loadComposite(resource);
			}

			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl<Manager> ijp = new IntentJoinPointImplForMethod2();
			ijp.init(handlers, compctx, itf, impl, METHODS[2], new Object[] {resource});
			return ijp.proceed();
		} catch(Throwable t) {
			if(t instanceof NotSupportedException) {
				throw (NotSupportedException) t;
			}
			if(t instanceof org.ow2.frascati.factory.core.instance.InstantiationException) {
				throw (org.ow2.frascati.factory.core.instance.InstantiationException) t;
			}
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			throw new TinfiRuntimeException(t);
		}
	}

	/**
	 * @see {@link Manager#loadJars(URL[])}
	 */
	@Override
	public ClassLoader loadJars(URL[] jarURLs) {
		// Next handlers in the execution stack
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[3]);
		try {
			if(handlers.size() == 0) {
				return impl.loadJars(jarURLs);
			}

			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl<Manager> ijp = new IntentJoinPointImplForMethod3();
			ijp.init(handlers, compctx, itf, impl, METHODS[3], new Object[] {jarURLs});
			return (ClassLoader) ijp.proceed();
		} catch(Throwable t) {
			// loadJars declares no checked exceptions, so only RuntimeException passes through and
			// every other Throwable is wrapped.
			if(t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			throw new TinfiRuntimeException(t);
		}
	}

	/*
	 * IntentJoinPoint
	 */

	/**
	 * @see {@link Manager#getComposite(String, URL[])}
	 */
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<Manager> {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object proceed() throws Throwable {
			// When index equals the number of handlers, the chain is exhausted and the Manager
			// target is called with the stored arguments; with two handlers, for example, the
			// direct call happens at index 2. Any other index defers to the inherited proceed().
			if(index == handlers.size()) {
				return intentTarget.getComposite((String) intentMethodArguments[0], (URL[]) intentMethodArguments[1]);
			} else {
				return super.proceed();
			}
		}
	}

	/**
	 * @see {@link Manager#getContribution(String)}
	 */
	private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<Manager> {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// Same end-of-chain test, forwarding the single String argument to
				// getContribution.
				return intentTarget.getContribution((String) intentMethodArguments[0]);
			} else {
				return super.proceed();
			}
		}
	}

	/**
	 * @see {@link Manager#loadComposite(String)}
	 */
	private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<Manager> {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// Same end-of-chain test, forwarding the String argument to loadComposite.
				return intentTarget.loadComposite((String) intentMethodArguments[0]);
			} else {
				return super.proceed();
			}
		}
	}

	/**
	 * @see {@link Manager#loadJars(URL[])}
	 */
	private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl<Manager> {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				// Same end-of-chain test, forwarding the URL[] argument to loadJars.
				return intentTarget.loadJars((URL[]) intentMethodArguments[0]);
			} else {
				return super.proceed();
			}
		}
	}

}

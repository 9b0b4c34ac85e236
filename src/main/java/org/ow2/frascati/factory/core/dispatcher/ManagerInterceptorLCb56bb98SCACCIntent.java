/*
 * Combines lifecycle invocation counting with intent-handler dispatch for a Manager component.
 * initFcController resolves the component's lifecycle controller, unwrapping any interceptors
 * around it, and builds the handler map from the four Manager methods. Each business call first
 * raises the controller's invocation counter under a lock on that controller. It then obtains the
 * Manager implementation through pushFcAndGet and runs the handler chain or calls the
 * implementation directly. Afterwards it releases the implementation with releaseFcAndPop and
 * lowers the counter. Nested finally blocks keep each increment/decrement pair and each push/pop
 * pair balanced whether the call returns or throws.
 */
package org.ow2.frascati.factory.core.dispatcher;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

import juliac.generated.SCALifeCycleControllerImpl;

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

public class ManagerInterceptorLCb56bb98SCACCIntent extends TinfiComponentInterceptor<Manager> implements Interceptor, Manager {

	/*
	 * Controller attributes.
	 */

	/** The lifecycle controller. */
	private SCALifeCycleControllerImpl _lc;

	/*
	 * Methods
	 */

	/**
	 * Array of methods of the server interfaces of the component.
	 */
	private static Method[] METHODS;

	static {
		try {
			// Positions 0 to 3 are used by the business methods and the join point classes below,
			// so the order must stay aligned with them.
			METHODS = new Method[] {
				Manager.class.getMethod("getComposite", String.class, URL[].class),
				Manager.class.getMethod("getContribution", String.class),
				Manager.class.getMethod("loadComposite", String.class),
				Manager.class.getMethod("loadJars", URL[].class)
			};
		} catch(NoSuchMethodException nsme) {
			throw new TinfiRuntimeException(nsme);
		}
	}

	/*
	 * Constructors
	 */

	/**
	 * Default constructor.
	 */
	public ManagerInterceptorLCb56bb98SCACCIntent() {
		super();
	}

	/**
	 * Constructor with initialization.
	 * @param impl the delegate of this interceptor.
	 */
	public ManagerInterceptorLCb56bb98SCACCIntent(final Object impl) {
		super();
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
		// Get controllers
		Object controller = ic.getInterface("lifecycle-controller");
		// The object from the context may be an interceptor wrapping the controller; when it is
		// not the controller type itself, getFcItfDelegate is followed until a non-interceptor is
		// reached.
		if(controller instanceof SCALifeCycleControllerImpl == false) {
			while(controller instanceof Interceptor) {
				controller = ((Interceptor) controller).getFcItfDelegate();
			}
		}
		// If the unwrapped object is still not an SCALifeCycleControllerImpl, this cast throws
		// ClassCastException and initialization stops before the handler map is built.
		_lc = (SCALifeCycleControllerImpl) controller;
		// Init intent handler map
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
		ManagerInterceptorLCb56bb98SCACCIntent clone = new ManagerInterceptorLCb56bb98SCACCIntent(getFcItfDelegate());
		// The clone shares this lifecycle controller; without the copy its _lc would be null and
		// the first synchronized (_lc) in a business method would throw NullPointerException.
		clone._lc = this._lc;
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
		// Locking _lc serialises counter updates from concurrent calls. When fcState is not 2, the
		// controller's incrementFcInvocationCounter method is used; when it is 2, the field is
		// incremented directly.
		synchronized (_lc) {
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				_lc.fcInvocationCounter++;
			}
		}

		// This try begins only after the increment, so its finally undoes exactly one increment
		// even when pushFcAndGet or the call throws.
		try {
			// The implementation is obtained for each call rather than kept in a field; the inner
			// finally releases it so every push is matched by a pop.
			Manager impl = pushFcAndGet("load", Manager.class, this);
			try {
				// Next handlers in the execution stack
				List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
				try {
					// Empty handler list: call the implementation directly and skip the join
					// point.
					if(handlers.size() == 0) {
						return impl.getComposite(resource,extensions);
					}

					ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
					Interface itf = getFcItf();
					IntentJoinPointImpl<Manager> ijp = new IntentJoinPointImplForMethod0();
					ijp.init(handlers, compctx, itf, impl, METHODS[0], new Object[] {resource, extensions});
					return (Component) ijp.proceed();
				} catch(Throwable t) {
					// Declared checked exceptions and runtime exceptions are rethrown unchanged,
					// and any other Throwable is wrapped. The finally blocks still release the
					// implementation and decrement the counter afterwards.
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
			} finally {
				releaseFcAndPop(impl, false);
			}
		} finally {
			synchronized (_lc) {
				// The same fcState test chooses the controller method or a direct field decrement.
				// Over one call the counter returns to its earlier value, for example 3 to 4 on
				// entry and back to 3 here.
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					_lc.fcInvocationCounter--;
				}
			}
		}
	}

	/**
	 * @see {@link Manager#getContribution(String)}
	 */
	@Override
	public Component[] getContribution(String resource) throws NotSupportedException, org.ow2.frascati.factory.core.instance.InstantiationException {
		synchronized (_lc) {
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				_lc.fcInvocationCounter++;
			}
		}

		try {
			// Same count, push, dispatch, release and uncount sequence as getComposite, with the
			// single String argument.
			Manager impl = pushFcAndGet("load", Manager.class, this);
			try {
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
			} finally {
				releaseFcAndPop(impl, false);
			}
		} finally {
			synchronized (_lc) {
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					_lc.fcInvocationCounter--;
				}
			}
		}
	}

	/**
	 * @see {@link Manager#loadComposite(String)}
	 */
	@Override
	public Object loadComposite(String resource) throws NotSupportedException, org.ow2.frascati.factory.core.instance.InstantiationException {
		synchronized (_lc) {
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				_lc.fcInvocationCounter++;
			}
		}

		try {
			// Same sequence as getComposite; the chain's result is returned as a plain Object
			// without a cast.
			Manager impl = pushFcAndGet("load", Manager.class, this);
			try {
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
			} finally {
				releaseFcAndPop(impl, false);
			}
		} finally {
			synchronized (_lc) {
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					_lc.fcInvocationCounter--;
				}
			}
		}
	}

	/**
	 * @see {@link Manager#loadJars(URL[])}
	 */
	@Override
	public ClassLoader loadJars(URL[] jarURLs) {
		synchronized (_lc) {
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				_lc.fcInvocationCounter++;
			}
		}

		try {
			// Same sequence, but loadJars declares no checked exceptions.
			Manager impl = pushFcAndGet("load", Manager.class, this);
			try {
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
					// Only RuntimeException passes through unchanged; any other Throwable is
					// wrapped.
					if(t instanceof RuntimeException) {
						throw (RuntimeException) t;
					}
					throw new TinfiRuntimeException(t);
				}
			} finally {
				releaseFcAndPop(impl, false);
			}
		} finally {
			synchronized (_lc) {
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					_lc.fcInvocationCounter--;
				}
			}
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
			// Once index equals the handler count, the chain is exhausted and getComposite is
			// called on the target with the stored arguments; any other index defers to the
			// inherited proceed().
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
				// Same end-of-chain test for getContribution.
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
				// Same end-of-chain test for loadComposite.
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
				// Same end-of-chain test for loadJars.
				return intentTarget.loadJars((URL[]) intentMethodArguments[0]);
			} else {
				return super.proceed();
			}
		}
	}

}

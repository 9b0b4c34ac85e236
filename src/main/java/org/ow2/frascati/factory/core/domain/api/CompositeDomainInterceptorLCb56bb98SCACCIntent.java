/*
 * Forwards calls on the CompositeDomain interface to the component's implementation while keeping
 * the lifecycle controller's count of running invocations up to date. Each of the six business
 * methods raises that count under a lock on _lc, obtains the implementation through pushFcAndGet
 * and either calls it directly or, when intent handlers are registered for the method, runs the
 * call through a join point. It then releases the implementation and lowers the count in finally
 * blocks. Two pieces of state are shared: _lc, which initFcController resolves, and the static
 * METHODS array, whose entries key intentHandlersMap. initFcController must run before any
 * business call, because both _lc and the handler map are set there.
 */
package org.ow2.frascati.factory.core.domain.api;

import java.lang.reflect.Method;
import java.util.List;

import juliac.generated.SCALifeCycleControllerImpl;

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

/**
 * Implements both Interceptor and CompositeDomain, so it can sit in front of the delegate set
 * through setFcItfDelegate and answer every business call itself.
 */
public class CompositeDomainInterceptorLCb56bb98SCACCIntent extends TinfiComponentInterceptor<CompositeDomain>
		implements Interceptor, CompositeDomain {

	/** Reference to the lifecycle controller of the content. */
	private SCALifeCycleControllerImpl _lc;

	/** Methods of the intercepted interface. */
	private static Method[] METHODS;
	static {
		// The position of each Method in this array is the index the business methods use: add is
		// 0, get 1, remove 2, list 3, getAll 4 and getCompositeDomainRef 5. Reordering the array
		// without updating those indexes would attach handlers to the wrong method.
		try {
			METHODS =
				new Method[] {
					CompositeDomain.class.getMethod("add", new Class[] { Component.class }),
					CompositeDomain.class.getMethod("get", new Class[] { String.class }),
					CompositeDomain.class.getMethod("remove", new Class[] { String.class }),
					CompositeDomain.class.getMethod("list", new Class[] {  }),
					CompositeDomain.class.getMethod("getAll", new Class[] {  }),
					CompositeDomain.class.getMethod("getCompositeDomainRef", new Class[] {  }),
				};
		} catch (NoSuchMethodException exc) {
			// A static initializer cannot throw a checked exception, so a missing or renamed
			// interface method surfaces as an unchecked error when the class is first initialized.
			throw new TinfiRuntimeException(exc);
		}
	}

	/**
	 * Join point for add: an index equal to the handler count marks the end of the handler chain,
	 * so with two handlers the target is called only once index is 2; before that, super.proceed
	 * passes control to the next handler.
	 */
	@SuppressWarnings("serial")
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<CompositeDomain> {
		public Object proceed()
				throws Throwable {
			if (this.index == this.handlers.size()) {
				this.intentTarget.add(
					(Component)this.intentMethodArguments[0]);
				// add returns nothing, so the chain yields null to whoever called proceed.
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Join point for get; its single argument is always the String id packed by get below, so the
	 * cast cannot fail for calls from this class.
	 */
	@SuppressWarnings("serial")
	private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<CompositeDomain> {
		public Object proceed()
				throws Throwable {
			if (this.index == this.handlers.size()) {
				return this.intentTarget.get(
					(String)this.intentMethodArguments[0]);
			}
			return super.proceed();
		}
	}

	/**
	 * Join point for remove; like add, it ends the chain with null because the target method is
	 * void.
	 */
	@SuppressWarnings("serial")
	private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<CompositeDomain> {
		public Object proceed()
				throws Throwable {
			if (this.index == this.handlers.size()) {
				this.intentTarget.remove(
					(String)this.intentMethodArguments[0]);
				return null;
			}
			return super.proceed();
		}
	}

	/**
	 * Join point for list; the target takes no arguments, so intentMethodArguments is not read.
	 */
	@SuppressWarnings("serial")
	private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl<CompositeDomain> {
		public Object proceed()
				throws Throwable {
			if (this.index == this.handlers.size()) {
				return this.intentTarget.list();
			}
			return super.proceed();
		}
	}

	/**
	 * Join point for getAll; the array returned by the target is passed back unchanged through
	 * every handler that proceeds.
	 */
	@SuppressWarnings("serial")
	private static class IntentJoinPointImplForMethod4 extends IntentJoinPointImpl<CompositeDomain> {
		public Object proceed()
				throws Throwable {
			if (this.index == this.handlers.size()) {
				return this.intentTarget.getAll();
			}
			return super.proceed();
		}
	}

	/**
	 * Join point for getCompositeDomainRef; the result is cast back to Component by the business
	 * method.
	 */
	@SuppressWarnings("serial")
	private static class IntentJoinPointImplForMethod5 extends IntentJoinPointImpl<CompositeDomain> {
		public Object proceed()
				throws Throwable {
			if (this.index == this.handlers.size()) {
				return this.intentTarget.getCompositeDomainRef();
			}
			return super.proceed();
		}
	}

	/**
	 * Default constructor.
	 */
	public CompositeDomainInterceptorLCb56bb98SCACCIntent() {
		super();
	}

	/**
	 * Creates an interceptor delegating to the given object.
	 */
	public CompositeDomainInterceptorLCb56bb98SCACCIntent(Object itfDelegate) {
		// Only the delegate is set here; _lc stays null until initFcController runs or clone
		// copies it.
		setFcItfDelegate(itfDelegate);
	}

	/**
	 * @see org.ow2.frascati.tinfi.TinfiComponentInterceptor#initFcController(org.objectweb.fractal.julia.InitializationContext)
	 */
	public void initFcController(
			InitializationContext initializationContext)
			throws org.objectweb.fractal.api.factory.InstantiationException {
		// The controller is looked up by the name "lifecycle-controller" in the initialization
		// context.
		Object obLC = initializationContext.getInterface("lifecycle-controller");
		// Unwrap interceptors placed in front of the lifecycle controller.
		if (!(obLC instanceof SCALifeCycleControllerImpl)) {
			// Follows the delegate chain through any stacked interceptors until it reaches an
			// object that is not an Interceptor. The cast that follows throws ClassCastException
			// if that object is not an SCALifeCycleControllerImpl.
			for (; obLC instanceof Interceptor; ) {
				obLC = ((Interceptor)obLC).getFcItfDelegate();
			}
		}
		_lc = (SCALifeCycleControllerImpl)obLC;
		// Initialize intent handlers.
		initIntentHandlersMap(METHODS);
		super.initFcController(initializationContext);
	}

	/**
	 * @see org.ow2.frascati.tinfi.TinfiComponentInterceptor#clone()
	 */
	@Override
	public Object clone() {
		// The clone gets the same delegate and the same controller object, so calls through either
		// instance update a single invocation counter.
		CompositeDomainInterceptorLCb56bb98SCACCIntent clone =
			new CompositeDomainInterceptorLCb56bb98SCACCIntent(getFcItfDelegate());
		// The lifecycle controller used by this interceptor.
		clone._lc = this._lc;
		// Initialize the clone.
		initFcClone(clone);
		return clone;
	}

	/**
	 * @see org.ow2.frascati.factory.core.domain.api.CompositeDomain#add(org.objectweb.fractal.api.Component)
	 */
	public void add(Component newComposite)
			throws DomainException {
		// Required semantic of lifecycle controller.
		synchronized (_lc) {
			// Every path raises the counter by one before the implementation is touched. When
			// fcState is not 2 the controller's own method does it; otherwise the field is
			// incremented directly. The whole step runs inside the lock on _lc.
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				++_lc.fcInvocationCounter;
			}
		}
		// This try is paired with the decrement in the outer finally, so the counter returns to
		// its earlier value even when the call throws.
		try {
		// Business interface's method invocation.
		CompositeDomain impl =
			pushFcAndGet("domain-management", CompositeDomain.class, this);
		// Every pushFcAndGet is matched by releaseFcAndPop in the finally below, whether the call
		// returns or throws.
		try {
		// Intent handlers associated to this method.
		List<IntentHandler> handlers =
			intentHandlersMap.get(METHODS[0]);
		try {
		// With no handlers the implementation is called directly and no join point is created.
		if (handlers.size() == 0) {
			impl.add(
				newComposite);
		} else {
			ReconfigurableComponentContext compctx =
				getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			// The join point receives the handlers, the component context, this interface, the
			// implementation, the Method and the arguments. proceed then walks the chain that ends
			// in IntentJoinPointImplForMethod0.
			IntentJoinPointImpl<CompositeDomain> ijp =
				new IntentJoinPointImplForMethod0();
			ijp.init(handlers, compctx, itf, impl, METHODS[0],
			         new Object[] {
						newComposite
						});
			ijp.proceed();
			Object ret = null;
		}
		} catch (Throwable t) {
			// add declares DomainException, so it is rethrown as is, and runtime exceptions keep
			// their type. Any other Throwable, such as a checked exception from a handler, is
			// wrapped in TinfiRuntimeException.
			if (t instanceof DomainException) {
				throw (DomainException)t;
			}
			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}
			throw new TinfiRuntimeException(t);
		}
		} finally {
			releaseFcAndPop(impl, false);
		}
		} finally {
			// Required semantic of lifecycle controller.
			synchronized (_lc) {
				// Mirrors the increment: the same fcState test picks the controller method or a
				// direct field decrement, under the same lock.
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					--_lc.fcInvocationCounter;
				}
			}
		}
	}

	/**
	 * @see org.ow2.frascati.factory.core.domain.api.CompositeDomain#get(java.lang.String)
	 */
	public Component get(String id) {
		// Required semantic of lifecycle controller.
		synchronized (_lc) {
			// Same counting step as in add; get and every other business method repeat it so that
			// each call is counted.
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				++_lc.fcInvocationCounter;
			}
		}
		try {
		// Business interface's method invocation.
		CompositeDomain impl =
			pushFcAndGet("domain-management", CompositeDomain.class, this);
		try {
		// Intent handlers associated to this method.
		List<IntentHandler> handlers =
			intentHandlersMap.get(METHODS[1]);
		try {
		// Direct path: the implementation's result is returned without passing through any
		// handler.
		if (handlers.size() == 0) {
			Component ret = impl.get(
				id);
			return ret;
		} else {
			ReconfigurableComponentContext compctx =
				getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl<CompositeDomain> ijp =
				new IntentJoinPointImplForMethod1();
			ijp.init(handlers, compctx, itf, impl, METHODS[1],
			         new Object[] {
						id
						});
			// On the handler path, the result of the whole chain is cast to Component, so a
			// handler that substitutes another type causes ClassCastException.
			Component ret = (Component)ijp.proceed();
			return ret;
		}
		} catch (Throwable t) {
			// get declares no checked exception, so any Throwable other than a RuntimeException,
			// including a DomainException raised by a handler, is wrapped in
			// TinfiRuntimeException.
			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}
			throw new TinfiRuntimeException(t);
		}
		} finally {
			releaseFcAndPop(impl, false);
		}
		} finally {
			// Required semantic of lifecycle controller.
			synchronized (_lc) {
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					--_lc.fcInvocationCounter;
				}
			}
		}
	}

	/**
	 * @see org.ow2.frascati.factory.core.domain.api.CompositeDomain#remove(java.lang.String)
	 */
	public void remove(String id)
			throws DomainException {
		// Required semantic of lifecycle controller.
		synchronized (_lc) {
			// Counting step as in add; remove shares add's exception handling because it also
			// declares DomainException.
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				++_lc.fcInvocationCounter;
			}
		}
		try {
		// Business interface's method invocation.
		CompositeDomain impl =
			pushFcAndGet("domain-management", CompositeDomain.class, this);
		try {
		// Intent handlers associated to this method.
		List<IntentHandler> handlers =
			intentHandlersMap.get(METHODS[2]);
		try {
		if (handlers.size() == 0) {
			impl.remove(
				id);
		} else {
			ReconfigurableComponentContext compctx =
				getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			// Join point for index 2, so handlers registered for remove run around the target's
			// remove call.
			IntentJoinPointImpl<CompositeDomain> ijp =
				new IntentJoinPointImplForMethod2();
			ijp.init(handlers, compctx, itf, impl, METHODS[2],
			         new Object[] {
						id
						});
			ijp.proceed();
			Object ret = null;
		}
		} catch (Throwable t) {
			// A DomainException from the implementation or a handler reaches the caller unwrapped.
			if (t instanceof DomainException) {
				throw (DomainException)t;
			}
			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}
			throw new TinfiRuntimeException(t);
		}
		} finally {
			releaseFcAndPop(impl, false);
		}
		} finally {
			// Required semantic of lifecycle controller.
			synchronized (_lc) {
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					--_lc.fcInvocationCounter;
				}
			}
		}
	}

	/**
	 * @see org.ow2.frascati.factory.core.domain.api.CompositeDomain#list()
	 */
	public String[] list() {
		// Required semantic of lifecycle controller.
		synchronized (_lc) {
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				++_lc.fcInvocationCounter;
			}
		}
		try {
		// Business interface's method invocation.
		CompositeDomain impl =
			pushFcAndGet("domain-management", CompositeDomain.class, this);
		try {
		// Intent handlers associated to this method.
		List<IntentHandler> handlers =
			intentHandlersMap.get(METHODS[3]);
		try {
		if (handlers.size() == 0) {
			// Without handlers, the array from the implementation is returned directly.
			String[] ret = impl.list();
			return ret;
		} else {
			ReconfigurableComponentContext compctx =
				getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl<CompositeDomain> ijp =
				new IntentJoinPointImplForMethod3();
			ijp.init(handlers, compctx, itf, impl, METHODS[3],
			         new Object[] {
						});
			// The chain's result is cast to String[], matching what IntentJoinPointImplForMethod3
			// returns from the target.
			String[] ret = (String[])ijp.proceed();
			return ret;
		}
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}
			throw new TinfiRuntimeException(t);
		}
		} finally {
			releaseFcAndPop(impl, false);
		}
		} finally {
			// Required semantic of lifecycle controller.
			synchronized (_lc) {
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					--_lc.fcInvocationCounter;
				}
			}
		}
	}

	/**
	 * @see org.ow2.frascati.factory.core.domain.api.CompositeDomain#getAll()
	 */
	public Component[] getAll() {
		// Required semantic of lifecycle controller.
		synchronized (_lc) {
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				++_lc.fcInvocationCounter;
			}
		}
		try {
		// Business interface's method invocation.
		CompositeDomain impl =
			pushFcAndGet("domain-management", CompositeDomain.class, this);
		try {
		// Intent handlers associated to this method.
		List<IntentHandler> handlers =
			intentHandlersMap.get(METHODS[4]);
		try {
		if (handlers.size() == 0) {
			// Direct call with no handler involvement; the array is returned unchanged.
			Component[] ret = impl.getAll();
			return ret;
		} else {
			ReconfigurableComponentContext compctx =
				getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl<CompositeDomain> ijp =
				new IntentJoinPointImplForMethod4();
			ijp.init(handlers, compctx, itf, impl, METHODS[4],
			         new Object[] {
						});
			// The chain's result is cast to Component[].
			Component[] ret = (Component[])ijp.proceed();
			return ret;
		}
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}
			throw new TinfiRuntimeException(t);
		}
		} finally {
			releaseFcAndPop(impl, false);
		}
		} finally {
			// Required semantic of lifecycle controller.
			synchronized (_lc) {
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					--_lc.fcInvocationCounter;
				}
			}
		}
	}

	/**
	 * @see org.ow2.frascati.factory.core.domain.api.CompositeDomain#getCompositeDomainRef()
	 */
	public Component getCompositeDomainRef() {
		// Required semantic of lifecycle controller.
		synchronized (_lc) {
			if (_lc.fcState != 2) {
				_lc.incrementFcInvocationCounter();
			} else {
				++_lc.fcInvocationCounter;
			}
		}
		try {
		// Business interface's method invocation.
		CompositeDomain impl =
			pushFcAndGet("domain-management", CompositeDomain.class, this);
		try {
		// Intent handlers associated to this method.
		List<IntentHandler> handlers =
			intentHandlersMap.get(METHODS[5]);
		try {
		if (handlers.size() == 0) {
			Component ret = impl.getCompositeDomainRef();
			return ret;
		} else {
			ReconfigurableComponentContext compctx =
				getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl<CompositeDomain> ijp =
				new IntentJoinPointImplForMethod5();
			// Uses METHODS[5] both for the handler lookup and for the join point, so the two must
			// stay in step if the array changes.
			ijp.init(handlers, compctx, itf, impl, METHODS[5],
			         new Object[] {
						});
			Component ret = (Component)ijp.proceed();
			return ret;
		}
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			}
			// As in get, checked exceptions are wrapped, so callers see only unchecked exceptions.
			throw new TinfiRuntimeException(t);
		}
		} finally {
			releaseFcAndPop(impl, false);
		}
		} finally {
			// Required semantic of lifecycle controller.
			synchronized (_lc) {
				// Final decrement for getCompositeDomainRef, balancing the increment made on
				// entry.
				if (_lc.fcState != 2) {
					_lc.decrementFcInvocationCounter();
				} else {
					--_lc.fcInvocationCounter;
				}
			}
		}
	}
}

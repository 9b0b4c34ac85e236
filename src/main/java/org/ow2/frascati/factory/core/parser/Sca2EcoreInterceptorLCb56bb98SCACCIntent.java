/*
 * Intercepts calls on the Sca2Ecore interface, tracking each call on the component's SCA lifecycle
 * controller and running any intent handlers registered for the called method. initFcController
 * must run first: it finds the lifecycle controller, keeps it in _lc (which clones share) and
 * prepares the handler map keyed by METHODS. Each parse call raises the invocation counter and
 * obtains the target with pushFcAndGet. It then runs the target directly or through a join point,
 * releases the target and lowers the counter. Nested finally blocks keep each pair balanced when a
 * call fails.
 */
package org.ow2.frascati.factory.core.parser;

import java.io.IOException;
import java.net.URI;

import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.ContributionType;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * A class implementing the interface Sca2Ecore.
 */
public class Sca2EcoreInterceptorLCb56bb98SCACCIntent
	extends org.ow2.frascati.tinfi.TinfiComponentInterceptor<Sca2Ecore>
	implements Sca2Ecore, Interceptor
{

	// Lifecycle references
	private juliac.generated.SCALifeCycleControllerImpl _lc;

	// Method object
	private static java.lang.reflect.Method[] METHODS;
	/**
	 * Index 0 is parseComposite and index 1 is parseContribution; the join point classes and the
	 * handler lookups in each parse method rely on this order.
	 */
	static
	{
		try
		{
			METHODS = new java.lang.reflect.Method[] {
				Sca2Ecore.class.getMethod("parseComposite", URI.class),
				Sca2Ecore.class.getMethod("parseContribution", URI.class)
			};
		}
		catch (NoSuchMethodException e) { throw new TinfiRuntimeException(e); }
	}


	// Intent Join Point for parseComposite
	private static class IntentJoinPointImplForMethod0
		extends IntentJoinPointImpl<Sca2Ecore>
	{
		public Object proceed()
			throws Throwable
		{
			// The target is reached only when index equals the handler count, for example after
			// both of two handlers have passed; before that, the base class proceed handles the
			// call.
			if (index == handlers.size())
			{
				return intentTarget.parseComposite(
					(URI) intentMethodArguments[0]
				);
			}
			return super.proceed();
		}
	}

	// Intent Join Point for parseContribution
	private static class IntentJoinPointImplForMethod1
		extends IntentJoinPointImpl<Sca2Ecore>
	{
		public Object proceed()
			throws Throwable
		{
			if (index == handlers.size())
			{
				return intentTarget.parseContribution(
					(URI) intentMethodArguments[0]
				);
			}
			return super.proceed();
		}
	}


	/**
	 * Default constructor.
	 */
	public Sca2EcoreInterceptorLCb56bb98SCACCIntent()
	{
	}

	/**
	 * Constructor.
	 * 
	 * @param obj the component instance to intercept.
	 */
	public Sca2EcoreInterceptorLCb56bb98SCACCIntent(Object obj)
	{
		setFcItfDelegate(obj);
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initFcController(org.objectweb.fractal.julia.InitializationContext ic)
		throws org.objectweb.fractal.api.factory.InstantiationException
	{
		// Retrieve lifecycle controller interface
		Object olc = ic.getInterface("lifecycle-controller");
		// The interface found may be an interceptor wrapping the controller, so delegates are
		// unwrapped until a non-interceptor is reached. If that object is still not
		// SCALifeCycleControllerImpl, the cast below throws ClassCastException, which propagates
		// out of initFcController.
		if (!(olc instanceof juliac.generated.SCALifeCycleControllerImpl)) {
			while (olc instanceof Interceptor) {
				olc = ((Interceptor) olc).getFcItfDelegate();
			}
		}
		_lc = (juliac.generated.SCALifeCycleControllerImpl) olc;

		// Intent Handlers
		initIntentHandlersMap(METHODS);

		super.initFcController(ic);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone()
	{
		Sca2EcoreInterceptorLCb56bb98SCACCIntent clone = new Sca2EcoreInterceptorLCb56bb98SCACCIntent(getFcItfDelegate());
		// The clone shares this instance's lifecycle controller, so calls through either copy
		// update the same invocation counter.
		clone._lc = _lc;
		initFcClone(clone);
		return clone;
	}

	/**
	 * {@inheritDoc}
	 */
	public Composite parseComposite(URI uri)
		throws IOException
	{
		// Increment invocation counter
		synchronized (_lc) {
			// The counter update happens under the controller's lock. When fcState is 2 the field
			// is incremented directly; otherwise incrementFcInvocationCounter is called.
			if (_lc.fcState != 2)
				_lc.incrementFcInvocationCounter();
			else
				_lc.fcInvocationCounter++;
		}
		// Everything after the increment sits in this try, so the matching decrement in its
		// finally runs even if pushFcAndGet or the call throws.
		try {

			// Retrieve object
			Sca2Ecore impl = pushFcAndGet("model", Sca2Ecore.class, this);
			// The release in this inner finally pairs with a successful pushFcAndGet. If
			// pushFcAndGet throws, no release is attempted, but the counter is still lowered.
			try {

				// Intent handling
				java.util.List<IntentHandler> handlers =
					intentHandlersMap.get(METHODS[0]);
				try {
					if (handlers.size() == 0) {
						Composite ret = impl.parseComposite(uri);
						return ret;
					}
					ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
					Interface itf = getFcItf();
					IntentJoinPointImpl<Sca2Ecore> ijp = new IntentJoinPointImplForMethod0();
					((IntentJoinPointImpl) ijp).init(handlers, compctx, itf, impl, METHODS[0], new Object[] {
						uri
					});
					Composite ret = (Composite) ijp.proceed();
					return ret;

				} catch (Throwable t) {
					// IOException and unchecked exceptions pass through unchanged; any other
					// Throwable, which parseComposite cannot declare, is wrapped in
					// TinfiRuntimeException.
					if (t instanceof IOException) {
						throw (IOException) t;
					}
					if (t instanceof RuntimeException) {
						throw (RuntimeException) t;
					}
					throw new TinfiRuntimeException(t);
				}
			} finally {

				// Release object
				releaseFcAndPop(impl, false);
			}
		} finally {

			// Decrement invocation counter
			synchronized (_lc) {
				// Mirrors the increment: the same fcState test chooses between
				// decrementFcInvocationCounter and a direct field decrement, under the same lock.
				if (_lc.fcState != 2)
					_lc.decrementFcInvocationCounter();
				else
					_lc.fcInvocationCounter--;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public ContributionType parseContribution(URI uri)
		throws IOException
	{
		// Increment invocation counter
		synchronized (_lc) {
			// parseContribution follows the same counter, fetch, intent and release steps as
			// parseComposite, keyed on METHODS[1].
			if (_lc.fcState != 2)
				_lc.incrementFcInvocationCounter();
			else
				_lc.fcInvocationCounter++;
		}
		try {

			// Retrieve object
			Sca2Ecore impl = pushFcAndGet("model", Sca2Ecore.class, this);
			try {

				// Intent handling
				java.util.List<IntentHandler> handlers =
					intentHandlersMap.get(METHODS[1]);
				try {
					if (handlers.size() == 0) {
						ContributionType ret = impl.parseContribution(uri);
						return ret;
					}
					ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
					Interface itf = getFcItf();
					IntentJoinPointImpl<Sca2Ecore> ijp = new IntentJoinPointImplForMethod1();
					((IntentJoinPointImpl) ijp).init(handlers, compctx, itf, impl, METHODS[1], new Object[] {
						uri
					});
					ContributionType ret = (ContributionType) ijp.proceed();
					return ret;

				} catch (Throwable t) {
					if (t instanceof IOException) {
						throw (IOException) t;
					}
					if (t instanceof RuntimeException) {
						throw (RuntimeException) t;
					}
					throw new TinfiRuntimeException(t);
				}
			} finally {

				// Release object
				releaseFcAndPop(impl, false);
			}
		} finally {

			// Decrement invocation counter
			synchronized (_lc) {
				if (_lc.fcState != 2)
					_lc.decrementFcInvocationCounter();
				else
					_lc.fcInvocationCounter--;
			}
		}
	}

}

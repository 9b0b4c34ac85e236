/*
 * Intercepts calls on the Sca2Ecore interface and runs any intent handlers registered for the
 * called method before reaching the target. The static METHODS array supplies the keys for the
 * handler lists, and initFcController must run before any call so that initIntentHandlersMap has
 * been given those keys. Each parse method calls the target directly when its list is empty;
 * otherwise it builds a per-call join point whose proceed ends at the real target. Whatever is
 * thrown is then mapped onto the declared IOException or an unchecked exception.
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
public class Sca2EcoreInterceptorIntent
	extends org.ow2.frascati.tinfi.TinfiComponentInterceptor<Sca2Ecore>
	implements Sca2Ecore, Interceptor
{

	// Methods objects
	private static java.lang.reflect.Method[] METHODS;
	/**
	 * Looks up the two interface methods once per class: index 0 is parseComposite and index 1 is
	 * parseContribution, and the join point classes and handler lookups depend on this order. A
	 * missing method makes class initialization fail through TinfiRuntimeException.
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
			// Index counts the handlers already passed; the real target is called only once it
			// equals the list size, for example 2 with two handlers, with the stored argument cast
			// back to URI.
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
	public Sca2EcoreInterceptorIntent()
	{
	}

	/**
	 * Constructor.
	 * 
	 * @param obj the component instance to intercept.
	 */
	public Sca2EcoreInterceptorIntent(Object obj)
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
		// Intent Handlers
		initIntentHandlersMap(METHODS);

		// initIntentHandlersMap is given METHODS first, so the same Method objects later used as
		// keys in intentHandlersMap.get are the ones registered here.
		super.initFcController(ic);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object clone()
	{
		// The clone wraps the same delegate object rather than a new one before it is passed to
		// initFcClone.
		Sca2EcoreInterceptorIntent clone = new Sca2EcoreInterceptorIntent(getFcItfDelegate());
		initFcClone(clone);
		return clone;
	}

	/**
	 * {@inheritDoc}
	 */
	public Composite parseComposite(URI uri)
		throws IOException
	{
		java.util.List<IntentHandler> handlers =
			intentHandlersMap.get(METHODS[0]);
		try {
			// An empty handler list skips the join point entirely and calls the target directly,
			// so no join point is allocated for the call.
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
			// Anything other than IOException or RuntimeException, such as an Error or a checked
			// exception from a handler, is wrapped in TinfiRuntimeException because parseComposite
			// declares only IOException.
			if (t instanceof IOException) {
				throw (IOException) t;
			}
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			throw new TinfiRuntimeException(t);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public ContributionType parseContribution(URI uri)
		throws IOException
	{
		java.util.List<IntentHandler> handlers =
			intentHandlersMap.get(METHODS[1]);
		try {
			// Follows the same path as parseComposite, keyed on METHODS[1] and using the join
			// point that ends in parseContribution.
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
	}

}

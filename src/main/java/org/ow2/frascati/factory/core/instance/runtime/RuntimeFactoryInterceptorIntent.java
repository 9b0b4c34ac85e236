/*
 * Puts intent handlers in front of every call on a RuntimeFactory component interface before it
 * reaches the implementation held in impl. Each public method looks up the handler list registered
 * for its own reflective Method in intentHandlersMap. With no handlers it calls impl directly;
 * otherwise it builds a join point, initializes it with the handlers, component context,
 * interface, impl, method and boxed arguments, and calls proceed. The join point subclasses end
 * the chain by unboxing the arguments and calling the real method on intentTarget. METHODS, the
 * join point classes and the public methods share one index numbering, and initFcController must
 * prepare the handler map before any call.
 */
package org.ow2.frascati.factory.core.instance.runtime;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Intent interceptor introducing functionalities of an intent to the
 * default implementation.
 * 
 * This interceptor implements the {@link RuntimeFactory} interface.
 */
public class RuntimeFactoryInterceptorIntent
	extends TinfiComponentInterceptor<RuntimeFactory>
	implements RuntimeFactory, Interceptor
{
	// --------------------------------------------------------------------------
	// Internal state
	// --------------------------------------------------------------------------

	private static Method [] METHODS;

	/**
	 * Each Method's array position is the index used by the matching IntentJoinPointImplForMethodN
	 * and by the public method that reads intentHandlersMap, so reordering this array means
	 * renumbering both. A missing method makes the static initializer throw TinfiRuntimeException,
	 * which fails class initialization.
	 */
	static
	{
		try {
			METHODS = new Method []
				{
					RuntimeFactory.class.getMethod("newInstance", new Class<?> [] { Type.class, Object.class, Object.class }),
					RuntimeFactory.class.getMethod("createComponentType", new Class<?> [] { InterfaceType[].class }),
					RuntimeFactory.class.getMethod("createInterfaceType", new Class<?> [] { String.class, String.class, boolean.class, boolean.class, boolean.class }),
					RuntimeFactory.class.getMethod("getClassLoader", new Class<?> [] { }),
					RuntimeFactory.class.getMethod("setClassLoader", new Class<?> [] { ClassLoader.class }),
					RuntimeFactory.class.getMethod("getFactoryClassLoader", new Class<?> [] { }),
					RuntimeFactory.class.getMethod("getCompositeResource", new Class<?> [] { String.class }),
					RuntimeFactory.class.getMethod("loadLibraries", new Class<?> [] { URL[].class }),
				};
		} catch (NoSuchMethodException e) {
			// Never append
			throw new TinfiRuntimeException(e);
		}
	}

	// --------------------------------------------------------------------------
	// Internal class
	// --------------------------------------------------------------------------

	private static class IntentJoinPointImplForMethod0
		extends IntentJoinPointImpl<RuntimeFactory>
	{
		/**
		 * A fresh instance is created by newInstance on each intercepted call and set up through
		 * init before proceed is used.
		 */
		public IntentJoinPointImplForMethod0()
		{
		}

		public Object proceed()
			throws Throwable
		{
			// When index equals the handler count, no further handler is dispatched here: the
			// target's own newInstance is called with the arguments unpacked from
			// intentMethodArguments in declaration order, the first one cast back to the Type it
			// was stored as.
			if ( index == handlers.size() )
			{
				return intentTarget
					.newInstance(
						(Type)intentMethodArguments[ 0 ], intentMethodArguments[ 1 ], intentMethodArguments[ 2 ] );
			}
			// For any other index the superclass proceed handles the step.
			return super.proceed();
		}
	}

	private static class IntentJoinPointImplForMethod1
		extends IntentJoinPointImpl<RuntimeFactory>
	{
		public IntentJoinPointImplForMethod1()
		{
		}

		public Object proceed()
			throws Throwable
		{
			if ( index == handlers.size() )
			{
				// The single argument was stored as the InterfaceType array itself, so it is cast
				// back rather than rebuilt.
				return intentTarget
					.createComponentType(
						(InterfaceType [])intentMethodArguments[ 0 ] );
			}
			return super.proceed();
		}
	}

	private static class IntentJoinPointImplForMethod2
		extends IntentJoinPointImpl<RuntimeFactory>
	{
		public IntentJoinPointImplForMethod2()
		{
		}

		public Object proceed()
			throws Throwable
		{
			if ( index == handlers.size() )
			{
				// The three flags were autoboxed into Boolean when createInterfaceType packed them
				// into the Object array, so these casts never see null and unbox back to the
				// boolean parameters.
				return intentTarget
					.createInterfaceType(
						(String)intentMethodArguments[ 0 ], (String)intentMethodArguments[ 1 ], (Boolean)intentMethodArguments[ 2 ], (Boolean)intentMethodArguments[ 3 ], (Boolean)intentMethodArguments[ 4 ] );
			}
			return super.proceed();
		}
	}

	private static class IntentJoinPointImplForMethod3
		extends IntentJoinPointImpl<RuntimeFactory>
	{
		public IntentJoinPointImplForMethod3()
		{
		}

		public Object proceed()
			throws Throwable
		{
			if ( index == handlers.size() )
			{
				// No arguments are read, matching the empty array that getClassLoader passes to
				// init.
				return intentTarget.getClassLoader();
			}
			return super.proceed();
		}
	}

	private static class IntentJoinPointImplForMethod4
		extends IntentJoinPointImpl<RuntimeFactory>
	{
		public IntentJoinPointImplForMethod4()
		{
		}

		public Object proceed()
			throws Throwable
		{
			if ( index == handlers.size() )
			{
				// The target method is void but proceed must return an Object, so null is returned
				// after the call.
				intentTarget.setClassLoader( (java.lang.ClassLoader)intentMethodArguments[ 0 ] );
				return null;
			}
			return super.proceed();
		}
	}

	private static class IntentJoinPointImplForMethod5
		extends IntentJoinPointImpl<RuntimeFactory>
	{
		public IntentJoinPointImplForMethod5()
		{
		}

		public Object proceed()
			throws Throwable
		{
			if ( index == handlers.size() )
			{
				return intentTarget.getFactoryClassLoader();
			}
			return super.proceed();
		}
	}

	private static class IntentJoinPointImplForMethod6
		extends IntentJoinPointImpl<RuntimeFactory>
	{
		public IntentJoinPointImplForMethod6()
		{
		}

		public Object proceed()
			throws Throwable
		{
			if ( index == handlers.size() )
			{
				// A null name was stored as null and passes through the String cast unchanged.
				return intentTarget
					.getCompositeResource(
						(String)intentMethodArguments[ 0 ] );
			}
			return super.proceed();
		}
	}

	private static class IntentJoinPointImplForMethod7
		extends IntentJoinPointImpl<RuntimeFactory>
	{
		public IntentJoinPointImplForMethod7()
		{
		}

		public Object proceed()
			throws Throwable
		{
			if ( index == handlers.size() )
			{
				// Same void handling as setClassLoader: the URL array is cast back, the target
				// called, and null returned.
				intentTarget.loadLibraries( (URL[])intentMethodArguments[ 0 ] );
				return null;
			}
			return super.proceed();
		}
	}

	// --------------------------------------------------------------------------
	// TinfiComponentInterceptor
	// --------------------------------------------------------------------------

	public RuntimeFactoryInterceptorIntent()
	{
	}

	/**
	 * Used by clone so the copy forwards to the same delegate; the no-argument constructor does
	 * not set one.
	 */
	public RuntimeFactoryInterceptorIntent(
		Object delegate)
	{
		setFcItfDelegate(delegate);
	}

	/**
	 * The exception thrown here is Fractal's InstantiationException, fully qualified, not the
	 * FraSCAti one imported for the factory methods.
	 */
	public void initFcController(
		InitializationContext ic)
		throws org.objectweb.fractal.api.factory.InstantiationException
	{
		// Prepares intentHandlersMap from METHODS ahead of the superclass initialization; every
		// public method below looks up its handlers by these same Method objects.
		initIntentHandlersMap(METHODS);
		super.initFcController(ic);
	}

	public Object clone()
	{
		// The copy is built around the same delegate and then passed to initFcClone, so both
		// interceptors forward to one implementation.
		RuntimeFactoryInterceptorIntent clone = new RuntimeFactoryInterceptorIntent(getFcItfDelegate());
		initFcClone(clone);
		return clone;
	}

	// --------------------------------------------------------------------------
	// RuntimeFactory interface
	// --------------------------------------------------------------------------

	public Component newInstance(
		final Type type,
		final Object controllerDesc,
		final Object contentDesc)
		throws InstantiationException
	{
		// The list is read from the map on every call, so the handler set in effect is whatever
		// the map holds at call time.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[ 0 ]);
		try {
			// With no handlers the join point is skipped and impl is called directly; exceptions
			// from impl still pass through the catch below.
			if (handlers.size() == 0) 
			{
				Component ret = impl.newInstance(type, controllerDesc, contentDesc);
				return ret;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			org.objectweb.fractal.api.Interface itf = getFcItf();
			// A new join point per call, so concurrent calls never share its index or argument
			// array.
			IntentJoinPointImpl<RuntimeFactory> ijp = new IntentJoinPointImplForMethod0();
			((IntentJoinPointImpl)ijp).init(handlers, compctx, itf, impl, METHODS[ 0 ],
			            new Object[] { type, controllerDesc, contentDesc });

			// proceed returns Object, cast here to the declared return type; a handler returning
			// some other type fails with ClassCastException, which the catch rethrows unchanged as
			// a runtime exception.
			Component ret = (Component)ijp.proceed();
			return ret;
		} catch (Throwable t) {
			// proceed declares Throwable, so everything is caught: the factory's checked
			// InstantiationException and runtime exceptions are rethrown unchanged, while any
			// other Throwable, including an Error or a checked exception raised by a handler, is
			// wrapped in a TinfiRuntimeException.
			if ( t instanceof InstantiationException ) {
				// Re-throw the original checked exception.
				throw (InstantiationException)t;
			} else if ( t instanceof RuntimeException ) {
				// Re-throw the original runtime exception.
				throw (RuntimeException)t;
			} else {
				// Iff this should never append.
				throw new TinfiRuntimeException( t );
			}
		}
	}

	public ComponentType createComponentType(
		final InterfaceType[] itfTypes)
		throws InstantiationException
	{
		// Same scheme as newInstance, keyed on METHODS[1] and ended by join point 1.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[ 1 ]);
		try {
			if (handlers.size() == 0) 
			{
				ComponentType ret = impl.createComponentType(itfTypes);
				return ret;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			org.objectweb.fractal.api.Interface itf = getFcItf();
			IntentJoinPointImpl<RuntimeFactory> ijp = new IntentJoinPointImplForMethod1();
			((IntentJoinPointImpl)ijp).init(handlers, compctx, itf, impl, METHODS[ 1 ],
			            new Object[] { itfTypes });

			ComponentType ret = (ComponentType)ijp.proceed();
			return ret;
		} catch (Throwable t) {
			if ( t instanceof InstantiationException ) {
				// Re-throw the original checked exception.
				throw (InstantiationException)t;
			} else if ( t instanceof RuntimeException ) {
				// Re-throw the original runtime exception.
				throw (RuntimeException)t;
			} else {
				// Iff this should never append.
				throw new TinfiRuntimeException( t );
			}
		}
	}

	public InterfaceType createInterfaceType(
		final String name,
		final String signature,
		final boolean isFcClientItf,
		final boolean optional,
		final boolean multiplex)
		throws InstantiationException
	{
		// Same scheme, keyed on METHODS[2] and ended by join point 2.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[ 2 ]);
		try {
			if (handlers.size() == 0) 
			{
				InterfaceType ret = impl.createInterfaceType(name, signature, isFcClientItf, optional, multiplex);
				return ret;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			org.objectweb.fractal.api.Interface itf = getFcItf();
			// The three booleans become Boolean entries in the argument array below, which join
			// point 2 unboxes.
			IntentJoinPointImpl<RuntimeFactory> ijp = new IntentJoinPointImplForMethod2();
			((IntentJoinPointImpl)ijp).init(handlers, compctx, itf, impl, METHODS[ 2 ],
			            new Object[] { name, signature, isFcClientItf, optional, multiplex });

			InterfaceType ret = (InterfaceType)ijp.proceed();
			return ret;
		} catch (Throwable t) {
			if ( t instanceof InstantiationException ) {
				// Re-throw the original checked exception.
				throw (InstantiationException)t;
			} else if ( t instanceof RuntimeException ) {
				// Re-throw the original runtime exception.
				throw (RuntimeException)t;
			} else {
				// Iff this should never append.
				throw new TinfiRuntimeException( t );
			}
		}
	}

	public ClassLoader getClassLoader()
	{
		// Same scheme for METHODS[3]; the empty argument array matches the parameterless method.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[ 3 ]);
		try {
			if (handlers.size() == 0) 
			{
				ClassLoader ret = impl.getClassLoader();
				return ret;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			org.objectweb.fractal.api.Interface itf = getFcItf();
			IntentJoinPointImpl<RuntimeFactory> ijp = new IntentJoinPointImplForMethod3();
			((IntentJoinPointImpl)ijp).init(handlers, compctx, itf, impl, METHODS[ 3 ],
			            new Object[ 0 ]);

			ClassLoader ret = (ClassLoader)ijp.proceed();
			return ret;
		} catch (Throwable t) {
			// getClassLoader declares no checked exception, so only RuntimeException passes
			// through unchanged and every other Throwable is wrapped.
			if ( t instanceof RuntimeException ) {
				// Re-throw the original runtime exception.
				throw (RuntimeException)t;
			} else {
				// Iff this should never append.
				throw new TinfiRuntimeException( t );
			}
		}
	}

	public void setClassLoader(
		final ClassLoader classLoader)
	{
		// Same scheme for METHODS[4], with the class loader as the only argument.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[ 4 ]);
		try {
			if (handlers.size() == 0) 
			{
				impl.setClassLoader(classLoader);
				return ;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			org.objectweb.fractal.api.Interface itf = getFcItf();
			IntentJoinPointImpl<RuntimeFactory> ijp = new IntentJoinPointImplForMethod4();
			((IntentJoinPointImpl)ijp).init(handlers, compctx, itf, impl, METHODS[ 4 ],
			            new Object[] { classLoader });

			// The null that join point 4 returns is discarded; the method then returns normally
			// after the try block.
			ijp.proceed();
			final Object ret = null;
		} catch (Throwable t) {
			if ( t instanceof RuntimeException ) {
				// Re-throw the original runtime exception.
				throw (RuntimeException)t;
			} else {
				// Iff this should never append.
				throw new TinfiRuntimeException( t );
			}
		}
	}

	public ClassLoader getFactoryClassLoader()
	{
		// Same scheme for METHODS[5]; nothing is passed to the target.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[ 5 ]);
		try {
			if (handlers.size() == 0) 
			{
				ClassLoader ret = impl.getFactoryClassLoader();
				return ret;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			org.objectweb.fractal.api.Interface itf = getFcItf();
			IntentJoinPointImpl<RuntimeFactory> ijp = new IntentJoinPointImplForMethod5();
			((IntentJoinPointImpl)ijp).init(handlers, compctx, itf, impl, METHODS[ 5 ],
			            new Object[ 0 ]);

			ClassLoader ret = (ClassLoader)ijp.proceed();
			return ret;
		} catch (Throwable t) {
			if ( t instanceof RuntimeException ) {
				// Re-throw the original runtime exception.
				throw (RuntimeException)t;
			} else {
				// Iff this should never append.
				throw new TinfiRuntimeException( t );
			}
		}
	}

	public URI getCompositeResource(
		final String name)
	{
		// Same scheme for METHODS[6]; a null name reaches the target unchanged on either path.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[ 6 ]);
		try {
			if (handlers.size() == 0) 
			{
				URI ret = impl.getCompositeResource(name);
				return ret;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			org.objectweb.fractal.api.Interface itf = getFcItf();
			IntentJoinPointImpl<RuntimeFactory> ijp = new IntentJoinPointImplForMethod6();
			((IntentJoinPointImpl)ijp).init(handlers, compctx, itf, impl, METHODS[ 6 ],
			            new Object[] { name });

			URI ret = (URI)ijp.proceed();
			return ret;
		} catch (Throwable t) {
			if ( t instanceof RuntimeException ) {
				// Re-throw the original runtime exception.
				throw (RuntimeException)t;
			} else {
				// Iff this should never append.
				throw new TinfiRuntimeException( t );
			}
		}
	}

	public void loadLibraries(
		final URL[] urls)
	{
		// Same scheme for METHODS[7]; the urls array reference is placed in the argument array as
		// is.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[ 7 ]);
		try {
			if (handlers.size() == 0) 
			{
				impl.loadLibraries(urls);
				return ;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			org.objectweb.fractal.api.Interface itf = getFcItf();
			IntentJoinPointImpl<RuntimeFactory> ijp = new IntentJoinPointImplForMethod7();
			((IntentJoinPointImpl)ijp).init(handlers, compctx, itf, impl, METHODS[ 7 ],
			            new Object[] { urls });

			// As with setClassLoader, the null result of proceed is dropped, and only
			// RuntimeException escapes unwrapped.
			ijp.proceed();
			final Object ret = null;
		} catch (Throwable t) {
			if ( t instanceof RuntimeException ) {
				// Re-throw the original runtime exception.
				throw (RuntimeException)t;
			} else {
				// Iff this should never append.
				throw new TinfiRuntimeException( t );
			}
		}
	}
}

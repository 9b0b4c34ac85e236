package org.ow2.frascati.factory.core.instance.assembly;

import java.lang.reflect.Method;
import java.util.List;

import org.eclipse.stp.sca.Composite;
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

/**
 * Wraps a ScaAssembly delegate so that each business call runs through the intent handlers
 * registered for its method. A method with no handlers calls the delegate directly.
 */
public class ScaAssemblyInterceptorIntent extends TinfiComponentInterceptor<ScaAssembly> implements Interceptor, ScaAssembly {

	/*
	 * Methods
	 */

	/**
	 * Array of methods of the server interfaces of the component.
	 */
	private static Method[] METHODS;

	static {
		try {
			METHODS = new Method[] {
				ScaAssembly.class.getMethod("create", Composite.class)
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
	public ScaAssemblyInterceptorIntent() {
		super();
	}

	/**
	 * Constructor with initialization.
	 * @param impl the delegate of this interceptor.
	 */
	public ScaAssemblyInterceptorIntent(final Object impl) {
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
		ScaAssemblyInterceptorIntent clone = new ScaAssemblyInterceptorIntent(getFcItfDelegate());
		initFcClone(clone);
		return clone;
	}

	/*
	 * Methods of the business interface
	 */

	/**
	 * @see {@link ScaAssembly#create(Composite)}
	 */
	@Override
	public Component create(Composite composite) throws NotSupportedException, org.ow2.frascati.factory.core.instance.InstantiationException {
		// Next handlers in the execution stack
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
		try {
			if(handlers.size() == 0) {
				return impl.create(composite);
			}

			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl<ScaAssembly> ijp = new IntentJoinPointImplForMethod0();
			ijp.init(handlers, compctx, itf, impl, METHODS[0], new Object[] {composite});
			return (Component) ijp.proceed();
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

	/*
	 * IntentJoinPoint
	 */

	/**
	 * @see {@link ScaAssembly#create(Composite)}
	 */
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<ScaAssembly> {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object proceed() throws Throwable {
			if(index == handlers.size()) {
				return intentTarget.create((Composite) intentMethodArguments[0]);
			} else {
				return super.proceed();
			}
		}
	}

}

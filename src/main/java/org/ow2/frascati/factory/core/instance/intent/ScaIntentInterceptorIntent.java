package org.ow2.frascati.factory.core.instance.intent;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Wraps a ScaIntent delegate so that each business call runs through the intent handlers
 * registered for its method. A method with no handlers calls the delegate directly.
 */
public class ScaIntentInterceptorIntent extends TinfiComponentInterceptor<ScaIntent> implements Interceptor, ScaIntent {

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
				ScaIntent.class.getMethod("addIntent", Component.class, String.class)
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
	public ScaIntentInterceptorIntent() {
		super();
	}

	/**
	 * Constructor with initialization.
	 * @param impl the delegate of this interceptor.
	 */
	public ScaIntentInterceptorIntent(final Object impl) {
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
		ScaIntentInterceptorIntent clone = new ScaIntentInterceptorIntent(getFcItfDelegate());
		initFcClone(clone);
		return clone;
	}

	/*
	 * Methods of the business interface
	 */

	/**
	 * @see {@link ScaIntent#addIntent(Component, String)}
	 */
	@Override
	public void addIntent(Component component, String intent) throws IntentException {
		// Next handlers in the execution stack
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
		try {
			if(handlers.size() == 0) {
				impl.addIntent(component, intent);
				return;
			}

			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl<ScaIntent> ijp = new IntentJoinPointImplForMethod0();
			ijp.init(handlers, compctx, itf, impl, METHODS[0], new Object[] {component, intent});
			ijp.proceed();
		} catch(Throwable t) {
			if(t instanceof IntentException) {
				throw (IntentException) t;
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
	 * @see {@link ScaIntent#addIntent(Component, String)}
	 */
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<ScaIntent> {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object proceed() throws Throwable {
			// A void target makes proceed() return null.
			if(index == handlers.size()) {
				intentTarget.addIntent((Component) intentMethodArguments[0], (String) intentMethodArguments[1]);
				return null;
			} else {
				return super.proceed();
			}
		}
	}

}

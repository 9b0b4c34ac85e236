/*
 * Routes resolvePlugin through intent handlers while keeping an invocation count on the
 * component's SCALifeCycleControllerImpl. initFcController finds that controller and stores it in
 * _lc, and must run before any call, since resolvePlugin locks on _lc. Each call raises the count,
 * obtains the target through pushFcAndGet, runs the handler chain or the target directly, then
 * calls releaseFcAndPop and lowers the count. Both release steps sit in finally blocks, so the
 * count and the push are undone even when resolvePlugin throws.
 */
package org.objectweb.fractal.bf;

import java.util.List;

import juliac.generated.SCALifeCycleControllerImpl;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

public class PluginResolverInterceptorLCb56bb98SCACCIntent extends TinfiComponentInterceptor<PluginResolver> 
	implements Interceptor, PluginResolver {
	 
	/*--------------------------*/
	/* CONSTRUCTORS AND METHODS */
	/*--------------------------*/
	public PluginResolverInterceptorLCb56bb98SCACCIntent() {
		super();
	}
	public PluginResolverInterceptorLCb56bb98SCACCIntent(Object o) {
		super();
		this.setFcItfDelegate(o);
	}
	public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException{
		// The lifecycle controller may be wrapped by interceptors. If it is not directly an
		// SCALifeCycleControllerImpl, the loop follows getFcItfDelegate until it reaches an object
		// that is not an Interceptor.
		Object lc = ic.getInterface("lifecycle-controller");
		if (lc instanceof SCALifeCycleControllerImpl) {
			_lc = (SCALifeCycleControllerImpl)lc;
		}else{
			while(lc instanceof Interceptor) {
				lc = ((Interceptor)lc).getFcItfDelegate();
			}
			// If the unwrapped object is not an SCALifeCycleControllerImpl, this cast throws
			// ClassCastException and initialization fails.
			_lc = (SCALifeCycleControllerImpl)lc;
		}
		initIntentHandlersMap(METHODS);
		super.initFcController(ic);
	}
	public Object clone() {
		PluginResolverInterceptorLCb56bb98SCACCIntent clone = new PluginResolverInterceptorLCb56bb98SCACCIntent(this.getFcItfDelegate()); 
		// clone() does not run initFcController, so the copy takes _lc from this interceptor and
		// counts calls on the same controller.
		clone._lc = this._lc;
		initFcClone(clone);
		return clone;
	}
	
	/*-----------------*/
	/* SCA CC ELEMENTS */
	/*-----------------*/
	private SCALifeCycleControllerImpl _lc;
	
	/*-----------------------*/
	/* METHODS OF THE SERVER */
	/*-----------------------*/
		 	 
	@SuppressWarnings("unchecked")
	public  org.objectweb.fractal.bf.BindingFactoryPlugin<?,?> resolvePlugin(java.lang.String arg0)
	throws org.objectweb.fractal.bf.PluginNotFoundException{
		// invocation counter bookkeeping on the lifecycle controller
		synchronized(_lc) {
			// The count is changed under the controller's lock. For any fcState other than 2 it
			// goes through incrementFcInvocationCounter. When fcState is 2, the field is raised
			// directly instead.
			if (_lc.fcState != 2)
				_lc.incrementFcInvocationCounter();
			else
				_lc.fcInvocationCounter++;
		}
		// The raise happens before this try, so the finally below lowers the count exactly once
		// for each raise, whether resolvePlugin returns or throws.
		try {
			// The target is the value from pushFcAndGet, not the impl field, so both the direct
			// call and the join point use it.
			org.objectweb.fractal.bf.PluginResolver impl = pushFcAndGet("plugin-resolver",org.objectweb.fractal.bf.PluginResolver.class, this);
			try {
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
		try {
			if (handlers.size() == 0)
				return impl.resolvePlugin(arg0);
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod0();
			ijp.init(handlers,compctx,itf,
			 	impl, METHODS[0], new Object[]{arg0});
			return (org.objectweb.fractal.bf.BindingFactoryPlugin<?,?>)ijp.proceed();
		} catch (Throwable t) {
			if (t instanceof org.objectweb.fractal.bf.PluginNotFoundException) {
				throw (org.objectweb.fractal.bf.PluginNotFoundException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
		
			} finally { 
				// This finally pairs with pushFcAndGet, so the target is released and popped even
				// when the call throws.
				releaseFcAndPop(impl, false);
			}
		} finally {
			// The lowering step mirrors the raising step. It uses decrementFcInvocationCounter
			// unless fcState is 2, in which case the field is lowered directly.
			synchronized(_lc) {
				if (_lc.fcState != 2)
					_lc.decrementFcInvocationCounter();
				else
					_lc.fcInvocationCounter--;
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
			throw new TinfiRuntimeException(ex);
		}
	}


	// -------------------------------------------------------------------------
	// Implementation of the IntentJoinPoint
	// ------------------------------------------------------------------------- 	 
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<org.objectweb.fractal.bf.PluginResolver> {
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    // At the end of the handler list, the target is the impl that resolvePlugin passed to
		    // init, which came from pushFcAndGet.
		    if (index == handlers.size())
		    	return intentTarget.resolvePlugin((java.lang.String)intentMethodArguments[0]);
		    else return super.proceed();
    	}
    }
 	 
}

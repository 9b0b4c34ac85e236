/*
 * Wraps a BindingFactoryPlugin delegate so that each of its nine operations can pass through a
 * per-operation list of intent handlers before reaching the implementation object impl. An
 * operation's position in METHODS is used three ways: as its key into intentHandlersMap, as the
 * Method handed to the join point, and to pick the IntentJoinPointImplForMethodN subclass that
 * makes the final typed call. initFcController fills the handler map from METHODS, and each
 * business method reads its list from there. An empty list sends the call straight to impl.
 * Otherwise a new join point is built for that call and its proceed() runs the chain.
 */
package org.objectweb.fractal.bf;

import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * E and B fix the plugin's hint types for callers, but the base class is given the raw
 * BindingFactoryPlugin, so impl is raw and every call casts it to a parameterized form before use.
 */
public class BindingFactoryPluginInterceptorIntent<E extends ExportHints, B extends BindHints> extends TinfiComponentInterceptor<BindingFactoryPlugin> 
 	implements Interceptor , BindingFactoryPlugin<E ,B>{

	public BindingFactoryPluginInterceptorIntent() {
		super();
	}

	/**
	 * clone() uses this constructor so the copy starts with the same delegate object.
	 */
	public BindingFactoryPluginInterceptorIntent(Object _delegate) {
		super();
		this.setFcItfDelegate(_delegate);
	}

	/*
	 * Method initFcController
	 */
	 

	public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException{
		// The handler map is filled from METHODS before the base class initializes, so each
		// business method can find its list by METHODS[i].
		initIntentHandlersMap(METHODS);
		super.initFcController(ic);
	}


	/*
	 * Method clone()
	 */
 	 
	public Object clone() {
		// The copy gets the same delegate object, not a copy of it. It is then passed to the base
		// class's initFcClone.
		BindingFactoryPluginInterceptorIntent clone = new BindingFactoryPluginInterceptorIntent(this.getFcItfDelegate());
		initFcClone(clone);
		return clone;
	}

	// -------------------------------------------------------------------------
	// Methods from the server interface
	// -------------------------------------------------------------------------
	 	 
	@SuppressWarnings("unchecked")
	public  org.objectweb.fractal.api.Component createSkel(java.lang.String arg0,java.lang.Object arg1,org.objectweb.fractal.api.Component arg2,E arg3)
	throws org.objectweb.fractal.bf.SkeletonGenerationException{
		// createSkel is index 0. That index picks the handler list, the Method given to the join
		// point and IntentJoinPointImplForMethod0, so reordering METHODS would pair handlers with
		// the wrong operation.
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
		try {
			// With no handlers no join point is built. Casting impl to
			// BindingFactoryPlugin<ExportHints, ?> lets it accept arg3 of type E, which extends
			// ExportHints.
			if (handlers.size() == 0)
				return ((org.objectweb.fractal.bf.BindingFactoryPlugin<org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)impl).createSkel(arg0,arg1,arg2,arg3);
			// The component context and interface are fetched on each call. The join point is new
			// per call, so two concurrent calls never share one join point's index.
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod0();
			ijp.init(handlers,compctx,itf,
			 	(org.objectweb.fractal.bf.BindingFactoryPlugin<org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)this.impl, METHODS[0], new Object[]{arg0,arg1,arg2,arg3});
			// proceed() returns Object. If a handler returned something other than a Component,
			// the cast would throw ClassCastException, which the RuntimeException branch below
			// rethrows as is.
			return (org.objectweb.fractal.api.Component)ijp.proceed();
		} catch (Throwable t) {
			// SkeletonGenerationException, the checked type createSkel declares, passes through
			// unchanged. RuntimeExceptions are rethrown. Anything else, such as an Error or an
			// IOException raised by a handler, is wrapped in TinfiRuntimeException, so callers
			// only ever see the declared checked type or an unchecked one.
			if (t instanceof org.objectweb.fractal.bf.SkeletonGenerationException) {
				throw (org.objectweb.fractal.bf.SkeletonGenerationException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	/**
	 * createStub follows the createSkel pattern with index 1. Here the cast binds the second type
	 * argument to BindHints so arg2 of type B is accepted, and StubGenerationException is the
	 * checked type that escapes unwrapped.
	 */
	@SuppressWarnings("unchecked")
	public  org.objectweb.fractal.api.Component createStub(org.objectweb.fractal.api.Component arg0,java.lang.String arg1,B arg2)
	throws org.objectweb.fractal.bf.StubGenerationException{
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[1]);
		try {
			if (handlers.size() == 0)
				return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, org.objectweb.fractal.bf.BindHints>)impl).createStub(arg0,arg1,arg2);
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod1();
			ijp.init(handlers,compctx,itf,
			 	(org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, org.objectweb.fractal.bf.BindHints>)this.impl, METHODS[1], new Object[]{arg0,arg1,arg2});
			return (org.objectweb.fractal.api.Component)ijp.proceed();
		} catch (Throwable t) {
			if (t instanceof org.objectweb.fractal.bf.StubGenerationException) {
				throw (org.objectweb.fractal.bf.StubGenerationException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	/**
	 * finalizeStub is a void operation at index 2. With no handlers it returns right after calling
	 * impl. With handlers the value of proceed() is dropped, because its join point returns null
	 * for this operation.
	 */
	@SuppressWarnings("unchecked")
	public  void finalizeStub(org.objectweb.fractal.api.Component arg0,java.util.Map<String ,java.lang.Object> arg1)
	throws org.objectweb.fractal.bf.BindingFactoryException{
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[2]);
		try {
			if (handlers.size() == 0) {
				((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)impl).finalizeStub(arg0,arg1);
				return;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod2();
			ijp.init(handlers,compctx,itf,
			 	(org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)this.impl, METHODS[2], new Object[]{arg0,arg1});
			ijp.proceed();
			return;
		} catch (Throwable t) {
			// BindingFactoryException, the declared type, escapes unwrapped. Any other checked
			// throwable is wrapped.
			if (t instanceof org.objectweb.fractal.bf.BindingFactoryException) {
				throw (org.objectweb.fractal.bf.BindingFactoryException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	/**
	 * finalizeSkeleton has index 3. Its map holds String values while finalizeStub's holds Object
	 * values, but both are looked up in METHODS by the plain Map.class parameter type.
	 */
	@SuppressWarnings("unchecked")
	public  void finalizeSkeleton(org.objectweb.fractal.api.Component arg0,java.util.Map<String ,java.lang.String> arg1)
	throws org.objectweb.fractal.bf.BindingFactoryException{
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[3]);
		try {
			if (handlers.size() == 0) {
				((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)impl).finalizeSkeleton(arg0,arg1);
				return;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod3();
			ijp.init(handlers,compctx,itf,
			 	(org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)this.impl, METHODS[3], new Object[]{arg0,arg1});
			ijp.proceed();
			return;
		} catch (Throwable t) {
			if (t instanceof org.objectweb.fractal.bf.BindingFactoryException) {
				throw (org.objectweb.fractal.bf.BindingFactoryException) t;
			} else if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	/**
	 * getExportHints has index 4 and declares no checked exception. Its catch therefore has two
	 * branches: unchecked exceptions are rethrown, and every other throwable, including a checked
	 * one from a handler, becomes a TinfiRuntimeException.
	 */
	@SuppressWarnings("unchecked")
	public  org.objectweb.fractal.bf.ExportHints getExportHints(java.util.Map arg0){
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[4]);
		try {
			if (handlers.size() == 0)
				return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)impl).getExportHints(arg0);
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod4();
			ijp.init(handlers,compctx,itf,
			 	(org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)this.impl, METHODS[4], new Object[]{arg0});
			// The result comes back from the chain as Object and is cast to ExportHints. A handler
			// may replace it, but only with an ExportHints, or this cast fails.
			return (org.objectweb.fractal.bf.ExportHints)ijp.proceed();
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	/**
	 * getBindHints has index 5 and mirrors getExportHints. It takes a raw Map and returns whatever
	 * BindHints the chain yields.
	 */
	@SuppressWarnings("unchecked")
	public  org.objectweb.fractal.bf.BindHints getBindHints(java.util.Map arg0){
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[5]);
		try {
			if (handlers.size() == 0)
				return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)impl).getBindHints(arg0);
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod5();
			ijp.init(handlers,compctx,itf,
			 	(org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)this.impl, METHODS[5], new Object[]{arg0});
			return (org.objectweb.fractal.bf.BindHints)ijp.proceed();
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	/**
	 * The setter at index 6 follows the void pattern. Handlers run around it, but nothing is
	 * returned.
	 */
	@SuppressWarnings("unchecked")
	public  void setBindingFactoryClassLoader(org.objectweb.fractal.bf.BindingFactoryClassLoader arg0){
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[6]);
		try {
			if (handlers.size() == 0) {
				((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)impl).setBindingFactoryClassLoader(arg0);
				return;
			}
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod6();
			ijp.init(handlers,compctx,itf,
			 	(org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)this.impl, METHODS[6], new Object[]{arg0});
			ijp.proceed();
			return;
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	/**
	 * getBindingFactoryClassLoader has index 7. It takes no arguments, so the join point receives
	 * an empty argument array.
	 */
	@SuppressWarnings("unchecked")
	public  org.objectweb.fractal.bf.BindingFactoryClassLoader getBindingFactoryClassLoader(){
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[7]);
		try {
			if (handlers.size() == 0)
				return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)impl).getBindingFactoryClassLoader();
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod7();
			ijp.init(handlers,compctx,itf,
			 	(org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)this.impl, METHODS[7], new Object[]{});
			return (org.objectweb.fractal.bf.BindingFactoryClassLoader)ijp.proceed();
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	/**
	 * getPluginIdentifier has index 8, the last entry in METHODS, and is also called with an empty
	 * argument array.
	 */
	@SuppressWarnings("unchecked")
	public  java.lang.String getPluginIdentifier(){
		List<IntentHandler> handlers = intentHandlersMap.get(METHODS[8]);
		try {
			if (handlers.size() == 0)
				return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)impl).getPluginIdentifier();
			ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
			Interface itf = getFcItf();
			IntentJoinPointImpl ijp = new IntentJoinPointImplForMethod8();
			ijp.init(handlers,compctx,itf,
			 	(org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>)this.impl, METHODS[8], new Object[]{});
			return (java.lang.String)ijp.proceed();
		} catch (Throwable t) {
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new TinfiRuntimeException(t);
			}
		}
	}
	
  
 	 
	// -------------------------------------------------------------------------
	// Initialization of the reflection information
	// -------------------------------------------------------------------------

	private static java.lang.reflect.Method [] METHODS;
	static {
		try {
			// getMethod is given ExportHints, BindHints and Map rather than type variables,
			// because reflection matches methods by erased signatures. The array order fixes each
			// operation's index, from createSkel at 0 to getPluginIdentifier at 8.
			METHODS = new java.lang.reflect.Method[] {
							org.objectweb.fractal.bf.BindingFactoryPlugin.class.getMethod("createSkel",new Class[] { java.lang.String.class,java.lang.Object.class,org.objectweb.fractal.api.Component.class,org.objectweb.fractal.bf.ExportHints.class}),org.objectweb.fractal.bf.BindingFactoryPlugin.class.getMethod("createStub",new Class[] { org.objectweb.fractal.api.Component.class,java.lang.String.class,org.objectweb.fractal.bf.BindHints.class}),org.objectweb.fractal.bf.BindingFactoryPlugin.class.getMethod("finalizeStub",new Class[] { org.objectweb.fractal.api.Component.class,java.util.Map.class}),org.objectweb.fractal.bf.BindingFactoryPlugin.class.getMethod("finalizeSkeleton",new Class[] { org.objectweb.fractal.api.Component.class,java.util.Map.class}),org.objectweb.fractal.bf.BindingFactoryPlugin.class.getMethod("getExportHints",new Class[] { java.util.Map.class}),org.objectweb.fractal.bf.BindingFactoryPlugin.class.getMethod("getBindHints",new Class[] { java.util.Map.class}),org.objectweb.fractal.bf.BindingFactoryPlugin.class.getMethod("setBindingFactoryClassLoader",new Class[] { org.objectweb.fractal.bf.BindingFactoryClassLoader.class}),org.objectweb.fractal.bf.BindingFactoryPlugin.class.getMethod("getBindingFactoryClassLoader",new Class[] { }),org.objectweb.fractal.bf.BindingFactoryPlugin.class.getMethod("getPluginIdentifier",new Class[] { })
					};
		} catch (java.lang.NoSuchMethodException ex) {
			// A static initializer cannot throw a checked exception, so the failed lookup is
			// wrapped. The class then fails to initialize, and no instance can be created.
			throw new TinfiRuntimeException(ex);
		}
	}


	// -------------------------------------------------------------------------
	// Implementation of the IntentJoinPoint
	// ------------------------------------------------------------------------- 	 
	private static class IntentJoinPointImplForMethod0 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactoryPlugin> {
    	/**
    	 * When index equals handlers.size(), the chain has no handler left, and the real
    	 * createSkel is called on intentTarget with each boxed argument cast back to its parameter
    	 * type. Below that, the inherited proceed() handles the call.
    	 */
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	return ((org.objectweb.fractal.bf.BindingFactoryPlugin<org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>) intentTarget).createSkel((java.lang.String)intentMethodArguments[0],intentMethodArguments[1],(org.objectweb.fractal.api.Component)intentMethodArguments[2],(org.objectweb.fractal.bf.ExportHints)intentMethodArguments[3]);
		    else return super.proceed();
    	}
    }
 	 
	/**
	 * At the end of the chain, createStub is called on intentTarget with its three unboxed
	 * arguments.
	 */
	private static class IntentJoinPointImplForMethod1 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactoryPlugin> {
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, org.objectweb.fractal.bf.BindHints>) intentTarget).createStub((org.objectweb.fractal.api.Component)intentMethodArguments[0],(java.lang.String)intentMethodArguments[1],(org.objectweb.fractal.bf.BindHints)intentMethodArguments[2]);
		    else return super.proceed();
    	}
    }
 	 
	/**
	 * finalizeStub returns nothing, so this join point returns null, which gives proceed() a value
	 * on every path.
	 */
	private static class IntentJoinPointImplForMethod2 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactoryPlugin> {
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	{((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>) intentTarget).finalizeStub((org.objectweb.fractal.api.Component)intentMethodArguments[0],(java.util.Map)intentMethodArguments[1]); return null;}
		    else return super.proceed();
    	}
    }
 	 
	/**
	 * Like the finalizeStub join point, this one returns null after calling finalizeSkeleton.
	 */
	private static class IntentJoinPointImplForMethod3 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactoryPlugin> {
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	{((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>) intentTarget).finalizeSkeleton((org.objectweb.fractal.api.Component)intentMethodArguments[0],(java.util.Map)intentMethodArguments[1]); return null;}
		    else return super.proceed();
    	}
    }
 	 
	/**
	 * The hints returned by the target become the value of proceed() for getExportHints.
	 */
	private static class IntentJoinPointImplForMethod4 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactoryPlugin> {
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>) intentTarget).getExportHints((java.util.Map)intentMethodArguments[0]);
		    else return super.proceed();
    	}
    }
 	 
	/**
	 * Same end-of-chain rule for getBindHints, passing the single Map argument.
	 */
	private static class IntentJoinPointImplForMethod5 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactoryPlugin> {
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>) intentTarget).getBindHints((java.util.Map)intentMethodArguments[0]);
		    else return super.proceed();
    	}
    }
 	 
	/**
	 * The class loader is unboxed from position 0, and null is returned because the setter is
	 * void.
	 */
	private static class IntentJoinPointImplForMethod6 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactoryPlugin> {
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	{((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>) intentTarget).setBindingFactoryClassLoader((org.objectweb.fractal.bf.BindingFactoryClassLoader)intentMethodArguments[0]); return null;}
		    else return super.proceed();
    	}
    }
 	 
	/**
	 * No arguments are read here, because getBindingFactoryClassLoader takes none.
	 */
	private static class IntentJoinPointImplForMethod7 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactoryPlugin> {
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>) intentTarget).getBindingFactoryClassLoader();
		    else return super.proceed();
    	}
    }
 	 
	/**
	 * At the end of the chain the identifier from the target is returned as proceed()'s value.
	 */
	private static class IntentJoinPointImplForMethod8 extends IntentJoinPointImpl<org.objectweb.fractal.bf.BindingFactoryPlugin> {
    	@SuppressWarnings("unchecked")
		public Object proceed() throws Throwable {
		    if (index == handlers.size())
		    	return ((org.objectweb.fractal.bf.BindingFactoryPlugin<? extends org.objectweb.fractal.bf.ExportHints, ? extends org.objectweb.fractal.bf.BindHints>) intentTarget).getPluginIdentifier();
		    else return super.proceed();
    	}
    }
 	 
}

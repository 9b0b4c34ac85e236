/*
 * Wraps a RuntimeFactory target so that each call on its "runtime" interface is counted by the SCA
 * lifecycle controller and passed through any intent handlers registered for that method.
 * initFcController has to run before any call: it finds the lifecycle controller and fills the
 * handler map from the METHODS table, whose fixed indexes each interceptor method uses to find its
 * handler list. Each interceptor method raises the controller's invocation counter and gets the
 * target from pushFcAndGet. When no handlers are registered it calls the target directly;
 * otherwise it builds a join point whose proceed reaches the target after the handlers. It then
 * releases the target and lowers the counter. Checked exceptions the interface does not declare
 * come out wrapped in TinfiRuntimeException.
 */
package org.ow2.frascati.factory.core.instance.runtime;

import org.objectweb.fractal.julia.InitializationContext;

/**
 * -- Interceptor Fractal for RuntimeFactory --.
 */
@SuppressWarnings("all")
public class RuntimeFactoryInterceptorLCb56bb98SCACCIntent extends org.ow2.frascati.tinfi.TinfiComponentInterceptor<RuntimeFactory> implements RuntimeFactory, org.objectweb.fractal.julia.Interceptor {

    /**
     * Reference to the lifecycle controller.
     */
    private juliac.generated.SCALifeCycleControllerImpl _lc;

    /**
     * Methods of RuntimeFactory.
     */
    private static java.lang.reflect.Method[] METHODS;
    static {
        // Looks up each RuntimeFactory method by name and parameter types; the array order fixes
        // indexes 0 to 7, which the interceptor methods and join point classes below hard-code, so
        // changing the order here breaks that mapping.
        try {
            METHODS = new java.lang.reflect.Method[] {
                org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class.getMethod("newInstance",
                        new Class[] { org.objectweb.fractal.api.Type.class, java.lang.Object.class, java.lang.Object.class } ),
                org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class.getMethod("createComponentType",
                        new Class[] { org.objectweb.fractal.api.type.InterfaceType[].class } ),
                org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class.getMethod("createInterfaceType",
                        new Class[] { java.lang.String.class, java.lang.String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE } ),
                org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class.getMethod("getClassLoader",
                        new Class[] {  } ),
                org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class.getMethod("setClassLoader",
                        new Class[] { java.lang.ClassLoader.class } ),
                org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class.getMethod("getFactoryClassLoader",
                        new Class[] {  } ),
                org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class.getMethod("getCompositeResource",
                        new Class[] { java.lang.String.class } ),
                org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class.getMethod("loadLibraries",
                        new Class[] { java.net.URL[].class } )
            };
        } catch (java.lang.NoSuchMethodException e) {
            // A missing method is turned into an unchecked exception, which the JVM reports as an
            // ExceptionInInitializerError the first time this class is initialized.
            throw new org.ow2.frascati.tinfi.TinfiRuntimeException(e);
        }
    }

    /**
     * Tinfi component interceptor for RuntimeFactory.
     */
    public  RuntimeFactoryInterceptorLCb56bb98SCACCIntent() { super(); }
    /**
     * Used by clone so that the copy forwards to the same delegate as this interceptor.
     */
    public  RuntimeFactoryInterceptorLCb56bb98SCACCIntent(java.lang.Object o) { super(); setFcItfDelegate(o); }
    /**
     * Must complete before any intercepted call, because every interceptor method synchronizes on
     * _lc and reads intentHandlersMap.
     */
    public void initFcController(InitializationContext ic) throws org.objectweb.fractal.api.factory.InstantiationException {
        // The controller is looked up by the name "lifecycle-controller" in the context supplied
        // at initialization.
        java.lang.Object olc = ic.getInterface("lifecycle-controller");
        // The unwrapping is only attempted when the lookup did not already return the expected
        // controller class.
        if (!(olc instanceof juliac.generated.SCALifeCycleControllerImpl)) {
            // skip the interceptors placed in front of the lifecycle controller
            while (olc instanceof org.objectweb.fractal.julia.Interceptor) {
                // Follows the delegate chain until it reaches an object that is not an
                // Interceptor; if that object is not an SCALifeCycleControllerImpl, the cast below
                // throws ClassCastException and initialization fails.
                olc = ((org.objectweb.fractal.julia.Interceptor) olc).getFcItfDelegate();
            }
        }
        _lc = (juliac.generated.SCALifeCycleControllerImpl)olc;
        // Registers the eight Method objects so that each interceptor method can fetch its own
        // list; every interceptor method calls size() on the fetched list without a null check, so
        // each entry of METHODS needs a list here.
        initIntentHandlersMap(METHODS);
        // The base class is initialized only after _lc and the handler map are set.
        super.initFcController(ic);
    }
    /**
     * The copy gets the same delegate through the one-argument constructor and shares the same
     * lifecycle controller instead of looking it up again.
     */
    public Object clone() {
        // clone the interceptor
        RuntimeFactoryInterceptorLCb56bb98SCACCIntent clone = new RuntimeFactoryInterceptorLCb56bb98SCACCIntent(getFcItfDelegate());
        clone._lc = _lc;
        // Leaves the remaining copying of base-class state to initFcClone before the copy is
        // returned.
        initFcClone(clone);
        return clone;
    }

    /**
     * Interceptor of newInstance.
     * Introspection of interface: runtime
     */
    public org.objectweb.fractal.api.Component newInstance(org.objectweb.fractal.api.Type type, java.lang.Object controllerDesc, java.lang.Object contentDesc) throws org.ow2.frascati.factory.core.instance.InstantiationException {
        // The counter is raised before the try and lowered in the matching outer finally.
        // Every call that gets past this block therefore lowers it exactly once, even when
        // pushFcAndGet, a handler or the target throws. Both the read of fcState and the update
        // happen under the controller's monitor. When fcState is 2 the field is changed directly,
        // and for any other state the controller's increment method is used.
        synchronized ( _lc ) {
          if ( _lc.fcState != 2 ) _lc.incrementFcInvocationCounter();
          else _lc.fcInvocationCounter++;
        }
        try {
            // Gets the target for the "runtime" interface; each successful push is matched by
            // releaseFcAndPop in the inner finally, which runs whether the call returns or throws.
            org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl = pushFcAndGet("runtime", org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class, this);
            try {
                // Index 0 of METHODS is newInstance, so this fetches the handlers registered for
                // that method.
                java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> handlers = intentHandlersMap.get(METHODS[0]);
                // Anything thrown below is rethrown unchanged if it is the declared
                // InstantiationException or a RuntimeException; any other Throwable, Errors
                // included, is wrapped in TinfiRuntimeException, because proceed is declared to
                // throw Throwable.
                try {
                    // With no handlers the target is called directly, without building a join
                    // point or an argument array.
                    if (handlers.size()==0) {
                        return impl.newInstance(type,controllerDesc,contentDesc);
                    }
                    else {
                        // The component context and the interface are passed to the join point so
                        // that handlers can inspect where the call arrived.
                        org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
                        org.objectweb.fractal.api.Interface itf = getFcItf();
                        // A new join point is built for each call, so its handler position and
                        // arguments are never shared between concurrent calls.
                        org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> ijp = new IntentJoinPointImplForMethod0();
                        // The arguments are packed in declaration order, which is the order the
                        // join point reads them back by index.
                        ijp.init(handlers, compctx, itf, impl, METHODS[0], new Object[]{type,controllerDesc,contentDesc});
                        // proceed returns Object, so the result is cast back to the interface's
                        // return type.
                        return (org.objectweb.fractal.api.Component)ijp.proceed();
                    }                }
                catch (Throwable $__jProf_t) { if ( $__jProf_t instanceof org.ow2.frascati.factory.core.instance.InstantiationException ) throw (org.ow2.frascati.factory.core.instance.InstantiationException)$__jProf_t; if ( $__jProf_t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)$__jProf_t; throw new org.ow2.frascati.tinfi.TinfiRuntimeException($__jProf_t); }
            }
            finally {
                // The false flag is passed on each of the eight release calls in this class.
                releaseFcAndPop(impl, false);
            }
        }
        finally {
            // This undoes the increment above under the same monitor and the same fcState test.
            // Without it the counter would stay raised after every call.
            synchronized ( _lc ) {
              if ( _lc.fcState != 2 ) _lc.decrementFcInvocationCounter();
              else _lc.fcInvocationCounter--;
            }
        }
    }

    /**
     * Join point calling newInstance on the target once all intent handlers have run.
     */
    private static class IntentJoinPointImplForMethod0 extends org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> {
        /**
         * The base class's proceed is used until index reaches the handler count; only then is the
         * target called. With two handlers, for example, the target runs when index is 2.
         */
        public Object proceed() throws java.lang.Throwable {
            if (index == handlers.size()) {
                // The arguments are cast back from the array by position; if a handler stored a
                // value of another type in slot 0, this cast throws ClassCastException.
                return intentTarget.newInstance( (org.objectweb.fractal.api.Type)intentMethodArguments[0] , intentMethodArguments[1] , intentMethodArguments[2] );            }
            return super.proceed();
        }
    }

    /**
     * Interceptor of createComponentType.
     */
    public org.objectweb.fractal.api.type.ComponentType createComponentType(org.objectweb.fractal.api.type.InterfaceType[] interfaceTypes) throws org.ow2.frascati.factory.core.instance.InstantiationException {
        // Same counting as in newInstance: the counter is raised here and lowered in the outer
        // finally, both under the controller's monitor.
        synchronized ( _lc ) {
          if ( _lc.fcState != 2 ) _lc.incrementFcInvocationCounter();
          else _lc.fcInvocationCounter++;
        }
        try {
            // Paired with releaseFcAndPop in the inner finally below.
            org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl = pushFcAndGet("runtime", org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class, this);
            try {
                // Index 1 of METHODS is createComponentType.
                java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> handlers = intentHandlersMap.get(METHODS[1]);
                try {
                    if (handlers.size()==0) {
                        // Direct call on the target when no handler is registered for this method.
                        return impl.createComponentType(interfaceTypes);
                    }
                    else {
                        org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
                        org.objectweb.fractal.api.Interface itf = getFcItf();
                        org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> ijp = new IntentJoinPointImplForMethod1();
                        // The InterfaceType array is a single element of the argument array here;
                        // it is not spread into separate arguments, so slot 0 holds the whole
                        // array.
                        ijp.init(handlers, compctx, itf, impl, METHODS[1], new Object[]{interfaceTypes});
                        // The Object returned by proceed is cast to ComponentType.
                        return (org.objectweb.fractal.api.type.ComponentType)ijp.proceed();
                    }                }
                catch (Throwable $__jProf_t) { if ( $__jProf_t instanceof org.ow2.frascati.factory.core.instance.InstantiationException ) throw (org.ow2.frascati.factory.core.instance.InstantiationException)$__jProf_t; if ( $__jProf_t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)$__jProf_t; throw new org.ow2.frascati.tinfi.TinfiRuntimeException($__jProf_t); }
            }
            finally {
                // Runs after the call, whether it returned or threw, so the target is always
                // released before the counter is lowered.
                releaseFcAndPop(impl, false);
            }
        }
        finally {
            // Lowers the counter under the same monitor and the same fcState test used when it was
            // raised.
            synchronized ( _lc ) {
              if ( _lc.fcState != 2 ) _lc.decrementFcInvocationCounter();
              else _lc.fcInvocationCounter--;
            }
        }
    }

    /**
     * Join point calling createComponentType on the target once all intent handlers have run.
     */
    private static class IntentJoinPointImplForMethod1 extends org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> {
        /**
         * The target is reached only once every handler has run.
         */
        public Object proceed() throws java.lang.Throwable {
            if (index == handlers.size()) {
                // Slot 0 is cast back to the whole InterfaceType array that createComponentType
                // stored there.
                return intentTarget.createComponentType( (org.objectweb.fractal.api.type.InterfaceType[])intentMethodArguments[0] );            }
            return super.proceed();
        }
    }

    /**
     * Interceptor of createInterfaceType.
     */
    public org.objectweb.fractal.api.type.InterfaceType createInterfaceType(java.lang.String name, java.lang.String signature, boolean client, boolean optional, boolean collection) throws org.ow2.frascati.factory.core.instance.InstantiationException {
        // Raises the invocation counter for createInterfaceType; the matching decrement is in the
        // outer finally.
        synchronized ( _lc ) {
          if ( _lc.fcState != 2 ) _lc.incrementFcInvocationCounter();
          else _lc.fcInvocationCounter++;
        }
        try {
            // Target lookup under the same "runtime" interface name as the other interceptor
            // methods.
            org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl = pushFcAndGet("runtime", org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class, this);
            try {
                // Index 2 of METHODS is createInterfaceType.
                java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> handlers = intentHandlersMap.get(METHODS[2]);
                try {
                    if (handlers.size()==0) {
                        // The five arguments pass through unchanged when no handler is registered.
                        return impl.createInterfaceType(name,signature,client,optional,collection);
                    }
                    else {
                        org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
                        org.objectweb.fractal.api.Interface itf = getFcItf();
                        org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> ijp = new IntentJoinPointImplForMethod2();
                        // The booleans are boxed into Boolean here, which is why the join point
                        // casts back to Boolean.
                        ijp.init(handlers, compctx, itf, impl, METHODS[2], new Object[]{name,signature,client,optional,collection});
                        // proceed's Object result is cast to InterfaceType.
                        return (org.objectweb.fractal.api.type.InterfaceType)ijp.proceed();
                    }                }
                catch (Throwable $__jProf_t) { if ( $__jProf_t instanceof org.ow2.frascati.factory.core.instance.InstantiationException ) throw (org.ow2.frascati.factory.core.instance.InstantiationException)$__jProf_t; if ( $__jProf_t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)$__jProf_t; throw new org.ow2.frascati.tinfi.TinfiRuntimeException($__jProf_t); }
            }
            finally {
                // Releases the target obtained by pushFcAndGet above.
                releaseFcAndPop(impl, false);
            }
        }
        finally {
            synchronized ( _lc ) {
              // Lowers the counter raised at the start of this method.
              if ( _lc.fcState != 2 ) _lc.decrementFcInvocationCounter();
              else _lc.fcInvocationCounter--;
            }
        }
    }

    /**
     * Join point calling createInterfaceType on the target once all intent handlers have run.
     */
    private static class IntentJoinPointImplForMethod2 extends org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> {
        public Object proceed() throws java.lang.Throwable {
            if (index == handlers.size()) {
                // The three flags were autoboxed into the argument array by createInterfaceType and
                // are unboxed here by the cast. They come from primitives, so these slots are never null
                // unless a handler replaces them.
                return intentTarget.createInterfaceType( (java.lang.String)intentMethodArguments[0] , (java.lang.String)intentMethodArguments[1] , (Boolean)intentMethodArguments[2] , (Boolean)intentMethodArguments[3] , (Boolean)intentMethodArguments[4] );            }
            // Defers to the base class while handlers remain.
            return super.proceed();
        }
    }

    /**
     * Interceptor of getClassLoader.
     * Introspection of interface: runtime
     */
    public java.lang.ClassLoader getClassLoader() {
        // Raises the invocation counter for getClassLoader.
        synchronized ( _lc ) {
          if ( _lc.fcState != 2 ) _lc.incrementFcInvocationCounter();
          else _lc.fcInvocationCounter++;
        }
        try {
            // Paired with releaseFcAndPop in the inner finally.
            org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl = pushFcAndGet("runtime", org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class, this);
            try {
                // Index 3 of METHODS is getClassLoader.
                java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> handlers = intentHandlersMap.get(METHODS[3]);
                // getClassLoader declares no checked exception, so the catch below only lets
                // RuntimeException through unchanged and wraps everything else.
                try {
                    if (handlers.size()==0) {
                        return impl.getClassLoader();
                    }
                    else {
                        org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
                        org.objectweb.fractal.api.Interface itf = getFcItf();
                        org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> ijp = new IntentJoinPointImplForMethod3();
                        // The method takes no arguments, so the join point receives an empty
                        // array.
                        ijp.init(handlers, compctx, itf, impl, METHODS[3], new Object[]{});
                        // The result of proceed is cast to ClassLoader.
                        return (java.lang.ClassLoader)ijp.proceed();
                    }                }
                catch (Throwable $__jProf_t) { if ( $__jProf_t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)$__jProf_t; throw new org.ow2.frascati.tinfi.TinfiRuntimeException($__jProf_t); }
            }
            finally {
                // Releases the target whether the call returned or threw.
                releaseFcAndPop(impl, false);
            }
        }
        finally {
            // Lowers the counter raised at the start of this method.
            synchronized ( _lc ) {
              if ( _lc.fcState != 2 ) _lc.decrementFcInvocationCounter();
              else _lc.fcInvocationCounter--;
            }
        }
    }

    /**
     * Join point calling getClassLoader on the target once all intent handlers have run.
     */
    private static class IntentJoinPointImplForMethod3 extends org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> {
        public Object proceed() throws java.lang.Throwable {
            if (index == handlers.size()) {
                // No arguments are read back, since the array is empty.
                return intentTarget.getClassLoader(  );            }
            return super.proceed();
        }
    }

    /**
     * Interceptor of setClassLoader.
     * Introspection of interface: runtime
     */
    public void setClassLoader(java.lang.ClassLoader classLoader) {
        synchronized ( _lc ) {
          // Raises the invocation counter for setClassLoader.
          if ( _lc.fcState != 2 ) _lc.incrementFcInvocationCounter();
          else _lc.fcInvocationCounter++;
        }
        try {
            // Paired with releaseFcAndPop in the inner finally.
            org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl = pushFcAndGet("runtime", org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class, this);
            try {
                // Index 4 of METHODS is setClassLoader.
                java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> handlers = intentHandlersMap.get(METHODS[4]);
                try {
                    if (handlers.size()==0) {
                        // With no handlers the new class loader goes straight to the target.
                        impl.setClassLoader(classLoader);
                    }
                    else {
                        org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
                        org.objectweb.fractal.api.Interface itf = getFcItf();
                        org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> ijp = new IntentJoinPointImplForMethod4();
                        ijp.init(handlers, compctx, itf, impl, METHODS[4], new Object[]{classLoader});
                        // The method returns void, so whatever proceed returns is ignored.
                        ijp.proceed();
                    }                }
                catch (Throwable $__jProf_t) { if ( $__jProf_t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)$__jProf_t; throw new org.ow2.frascati.tinfi.TinfiRuntimeException($__jProf_t); }
            }
            finally {
                // Releases the target whether the call returned or threw.
                releaseFcAndPop(impl, false);
            }
        }
        finally {
            synchronized ( _lc ) {
              // Lowers the counter raised at the start of this method.
              if ( _lc.fcState != 2 ) _lc.decrementFcInvocationCounter();
              else _lc.fcInvocationCounter--;
            }
        }
    }

    /**
     * Join point calling setClassLoader on the target once all intent handlers have run.
     */
    private static class IntentJoinPointImplForMethod4 extends org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> {
        public Object proceed() throws java.lang.Throwable {
            if (index == handlers.size()) {
               // The target's method is void, so the join point returns null once it has been
               // called.
               intentTarget.setClassLoader( (java.lang.ClassLoader)intentMethodArguments[0] ); return null;            }
            return super.proceed();
        }
    }

    /**
     * Interceptor of getFactoryClassLoader.
     * Introspection of interface: runtime
     */
    public java.lang.ClassLoader getFactoryClassLoader() {
        synchronized ( _lc ) {
          // Raises the invocation counter for getFactoryClassLoader.
          if ( _lc.fcState != 2 ) _lc.incrementFcInvocationCounter();
          else _lc.fcInvocationCounter++;
        }
        try {
            // Paired with releaseFcAndPop in the inner finally.
            org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl = pushFcAndGet("runtime", org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class, this);
            try {
                // Index 5 of METHODS is getFactoryClassLoader.
                java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> handlers = intentHandlersMap.get(METHODS[5]);
                try {
                    if (handlers.size()==0) {
                        return impl.getFactoryClassLoader();
                    }
                    else {
                        org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
                        org.objectweb.fractal.api.Interface itf = getFcItf();
                        org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> ijp = new IntentJoinPointImplForMethod5();
                        // No arguments, so an empty array is passed to the join point.
                        ijp.init(handlers, compctx, itf, impl, METHODS[5], new Object[]{});
                        // The Object from proceed is cast to ClassLoader.
                        return (java.lang.ClassLoader)ijp.proceed();
                    }                }
                catch (Throwable $__jProf_t) { if ( $__jProf_t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)$__jProf_t; throw new org.ow2.frascati.tinfi.TinfiRuntimeException($__jProf_t); }
            }
            finally {
                // Releases the target whether the call returned or threw.
                releaseFcAndPop(impl, false);
            }
        }
        finally {
            synchronized ( _lc ) {
              // Lowers the counter raised at the start of this method.
              if ( _lc.fcState != 2 ) _lc.decrementFcInvocationCounter();
              else _lc.fcInvocationCounter--;
            }
        }
    }

    /**
     * Join point calling getFactoryClassLoader on the target once all intent handlers have run.
     */
    private static class IntentJoinPointImplForMethod5 extends org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> {
        public Object proceed() throws java.lang.Throwable {
            if (index == handlers.size()) {
                // Called with no arguments once all handlers have run.
                return intentTarget.getFactoryClassLoader(  );            }
            return super.proceed();
        }
    }

    /**
     * Interceptor of getCompositeResource.
     * Introspection of interface: runtime
     */
    public java.net.URI getCompositeResource(java.lang.String compositeName) {
        synchronized ( _lc ) {
          // Raises the invocation counter for getCompositeResource.
          if ( _lc.fcState != 2 ) _lc.incrementFcInvocationCounter();
          else _lc.fcInvocationCounter++;
        }
        try {
            // Paired with releaseFcAndPop in the inner finally.
            org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl = pushFcAndGet("runtime", org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class, this);
            try {
                // Index 6 of METHODS is getCompositeResource.
                java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> handlers = intentHandlersMap.get(METHODS[6]);
                try {
                    if (handlers.size()==0) {
                        return impl.getCompositeResource(compositeName);
                    }
                    else {
                        org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
                        org.objectweb.fractal.api.Interface itf = getFcItf();
                        org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> ijp = new IntentJoinPointImplForMethod6();
                        // The composite name is the only argument and goes in slot 0.
                        ijp.init(handlers, compctx, itf, impl, METHODS[6], new Object[]{compositeName});
                        // The result of proceed is cast to URI.
                        return (java.net.URI)ijp.proceed();
                    }                }
                catch (Throwable $__jProf_t) { if ( $__jProf_t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)$__jProf_t; throw new org.ow2.frascati.tinfi.TinfiRuntimeException($__jProf_t); }
            }
            finally {
                // Releases the target whether the call returned or threw.
                releaseFcAndPop(impl, false);
            }
        }
        finally {
            synchronized ( _lc ) {
              // Lowers the counter raised at the start of this method.
              if ( _lc.fcState != 2 ) _lc.decrementFcInvocationCounter();
              else _lc.fcInvocationCounter--;
            }
        }
    }

    /**
     * Join point calling getCompositeResource on the target once all intent handlers have run.
     */
    private static class IntentJoinPointImplForMethod6 extends org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> {
        public Object proceed() throws java.lang.Throwable {
            if (index == handlers.size()) {
                // Slot 0 is cast back to String for the target call.
                return intentTarget.getCompositeResource( (java.lang.String)intentMethodArguments[0] );            }
            return super.proceed();
        }
    }

    /**
     * Interceptor of loadLibraries.
     * Introspection of interface: runtime
     */
    public void loadLibraries(java.net.URL[] libs) {
        synchronized ( _lc ) {
          // Raises the invocation counter for loadLibraries.
          if ( _lc.fcState != 2 ) _lc.incrementFcInvocationCounter();
          else _lc.fcInvocationCounter++;
        }
        try {
            // Paired with releaseFcAndPop in the inner finally.
            org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory impl = pushFcAndGet("runtime", org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory.class, this);
            try {
                // Index 7 of METHODS is loadLibraries, the last entry of the table.
                java.util.List<org.ow2.frascati.tinfi.control.intent.IntentHandler> handlers = intentHandlersMap.get(METHODS[7]);
                try {
                    if (handlers.size()==0) {
                        // With no handlers the URL array is handed to the target unchanged.
                        impl.loadLibraries(libs);
                    }
                    else {
                        org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext compctx = getFcCompCtxCtrlItf();
                        org.objectweb.fractal.api.Interface itf = getFcItf();
                        org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> ijp = new IntentJoinPointImplForMethod7();
                        // As in createComponentType, the URL array becomes one element of the
                        // argument array, not separate elements.
                        ijp.init(handlers, compctx, itf, impl, METHODS[7], new Object[]{libs});
                        ijp.proceed();
                    }                }
                catch (Throwable $__jProf_t) { if ( $__jProf_t instanceof java.lang.RuntimeException ) throw (java.lang.RuntimeException)$__jProf_t; throw new org.ow2.frascati.tinfi.TinfiRuntimeException($__jProf_t); }
            }
            finally {
                // Releases the target whether the call returned or threw.
                releaseFcAndPop(impl, false);
            }
        }
        finally {
            synchronized ( _lc ) {
              // Lowers the counter raised at the start of this method.
              if ( _lc.fcState != 2 ) _lc.decrementFcInvocationCounter();
              else _lc.fcInvocationCounter--;
            }
        }
    }

    /**
     * Join point calling loadLibraries on the target once all intent handlers have run.
     */
    private static class IntentJoinPointImplForMethod7 extends org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl<org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory> {
        public Object proceed() throws java.lang.Throwable {
            if (index == handlers.size()) {
               // Casts slot 0 back to a URL array, calls the void target method and returns null.
               intentTarget.loadLibraries((java.net.URL[])intentMethodArguments[0]); return null;            }
            return super.proceed();
        }
    }

}

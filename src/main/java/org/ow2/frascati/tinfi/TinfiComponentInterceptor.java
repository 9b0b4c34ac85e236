package org.ow2.frascati.tinfi;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;

/**
 * Base class of the interceptors of a functional interface: holds the delegate, the interface it
 * serves and the intent handlers of each of its methods.
 */
public abstract class TinfiComponentInterceptor<T> implements Interceptor {

    /** The delegate: the bound server interface, or the content for a primitive. */
    protected T impl;

    /** The intent handlers of each intercepted method, in the order they were added. */
    protected Map<Method, List<IntentHandler>> intentHandlersMap;

    private Interface fcItf;

    private ReconfigurableComponentContext compctx;

    public Object getFcItfDelegate() {
        return impl;
    }

    @SuppressWarnings("unchecked")
    public void setFcItfDelegate(Object delegate) {
        impl = (T) delegate;
    }

    public Interface getFcItf() {
        return fcItf;
    }

    public void setFcItf(Interface itf) {
        fcItf = itf;
    }

    public ReconfigurableComponentContext getFcCompCtxCtrlItf() {
        return compctx;
    }

    /** Adds a handler to every intercepted method. */
    public void addIntentHandler(IntentHandler handler) {
        for (List<IntentHandler> handlers : intentHandlersMap.values()) {
            handlers.add(handler);
        }
    }

    protected void initIntentHandlersMap(Method[] methods) {
        intentHandlersMap = new HashMap<Method, List<IntentHandler>>();
        for (Method method : methods) {
            intentHandlersMap.put(method, new CopyOnWriteArrayList<IntentHandler>());
        }
    }

    public void initFcController(InitializationContext ic)
            throws org.objectweb.fractal.api.factory.InstantiationException {
        compctx = (ReconfigurableComponentContext) ic.getInterface("sca-component-controller");
    }

    /** Copies to a clone the state it shares with this interceptor. */
    protected void initFcClone(TinfiComponentInterceptor<T> clone) {
        clone.fcItf = fcItf;
        clone.compctx = compctx;
        clone.intentHandlersMap = intentHandlersMap;
    }

    /** Returns the content instance that serves the call on the server interface name. */
    @SuppressWarnings("unchecked")
    protected T pushFcAndGet(String name, Class<?> signature, Object itf) {
        return (T) compctx.getFcContent();
    }

    /** Ends a call begun by {@link #pushFcAndGet}. Composite-scoped content stays. */
    protected void releaseFcAndPop(Object content, boolean isStateless) {
    }

    public abstract Object clone();
}

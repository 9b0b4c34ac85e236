package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;
import java.util.List;

import org.objectweb.fractal.api.Interface;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;

/**
 * Join point of an intercepted call. The generated subclasses call the target once
 * <code>index == handlers.size()</code>; before that, {@link #proceed()} hands the join point to
 * the next handler.
 */
public class IntentJoinPointImpl<T> implements IntentJoinPoint {

    protected int index;
    protected List<IntentHandler> handlers;
    protected T intentTarget;
    protected Method method;
    protected Object[] intentMethodArguments;

    public void init(List<IntentHandler> handlers, ReconfigurableComponentContext compctx,
            Interface itf, T target, Method method, Object[] args) {
        this.index = 0;
        this.handlers = handlers;
        this.intentTarget = target;
        this.method = method;
        this.intentMethodArguments = args;
    }

    public Object proceed() throws Throwable {
        IntentHandler handler = handlers.get(index++);
        try {
            return handler.invoke(this);
        } finally {
            index--;
        }
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArguments() {
        return intentMethodArguments;
    }
}

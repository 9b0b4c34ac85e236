package juliac.generated;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.InitializationContext;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPointImpl;

/**
 * Interceptor of a signature that has no generated one, called through a {@link DynamicInterface}.
 * It behaves as the generated ones: a primitive's calls are counted by its life cycle controller
 * and served by its content, a composite's go to the delegate; intent handlers run around the call;
 * declared checked exceptions and runtime exceptions keep their type, anything else is wrapped in a
 * {@link TinfiRuntimeException}.
 */
public class DynamicInterceptor extends TinfiComponentInterceptor<Object> {

    private final Class<?> signature;
    private final boolean primitive;
    private SCALifeCycleControllerImpl _lc;

    public DynamicInterceptor(Class<?> signature, boolean primitive) {
        this.signature = signature;
        this.primitive = primitive;
    }

    public void initFcController(InitializationContext ic) throws InstantiationException {
        if (primitive) {
            _lc = (SCALifeCycleControllerImpl) ic.getInterface("lifecycle-controller");
        }
        initIntentHandlersMap(signature.getMethods());
        super.initFcController(ic);
    }

    public Object clone() {
        DynamicInterceptor clone = new DynamicInterceptor(signature, primitive);
        clone._lc = _lc;
        clone.setFcItfDelegate(getFcItfDelegate());
        initFcClone(clone);
        return clone;
    }

    Object invoke(Method method, Object[] args) throws Throwable {
        if (_lc != null) {
            synchronized (_lc) {
                if (_lc.fcState != 2) {
                    _lc.incrementFcInvocationCounter();
                } else {
                    ++_lc.fcInvocationCounter;
                }
            }
        }
        try {
            Object target = _lc != null ? pushFcAndGet(getFcItf().getFcItfName(), signature, this) : impl;
            try {
                IntentJoinPointImpl<Object> ijp = new JoinPoint();
                ijp.init(intentHandlersMap.get(method), getFcCompCtxCtrlItf(), getFcItf(), target, method, args);
                return ijp.proceed();
            } catch (Throwable t) {
                if (t instanceof RuntimeException) {
                    throw t;
                }
                for (Class<?> declared : method.getExceptionTypes()) {
                    if (declared.isInstance(t)) {
                        throw t;
                    }
                }
                throw new TinfiRuntimeException(t);
            } finally {
                releaseFcAndPop(target, false);
            }
        } finally {
            if (_lc != null) {
                synchronized (_lc) {
                    if (_lc.fcState != 2) {
                        _lc.decrementFcInvocationCounter();
                    } else {
                        --_lc.fcInvocationCounter;
                    }
                }
            }
        }
    }

    /** Calls the target once every handler has run. */
    private static class JoinPoint extends IntentJoinPointImpl<Object> {
        public Object proceed() throws Throwable {
            if (index < handlers.size()) {
                return super.proceed();
            }
            try {
                return method.invoke(intentTarget, intentMethodArguments);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}

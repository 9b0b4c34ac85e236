package juliac.generated;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.BasicComponentInterface;
import org.objectweb.fractal.julia.ComponentInterface;
import org.osoa.sca.ServiceReference;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/**
 * Handler of a functional interface of a signature that has no generated interface class: a
 * {@link Proxy} implementing the signature and {@link ComponentInterface} (and, for an
 * out-interface, {@link TinfiComponentOutInterface}) forwards the signature's calls to the impl
 * and the others to this handler.
 */
public class DynamicInterface extends BasicComponentInterface
        implements InvocationHandler, TinfiComponentOutInterface<Object> {

    private Object impl;
    private Class<?> signature;
    private ClassLoader loader;
    private boolean out;
    private Object proxy;

    /** For {@link BasicComponentInterface#clone()}. */
    public DynamicInterface() {
    }

    private DynamicInterface(Component owner, String name, Type type, boolean internal, Object impl) {
        super(owner, name, type, internal, impl);
    }

    /** Returns the proxy of a new interface; loader must see the signature and this runtime. */
    static Object newFcInterface(Class<?> signature, ClassLoader loader, boolean out, Component owner,
            String name, Type type, boolean internal, Object impl) {
        DynamicInterface itf = new DynamicInterface(owner, name, type, internal, impl);
        itf.signature = signature;
        itf.loader = loader;
        itf.out = out;
        return itf.newProxy();
    }

    private Object newProxy() {
        Class<?>[] itfs = out
            ? new Class<?>[] { signature, ComponentInterface.class, TinfiComponentOutInterface.class }
            : new Class<?>[] { signature, ComponentInterface.class };
        proxy = Proxy.newProxyInstance(loader, itfs, this);
        return proxy;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object target = method.getDeclaringClass().isInstance(this) ? this : impl;
        if (target instanceof DynamicInterceptor) {
            return ((DynamicInterceptor) target).invoke(method, args);
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    public Object getFcItfImpl() {
        return impl;
    }

    public void setFcItfImpl(Object impl) {
        this.impl = impl;
    }

    /** A proxy on a copy of this interface, with a clone of its interceptor. */
    public Object clone() {
        DynamicInterface clone = (DynamicInterface) super.clone();
        clone.signature = signature;
        clone.loader = loader;
        clone.out = out;
        return clone.newProxy();
    }

    /** The generated service reference of the signature when it exists, else a plain one. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public ServiceReference<Object> getServiceReference() {
        try {
            Class<?> sr = Class.forName(signature.getName() + "FcSR", true, loader);
            return (ServiceReference<Object>) sr.getConstructors()[0].newInstance(signature, proxy);
        } catch (ClassNotFoundException e) {
            return new ServiceReferenceImpl(signature, proxy);
        } catch (ReflectiveOperationException e) {
            throw new TinfiRuntimeException(e);
        }
    }
}

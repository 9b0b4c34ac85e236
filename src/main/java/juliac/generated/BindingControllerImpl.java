package juliac.generated;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.ComponentInterface;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;

/**
 * Binding controller. A composite's external and internal interface of one name share one
 * interceptor, whose delegate is the bound server interface. A primitive's client interface is an
 * out-interface whose impl is the bound server interface; its content gets the new bindings.
 */
public class BindingControllerImpl implements BindingController, Controller {

    private ComponentImpl component;
    private ComponentContextImpl context;
    private boolean composite;

    public void initFcController(InitializationContext ic) {
        component = (ComponentImpl) ic.interfaces.get("component");
        context = (ComponentContextImpl) ic.interfaces.get("sca-component-controller");
        composite = ic.interfaces.containsKey("content-controller");
    }

    /** The client interfaces: for a composite, the external client and the internal client ones. */
    public String[] listFc() {
        List<String> names = new ArrayList<String>();
        synchronized (component) {
            for (Map.Entry<String, Object> e : component.interfaces.entrySet()) {
                if (e.getValue() instanceof ComponentInterface && !e.getKey().startsWith(ComponentImpl.COLLECTION)
                        && (composite || ((InterfaceType) ((ComponentInterface) e.getValue()).getFcItfType()).isFcClientItf())) {
                    names.add(e.getKey());
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }

    public Object lookupFc(String name) throws NoSuchInterfaceException {
        Object impl = ((ComponentInterface) component.getFcInterface(name)).getFcItfImpl();
        return composite ? ((Interceptor) impl).getFcItfDelegate() : impl;
    }

    public void bindFc(String name, Object target) throws NoSuchInterfaceException {
        ComponentInterface itf = (ComponentInterface) component.getFcInterface(name);
        if (composite) {
            ((Interceptor) itf.getFcItfImpl()).setFcItfDelegate(target);
            return;
        }
        itf.setFcItfImpl(target);
        if (target != null) {
            // Last bound last: a collection reference lists its members in binding order.
            synchronized (component) {
                component.interfaces.remove(name);
                component.interfaces.put(name, itf);
            }
        }
        context.bindingChanged();
    }

    public void unbindFc(String name) throws NoSuchInterfaceException {
        bindFc(name, null);
    }
}

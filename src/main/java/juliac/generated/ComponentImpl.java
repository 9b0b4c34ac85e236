package juliac.generated;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.julia.ComponentInterface;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;

/**
 * Controller of the "component" interface, which it implements itself: the type of the component
 * and its external and internal interfaces. The prototype of a collection interface is kept under
 * "/collection/" + its name; a member ("name" + suffix) is made from it when first asked for.
 */
public class ComponentImpl implements Component, Interface, Controller {

    static final String COLLECTION = "/collection/";

    private static final Type TYPE =
        new BasicInterfaceType("component", Component.class.getName(), false, false, false);

    Type type;
    Map<String, Object> interfaces;
    Map<String, Object> internalInterfaces;

    @SuppressWarnings("unchecked")
    public void initFcController(InitializationContext ic) {
        type = ic.type;
        interfaces = ic.interfaces;
        internalInterfaces = ic.internalInterfaces;
    }

    public Type getFcType() {
        return type;
    }

    public Object[] getFcInterfaces() {
        return values(interfaces);
    }

    public Object getFcInterface(String name) throws NoSuchInterfaceException {
        return getFcInterface(name, false);
    }

    /** The named external or internal interface, made from its collection prototype if needed. */
    synchronized Object getFcInterface(String name, boolean internal) throws NoSuchInterfaceException {
        if (!interfaces.containsKey(name)) {
            for (String key : interfaces.keySet()) {
                if (key.startsWith(COLLECTION) && name.startsWith(key.substring(COLLECTION.length()))) {
                    newFcCollectionItf(key, name);
                    break;
                }
            }
        }
        Object itf = (internal ? internalInterfaces : interfaces).get(name);
        if (itf == null) {
            throw new NoSuchInterfaceException(name);
        }
        return itf;
    }

    /**
     * Clones the prototype of a collection interface, its interceptor with it; the internal clone
     * of a composite shares the interceptor of the external one.
     */
    private void newFcCollectionItf(String key, String name) {
        ComponentInterface itf = (ComponentInterface) ((ComponentInterface) interfaces.get(key)).clone();
        itf.setFcItfName(name);
        if (itf.getFcItfImpl() instanceof TinfiComponentInterceptor) {
            ((TinfiComponentInterceptor<?>) itf.getFcItfImpl()).setFcItf(itf);
        }
        interfaces.put(name, itf);
        ComponentInterface prototype = (ComponentInterface) internalInterfaces.get(key);
        if (prototype != null) {
            ComponentInterface internal = (ComponentInterface) prototype.clone();
            internal.setFcItfName(name);
            internal.setFcItfImpl(itf.getFcItfImpl());
            internalInterfaces.put(name, internal);
        }
    }

    /** The interfaces of a map, collection prototypes left out. */
    synchronized Object[] values(Map<String, Object> itfs) {
        List<Object> values = new ArrayList<Object>();
        for (Map.Entry<String, Object> e : itfs.entrySet()) {
            if (!e.getKey().startsWith(COLLECTION)) {
                values.add(e.getValue());
            }
        }
        return values.toArray();
    }

    public Component getFcItfOwner() {
        return this;
    }

    public String getFcItfName() {
        return "component";
    }

    public Type getFcItfType() {
        return TYPE;
    }

    public boolean isFcInternalItf() {
        return false;
    }
}

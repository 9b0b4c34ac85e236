/*
 * Builds a component's membrane at run time from a ComponentType. newFcInstance first gets an
 * initialization context from the inherited setup, with a content controller only for a composite.
 * It lists a control interface type for each controller present, then loads each functional
 * signature and stores an interface object in the context. A primitive's client interface gets a
 * bare out-interface. Every other interface gets an interceptor that is registered as a controller
 * and wrapped in an interface; a composite also gets an internal twin that shares that
 * interceptor. The full type is then set and the context is passed to the inherited
 * initFcController.
 */
package juliac.generated;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.factory.ChainedInstantiationException;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;

/**
 * Factory that builds at run time, for any component type, the membrane that a generated factory
 * would build: "scaComposite" (no content) or "scaPrimitive" (content: a class). Per functional
 * interface it uses the generated interceptor and interface classes of the signature when they
 * exist, else a {@link DynamicInterceptor} and {@link DynamicInterface} proxies.
 */
public class DynamicFactory extends scaComposite implements Factory {

    /**
     * Pairs each control interface name with its signature. Only the names the context actually
     * holds get a type, listed in this order before the functional types.
     */
    private static final String[][] CONTROL = {
        { "component", "org.objectweb.fractal.api.Component" },
        { "sca-component-controller", "org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext" },
        { "binding-controller", "org.objectweb.fractal.api.control.BindingController" },
        { "content-controller", "org.objectweb.fractal.api.control.ContentController" },
        { "super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier" },
        { "lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator" },
        { "name-controller", "org.objectweb.fractal.api.control.NameController" },
        { "sca-intent-controller", "org.ow2.frascati.tinfi.control.intent.SCABasicIntentController" },
        { "sca-property-controller", "org.ow2.frascati.tinfi.control.property.SCAPropertyController" } };

    private final ComponentType type;
    private final boolean composite;
    private final Class<?> content;
    private final ClassLoader loader;

    /** A null content class builds a composite. */
    public DynamicFactory(ComponentType type, Class<?> content, ClassLoader loader) {
        this.type = type;
        this.composite = content == null;
        this.content = content;
        this.loader = loader;
    }

    public Type getFcInstanceType() {
        return type;
    }

    public Object getFcControllerDesc() {
        return composite ? "scaComposite" : "scaPrimitive";
    }

    public Object getFcContentDesc() {
        // For a primitive this is the class name, e.g. "hello.GreeterImpl".
        return composite ? null : content.getName();
    }

    public Component newFcInstance() throws InstantiationException {
        // Uses the class given at construction; the overload below accepts any content object for
        // the context.
        return newFcInstance(content);
    }

    public Component newFcInstance(Object content) throws InstantiationException {
        InitializationContext ic = newFcInitializationContext(content, composite ? new ContentControllerImpl() : null);
        // Every interface built below names this "component" interface as its owner.
        Component owner = (Component) ic.interfaces.get("component");
        List<InterfaceType> types = new ArrayList<InterfaceType>();
        for (String[] control : CONTROL) {
            if (ic.interfaces.containsKey(control[0])) {
                // Control interfaces are typed as mandatory single server interfaces.
                types.add(new BasicInterfaceType(control[0], control[1], false, false, false));
            }
        }
        try {
            for (InterfaceType t : type.getFcInterfaceTypes()) {
                types.add(t);
                // The loader must see every signature; a missing one aborts the build through the
                // ChainedInstantiationException below.
                Class<?> signature = loader.loadClass(t.getFcItfSignature());
                String name = t.getFcItfName();
                // A collection "out" is stored under "/collection/out" as the prototype from which
                // ComponentImpl clones members such as "out1".
                String key = (t.isFcCollectionItf() ? ComponentImpl.COLLECTION : "") + name;
                boolean client = t.isFcClientItf();
                // No interceptor is made and the impl stays null; bindFc later sets the impl to
                // the bound server interface.
                if (!composite && client) {
                    ic.interfaces.put(key, newFcItf(signature, true, owner, name, t, false, null));
                    continue;
                }
                // Looks up a generated interceptor named after the signature plus a suffix that
                // differs between composites and primitives. If none exists, a DynamicInterceptor
                // takes its place.
                Class<?> generated = find(signature.getName()
                    + (composite ? "InterceptorIntent" : "InterceptorLCb56bb98SCACCIntent"));
                // A generated interceptor needs a public no-argument constructor.
                Object intercept = generated != null ? generated.getConstructor().newInstance()
                    : new DynamicInterceptor(signature, !composite);
                // Registered as a controller so that it is initialized along with the others.
                ic.controllers.add(intercept);
                Object itf = newFcItf(signature, client, owner, name, t, false, intercept);
                ic.interfaces.put(key, itf);
                ((TinfiComponentInterceptor<?>) intercept).setFcItf((Interface) itf);
                // The internal twin has the opposite role (an external server is an internal
                // client) and keeps the other flags. Calls from outside and calls to
                // sub-components therefore meet at the one interceptor whose delegate bindFc sets.
                if (composite) {
                    InterfaceType internal = new BasicInterfaceType(name, t.getFcItfSignature(), !client,
                        t.isFcOptionalItf(), t.isFcCollectionItf());
                    ic.internalInterfaces.put(key, newFcItf(signature, !client, owner, name, internal, true, intercept));
                }
            }
        } catch (ReflectiveOperationException e) {
            // Covers a missing signature or class as well as a failed constructor call.
            throw new ChainedInstantiationException(e, null, "Cannot build the membrane of " + type);
        }
        // Replaces the given type with the control types followed by the functional ones, in the
        // given order.
        ic.type = new BasicComponentType(types.toArray(new InterfaceType[types.size()]));
        initFcController(ic);
        return owner;
    }

    /**
     * The generated in- or out-interface of the signature when it exists and the impl is not a
     * dynamic interceptor (which only a proxy calls), else a proxy.
     */
    private Object newFcItf(Class<?> signature, boolean out, Component owner, String name, Type type,
            boolean internal, Object impl) throws ReflectiveOperationException {
        // A dynamic interceptor forces a proxy, because only DynamicInterface calls
        // DynamicInterceptor.invoke.
        Class<?> generated = impl instanceof DynamicInterceptor ? null
            : find(signature.getName() + (out ? "FcOutItf" : "FcInItf"));
        if (generated == null) {
            return DynamicInterface.newFcInterface(signature, loader, out, owner, name, type, internal, impl);
        }
        // A generated interface class must have a public constructor taking these five parameters.
        return generated.getConstructor(Component.class, String.class, Type.class, boolean.class, Object.class)
            .newInstance(owner, name, type, internal, impl);
    }

    private Class<?> find(String name) {
        try {
            // Returns null when the class is absent, which selects the dynamic fallback; linkage
            // errors are not caught.
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}

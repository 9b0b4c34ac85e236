/*
 * Builds the factory as a tree of Fractal components made through a bootstrap component's type and
 * generic factories, then wires and starts it; main uses it to load and run a composite. assemble
 * creates composites and primitives from interface types given by four helpers, adds children with
 * add, connects client interfaces to server or internal interfaces with bind, and starts the
 * components last. main needs newFactory to finish before it calls the load and domain-management
 * interfaces.
 */
package org.ow2.frascati.factory;

import java.util.Arrays;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.factory.GenericFactory;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.api.type.TypeFactory;
import org.objectweb.fractal.bf.BindingFactory;
import org.objectweb.fractal.bf.BindingFactoryImpl;
import org.objectweb.fractal.bf.BindingFactoryPlugin;
import org.objectweb.fractal.bf.PluginResolver;
import org.objectweb.fractal.bf.PluginResolverSCAImpl;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.dispatcher.DispatcherImpl;
import org.ow2.frascati.factory.core.dispatcher.Manager;
import org.ow2.frascati.factory.core.domain.CompositeDomainImpl;
import org.ow2.frascati.factory.core.domain.api.CompositeDomain;
import org.ow2.frascati.factory.core.instance.assembly.ScaAssembly;
import org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyImpl;
import org.ow2.frascati.factory.core.instance.component.ScaComponent;
import org.ow2.frascati.factory.core.instance.component.ScaComponentImpl;
import org.ow2.frascati.factory.core.instance.implementation.ScaCompositeImpl;
import org.ow2.frascati.factory.core.instance.implementation.ScaFractalImpl;
import org.ow2.frascati.factory.core.instance.implementation.ScaImplementation;
import org.ow2.frascati.factory.core.instance.intent.CacheImpl;
import org.ow2.frascati.factory.core.instance.intent.ScaIntent;
import org.ow2.frascati.factory.core.instance.intent.ScaIntentImpl;
import org.ow2.frascati.factory.core.instance.intent.api.Cache;
import org.ow2.frascati.factory.core.instance.interfaces.ScaInterface;
import org.ow2.frascati.factory.core.instance.interfaces.ScaInterfaceSwitch;
import org.ow2.frascati.factory.core.instance.interfaces.ScaJavaInterfaceImpl;
import org.ow2.frascati.factory.core.instance.property.ScaProperty;
import org.ow2.frascati.factory.core.instance.property.ScaPropertyImpl;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.instance.runtime.TinfiRuntime;
import org.ow2.frascati.factory.core.instance.util.AssemblyFactoryProvider;
import org.ow2.frascati.factory.core.parser.ParserComponent;
import org.ow2.frascati.factory.core.parser.Sca2Ecore;

/**
 * The start: assembles the factory from its components, starts it, and loads and runs a
 * composite named on the command line.
 */
public class AssemblyFactory {

    /**
     * tf builds component and interface types, and gf instantiates a component from a type, a
     * membrane name and a content.
     */
    private final TypeFactory tf;
    private final GenericFactory gf;

    private AssemblyFactory() throws Exception {
        // Both factories come from one new bootstrap component, so every object built here has its
        // own bootstrap.
        Component bootstrap = new AssemblyFactoryProvider().newFcInstance();
        tf = Fractal.getTypeFactory(bootstrap);
        gf = Fractal.getGenericFactory(bootstrap);
    }

    /**
     * Builds and starts the factory. Its composite serves "load" (Manager) and
     * "domain-management" (CompositeDomain).
     */
    public static Component newFactory() throws Exception {
        // Julia is set as the Fractal provider only when no provider is set, so a value given on
        // the command line wins.
        if (System.getProperty("fractal.provider") == null) {
            System.setProperty("fractal.provider", "org.objectweb.fractal.julia.Julia");
        }
        // Each call builds a separate factory with new components.
        return new AssemblyFactory().assemble();
    }

    private Component assemble() throws Exception {
        // The outer composite exports load and domain-management. It declares runtime and
        // binding-factory as optional client interfaces, which its children reach through their
        // internal side.
        Component factory = composite(server("load", Manager.class), server("domain-management", CompositeDomain.class),
                optional("runtime", RuntimeFactory.class), optional("binding-factory", BindingFactory.class));
        // loader re-exports load from its dispatcher and declares model, assembly and runtime as
        // client interfaces for that dispatcher to use.
        Component loader = composite(server("load", Manager.class), optional("model", Sca2Ecore.class),
                optional("assembly", ScaAssembly.class), optional("runtime", RuntimeFactory.class));
        Component intents = composite(server("intent", ScaIntent.class), optional("domain-management", CompositeDomain.class),
                optional("loader", Manager.class));
        // Primitives take their content class first; the interface types follow.
        Component intent = primitive(ScaIntentImpl.class, server("intent", ScaIntent.class), client("cache", Cache.class));
        Component cache = primitive(CacheImpl.class, server("cache", Cache.class), client("loader", Manager.class),
                client("domain-management", CompositeDomain.class));
        Component dispatcher = primitive(DispatcherImpl.class, server("load", Manager.class), client("model", Sca2Ecore.class),
                client("assembly", ScaAssembly.class), client("runtime", RuntimeFactory.class));
        Component parser = primitive(ParserComponent.class, server("model", Sca2Ecore.class));
        Component assembly = primitive(ScaAssemblyImpl.class, server("assembly", ScaAssembly.class),
                client("components", ScaComponent.class), client("property", ScaProperty.class), optional("intent", ScaIntent.class));
        // implementations is a collection, so it is bound below under several names that begin
        // with it.
        Component components = primitive(ScaComponentImpl.class, server("components", ScaComponent.class),
                collection("implementations", ScaImplementation.class), client("component-interface", ScaInterface.class),
                client("runtime", RuntimeFactory.class));
        Component interfaceSwitch = primitive(ScaInterfaceSwitch.class, server("component-interface", ScaInterface.class),
                collection("plugins", ScaInterface.class));
        Component javaInterface = primitive(ScaJavaInterfaceImpl.class, server("component-interface", ScaInterface.class),
                client("runtime", RuntimeFactory.class));
        Component compositeImplementation = primitive(ScaCompositeImpl.class, server("implementation", ScaImplementation.class),
                client("loader", Manager.class), optional("domain", CompositeDomain.class));
        Component fractalImplementation = primitive(ScaFractalImpl.class, server("implementation", ScaImplementation.class),
                client("runtime", RuntimeFactory.class));
        Component property = primitive(ScaPropertyImpl.class, server("property", ScaProperty.class));
        Component domain = primitive(CompositeDomainImpl.class, server("domain-management", CompositeDomain.class),
                client("domain", Component.class));
        // domainComposite has an empty type and no content; it is bound below only as the target
        // of domain's domain interface.
        Component domainComposite = composite();
        Component runtime = primitive(TinfiRuntime.class, server("runtime", RuntimeFactory.class));
        Component bindingFactory = primitive(BindingFactoryImpl.class, server("binding-factory", BindingFactory.class),
                client("plugin-resolver", PluginResolver.class));
        Component resolver = primitive(PluginResolverSCAImpl.class, server("plugin-resolver", PluginResolver.class),
                collection("plugins", BindingFactoryPlugin.class));

        // runtime, bindingFactory, resolver and domainComposite are added to no composite; they
        // stay outside the factory and are reached through its client interfaces.
        add(factory, loader, intents, parser, assembly, components, interfaceSwitch, javaInterface, compositeImplementation,
                fractalImplementation, property, domain);
        add(loader, dispatcher);
        add(intents, intent, cache);

        // Binding a composite's own server interface name to a child's server interface exports
        // that child's service from the composite.
        bind(factory, "load", loader.getFcInterface("load"));
        bind(factory, "domain-management", domain.getFcInterface("domain-management"));
        bind(factory, "runtime", runtime.getFcInterface("runtime"));
        bind(factory, "binding-factory", bindingFactory.getFcInterface("binding-factory"));
        bind(bindingFactory, "plugin-resolver", resolver.getFcInterface("plugin-resolver"));
        bind(loader, "load", dispatcher.getFcInterface("load"));
        bind(loader, "model", parser.getFcInterface("model"));
        bind(loader, "assembly", assembly.getFcInterface("assembly"));
        // loader's runtime client is bound to the factory's internal runtime interface, the path
        // by which a sub-component reaches a client interface of its parent.
        bind(loader, "runtime", internal(factory, "runtime"));
        // dispatcher sits inside loader, so it goes through loader's internal interfaces, which
        // lead on to the components bound above.
        bind(dispatcher, "model", internal(loader, "model"));
        bind(dispatcher, "assembly", internal(loader, "assembly"));
        bind(dispatcher, "runtime", internal(loader, "runtime"));
        bind(assembly, "intent", intents.getFcInterface("intent"));
        bind(intents, "intent", intent.getFcInterface("intent"));
        bind(intents, "loader", loader.getFcInterface("load"));
        bind(intents, "domain-management", domain.getFcInterface("domain-management"));
        bind(intent, "cache", cache.getFcInterface("cache"));
        bind(cache, "loader", internal(intents, "loader"));
        bind(cache, "domain-management", internal(intents, "domain-management"));
        bind(assembly, "components", components.getFcInterface("components"));
        bind(assembly, "property", property.getFcInterface("property"));
        // Two members of the implementations collection, one per implementation kind, each named
        // by adding a suffix to the collection name.
        bind(components, "implementations-composite", compositeImplementation.getFcInterface("implementation"));
        bind(components, "implementations-fractal", fractalImplementation.getFcInterface("implementation"));
        bind(components, "component-interface", interfaceSwitch.getFcInterface("component-interface"));
        bind(components, "runtime", internal(factory, "runtime"));
        // The plugins collection gets one member, the Java interface handler.
        bind(interfaceSwitch, "plugins-java", javaInterface.getFcInterface("component-interface"));
        bind(javaInterface, "runtime", internal(factory, "runtime"));
        bind(compositeImplementation, "loader", loader.getFcInterface("load"));
        bind(compositeImplementation, "domain", domain.getFcInterface("domain-management"));
        bind(fractalImplementation, "runtime", internal(factory, "runtime"));
        // The server here is a component, not one of its interfaces, which matches the Component
        // signature of domain's client interface.
        bind(domain, "domain", domainComposite);

        // The components outside the factory are started first, and the factory last, after
        // everything it is bound to is running.
        Fractal.getLifeCycleController(runtime).startFc();
        Fractal.getLifeCycleController(resolver).startFc();
        Fractal.getLifeCycleController(bindingFactory).startFc();
        Fractal.getLifeCycleController(domainComposite).startFc();
        Fractal.getLifeCycleController(factory).startFc();
        return factory;
    }

    private Component composite(InterfaceType... types) throws Exception {
        // A composite has no content, hence null.
        return gf.newFcInstance(tf.createFcType(types), "scaComposite", null);
    }

    private Component primitive(Class<?> content, InterfaceType... types) throws Exception {
        // A primitive's content is passed as its class name, not as an instance.
        return gf.newFcInstance(tf.createFcType(types), "scaPrimitive", content.getName());
    }

    private InterfaceType server(String name, Class<?> signature) throws Exception {
        // The three flags are isClient, isOptional and isCollection; a server interface is single
        // and mandatory.
        return tf.createFcItfType(name, signature.getName(), false, false, false);
    }

    private InterfaceType client(String name, Class<?> signature) throws Exception {
        // A client interface that is mandatory and single.
        return tf.createFcItfType(name, signature.getName(), true, false, false);
    }

    private InterfaceType optional(String name, Class<?> signature) throws Exception {
        // A client interface that may stay unbound.
        return tf.createFcItfType(name, signature.getName(), true, true, false);
    }

    private InterfaceType collection(String name, Class<?> signature) throws Exception {
        // An optional client collection, whose members are bound under names that start with this
        // name.
        return tf.createFcItfType(name, signature.getName(), true, true, true);
    }

    /**
     * Children are added in argument order. A failure stops the loop and leaves the earlier
     * children added.
     */
    private static void add(Component parent, Component... children) throws Exception {
        for (Component child : children) {
            Fractal.getContentController(parent).addFcSubComponent(child);
        }
    }

    private static void bind(Component client, String name, Object server) throws Exception {
        // The binding goes through the client's binding controller under the given client
        // interface name.
        Fractal.getBindingController(client).bindFc(name, server);
    }

    private static Object internal(Component composite, String name) throws Exception {
        // Returns the composite's internal interface of that name, the inner side through which
        // its sub-components use the composite's interface.
        return Fractal.getContentController(composite).getFcInternalInterface(name);
    }

    /**
     * Usage: <code>AssemblyFactory &lt;composite&gt; [&lt;service&gt;]</code>. Loads the composite,
     * adds it to the domain, starts it, prints the domain's list and runs the named
     * <code>java.lang.Runnable</code> service.
     */
    public static void main(String[] args) {
        // With no composite name, prints the usage and exits with status 2.
        if (args.length == 0) {
            System.err.println("Usage: AssemblyFactory <composite> [<service>]");
            System.exit(2);
        }
        try {
            Component factory = newFactory();
            CompositeDomain domain = (CompositeDomain) factory.getFcInterface("domain-management");
            // The first argument goes to loadComposite as given, and the result is cast to
            // Component.
            Component composite = (Component) ((Manager) factory.getFcInterface("load")).loadComposite(args[0]);
            // The composite joins the domain before it is started, so both steps finish before the
            // domain list is printed.
            domain.add(composite);
            Fractal.getLifeCycleController(composite).startFc();
            System.out.println("Domain: " + Arrays.toString(domain.list()));
            // The second argument names an interface of the composite, which must implement
            // Runnable; run executes on the main thread.
            if (args.length > 1) {
                ((Runnable) composite.getFcInterface(args[1])).run();
            }
        } catch (Exception e) {
            StringBuilder message = new StringBuilder("Error:");
            // Walks the cause chain and appends each message, or the class name where a message is
            // null; for example, an exception with message x caused by a NullPointerException that
            // has no message gives "Error: x java.lang.NullPointerException".
            for (Throwable t = e; t != null; t = t.getCause()) {
                message.append(' ').append(t.getMessage() != null ? t.getMessage() : t.getClass().getName());
            }
            System.err.println(message);
            // Any failure exits with status 1, which differs from the usage status 2.
            System.exit(1);
        }
    }
}

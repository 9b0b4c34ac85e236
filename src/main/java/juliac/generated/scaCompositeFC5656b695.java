/*
 * Builds composite components that offer one mandatory server interface, "load" (Manager), and
 * need three optional single client interfaces: "model", "assembly" and "runtime".
 * getFcInstanceType reports only these four functional interfaces. newFcInstance(Object) takes a
 * context from the inherited newFcInitializationContext and declares the full type, with nine
 * control interfaces ahead of the functional ones. For each functional interface it then creates
 * an interceptor, an external proxy and an internal proxy of the opposite role. The no-argument
 * newFcInstance gets its content from newFcContent, which here is null, and forwards it to the
 * one-argument form, which hands everything to initFcController and returns the "component" proxy.
 */
package juliac.generated;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.ow2.frascati.factory.core.dispatcher.ManagerFcInItf;
import org.ow2.frascati.factory.core.dispatcher.ManagerFcOutItf;
import org.ow2.frascati.factory.core.dispatcher.ManagerInterceptorIntent;
import org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyFcInItf;
import org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyFcOutItf;
import org.ow2.frascati.factory.core.instance.assembly.ScaAssemblyInterceptorIntent;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcInItf;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcOutItf;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryInterceptorIntent;
import org.ow2.frascati.factory.core.parser.Sca2EcoreFcInItf;
import org.ow2.frascati.factory.core.parser.Sca2EcoreFcOutItf;
import org.ow2.frascati.factory.core.parser.Sca2EcoreInterceptorIntent;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;

/**
 * Declares no fields of its own; all per-instance state is kept in the InitializationContext that
 * newFcInstance(Object) obtains.
 */
public class scaCompositeFC5656b695 extends scaComposite implements Factory {

    /**
     * Arguments to each BasicInterfaceType are name, Java signature, client, optional and
     * collection, so "load" is (false, false, false), a mandatory server interface, and the other
     * three are (true, true, false), optional single client interfaces.
     */
    public Type getFcInstanceType() {
        try {
            return new BasicComponentType(new InterfaceType[]{
new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", false, false, false), 
new BasicInterfaceType("model", "org.ow2.frascati.factory.core.parser.Sca2Ecore", true, true, false), 
new BasicInterfaceType("assembly", "org.ow2.frascati.factory.core.instance.assembly.ScaAssembly", true, true, false), 
new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, true, false)
            });
        } catch (org.objectweb.fractal.api.factory.InstantiationException ie) {
            // The BasicComponentType constructor declares the checked InstantiationException,
            // which this method does not declare, so it is wrapped in the Juliac unchecked runtime
            // exception.
            throw new org.objectweb.fractal.juliac.runtime.RuntimeException(ie);
        }
    }

    /**
     * Fixed descriptor naming the controller configuration that this factory's components use.
     */
    public Object getFcControllerDesc() {
        return "scaComposite";
    }

    /**
     * A composite here has no content class, so the content descriptor is null.
     */
    public Object getFcContentDesc() {
        return null;
    }

    /**
     * Returning null means newFcInstance() passes null as content, and the server interceptor for
     * "load" ends up with a null delegate.
     */
    public Object newFcContent() throws org.objectweb.fractal.api.factory.InstantiationException {
        return null;
    }

    public Component newFcInstance() throws org.objectweb.fractal.api.factory.InstantiationException {
        // Content is produced before the overload runs, so a caller wanting its own content must
        // call newFcInstance(Object) directly.
        Object content = newFcContent();
        {
            return newFcInstance(content);
        }
    }

    public Component newFcInstance(final Object content)
            throws org.objectweb.fractal.api.factory.InstantiationException {
        // The context from the inherited helper must already hold the "component" proxy under that
        // key, because the next lines read it.
        InitializationContext ic = newFcInitializationContext(content);
        // The composite keeps no content object; the passed value is used only as the delegate of
        // the server-interface interceptor.
        ic.content = null;
        // This proxy is given to every interface proxy built below as its owning component and is
        // the value returned at the end.
        Component proxyForCompCtrl = ((Component) ic.interfaces.get("component"));
        // Non functional controller interfaces definition, creation, controller
        // registration and component type
ic.type  = new BasicComponentType(new InterfaceType[]{
new BasicInterfaceType("component", "org.objectweb.fractal.api.Component", false, false, false), 
new BasicInterfaceType("sca-component-controller", "org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext", false, false, false), 
new BasicInterfaceType("binding-controller", "org.objectweb.fractal.api.control.BindingController", false, false, false), 
new BasicInterfaceType("content-controller", "org.objectweb.fractal.api.control.ContentController", false, false, false), 
new BasicInterfaceType("super-controller", "org.objectweb.fractal.julia.control.content.SuperControllerNotifier", false, false, false), 
new BasicInterfaceType("lifecycle-controller", "org.objectweb.fractal.julia.control.lifecycle.LifeCycleCoordinator", false, false, false), 
new BasicInterfaceType("name-controller", "org.objectweb.fractal.api.control.NameController", false, false, false), 
new BasicInterfaceType("sca-intent-controller", "org.ow2.frascati.tinfi.control.intent.SCABasicIntentController", false, false, false), 
new BasicInterfaceType("sca-property-controller", "org.ow2.frascati.tinfi.control.property.SCAPropertyController", false, false, false), 
new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", false, false, false), 
new BasicInterfaceType("model", "org.ow2.frascati.factory.core.parser.Sca2Ecore", true, true, false), 
new BasicInterfaceType("assembly", "org.ow2.frascati.factory.core.instance.assembly.ScaAssembly", true, true, false), 
new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, true, false)
            });
      // Controller initialization
Object intercept = (new ManagerInterceptorIntent());
        // The type just set has the nine control interfaces and then the four functional ones, 13
        // entries, and each name used for a proxy below must match one of them. As a server
        // interface, "load" has its interceptor registered as a controller and given content as
        // the object that calls are forwarded to.
        ic.controllers.add(intercept);
((Interceptor)intercept).setFcItfDelegate(content);
// External side of a server interface uses the In proxy with client false and the argument after
// the type false, and it routes calls through the interceptor passed last.
Interface proxy = (new ManagerFcInItf(proxyForCompCtrl, "load", new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", false, false, false), false, intercept));
                // ic.interfaces is the set that components outside the composite see and bind to.
                ic.interfaces.put(
                        "load", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // The interceptor learns its external proxy before the variable is reused for the
                // opposite-role internal proxy, which has client true, is still mandatory and
                // takes true in the argument after the type.
                proxy = (new ManagerFcOutItf(proxyForCompCtrl,
                        "load", new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", true, false, false), true,intercept));
                // ic.internalInterfaces is the inner view of the same interceptor, for components
                // inside the composite.
                ic.internalInterfaces.put("load", proxy);
        // Client interfaces mirror the pattern: there is no delegate call, the external proxy is
        // the Out variant flagged (true, true, false) and the internal one is the In variant
        // flagged (false, true, false).
        intercept = (new Sca2EcoreInterceptorIntent());
        ic.controllers.add(intercept);
// External "model" proxy keeps the optional flag, so this client may remain unbound.
proxy = (new Sca2EcoreFcOutItf(proxyForCompCtrl, "model", new BasicInterfaceType("model", "org.ow2.frascati.factory.core.parser.Sca2Ecore", true, true, false), false, intercept));
                ic.interfaces.put(
                        "model", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // Internal "model" proxy flips only the client flag, so the inside sees a server
                // interface for what the outside sees as a client.
                proxy = (new Sca2EcoreFcInItf(proxyForCompCtrl,
                        "model", new BasicInterfaceType("model", "org.ow2.frascati.factory.core.parser.Sca2Ecore", false, true, false), true,intercept));
                ic.internalInterfaces.put("model", proxy);
        // Reusing the single intercept variable is harmless because each interceptor is already
        // held by ic.controllers and by its two proxies.
        intercept = (new ScaAssemblyInterceptorIntent());
        ic.controllers.add(intercept);
// External "assembly" proxy follows the same client pattern as "model".
proxy = (new ScaAssemblyFcOutItf(proxyForCompCtrl, "assembly", new BasicInterfaceType("assembly", "org.ow2.frascati.factory.core.instance.assembly.ScaAssembly", true, true, false), false, intercept));
                ic.interfaces.put(
                        "assembly", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                proxy = (new ScaAssemblyFcInItf(proxyForCompCtrl,
                        "assembly", new BasicInterfaceType("assembly", "org.ow2.frascati.factory.core.instance.assembly.ScaAssembly", false, true, false), true,intercept));
                ic.internalInterfaces.put("assembly", proxy);
        // "runtime" is the last client interface and is wired exactly like "assembly".
        intercept = (new RuntimeFactoryInterceptorIntent());
        ic.controllers.add(intercept);
proxy = (new RuntimeFactoryFcOutItf(proxyForCompCtrl, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, true, false), false, intercept));
                ic.interfaces.put(
                        "runtime", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // Internal "runtime" proxy is the final entry in ic.internalInterfaces before
                // registration.
                proxy = (new RuntimeFactoryFcInItf(proxyForCompCtrl,
                        "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, true, false), true,intercept));
                ic.internalInterfaces.put("runtime", proxy);

        // Registers controllers into the component context
        initFcController(ic);

        // initFcController runs only once ic.type, ic.controllers and both interface maps are
        // complete; the returned reference is the same "component" proxy fetched at the start.
        return proxyForCompCtrl;
    }

}

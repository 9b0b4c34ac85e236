/*
 * Builds composite components that offer two mandatory server interfaces, "load" (Manager) and
 * "domain-management" (CompositeDomain), and need two optional single client interfaces, "runtime"
 * (RuntimeFactory) and "binding-factory" (BindingFactory). getFcInstanceType returns just these
 * four. newFcInstance(Object) declares the 13-entry full type and gives each functional interface
 * an interceptor, an external proxy and an opposite-role internal proxy. Both server interceptors
 * receive the content as delegate before initFcController registers the whole context. The
 * no-argument newFcInstance forwards the null returned by newFcContent.
 */
package juliac.generated;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.bf.BindingFactoryFcInItf;
import org.objectweb.fractal.bf.BindingFactoryFcOutItf;
import org.objectweb.fractal.bf.BindingFactoryInterceptorIntent;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.Interceptor;
import org.objectweb.fractal.julia.type.BasicComponentType;
import org.objectweb.fractal.julia.type.BasicInterfaceType;
import org.objectweb.fractal.juliac.runtime.Factory;
import org.ow2.frascati.factory.core.dispatcher.ManagerFcInItf;
import org.ow2.frascati.factory.core.dispatcher.ManagerFcOutItf;
import org.ow2.frascati.factory.core.dispatcher.ManagerInterceptorIntent;
import org.ow2.frascati.factory.core.domain.api.CompositeDomainFcInItf;
import org.ow2.frascati.factory.core.domain.api.CompositeDomainFcOutItf;
import org.ow2.frascati.factory.core.domain.api.CompositeDomainInterceptorIntent;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcInItf;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryFcOutItf;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactoryInterceptorIntent;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;

/**
 * Declares no fields of its own; each newFcInstance(Object) call works on the
 * InitializationContext it obtains.
 */
public class scaCompositeFCe405a9fb extends scaComposite implements Factory {

    /**
     * Flags are client, optional and collection: "load" and "domain-management" are (false, false,
     * false), mandatory servers, while "runtime" and "binding-factory" are (true, true, false),
     * optional single clients.
     */
    public Type getFcInstanceType() {
        try {
            return new BasicComponentType(new InterfaceType[]{
new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", false, false, false), 
new BasicInterfaceType("domain-management", "org.ow2.frascati.factory.core.domain.api.CompositeDomain", false, false, false), 
new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, true, false), 
new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", true, true, false)
            });
        } catch (org.objectweb.fractal.api.factory.InstantiationException ie) {
            // BasicComponentType throws the checked InstantiationException, which this method does
            // not declare, so it is rethrown wrapped in the Juliac runtime exception.
            throw new org.objectweb.fractal.juliac.runtime.RuntimeException(ie);
        }
    }

    /**
     * Fixed controller descriptor for this factory's components.
     */
    public Object getFcControllerDesc() {
        return "scaComposite";
    }

    /**
     * There is no content class, so the content descriptor is null.
     */
    public Object getFcContentDesc() {
        return null;
    }

    /**
     * Through newFcInstance() this null becomes the delegate of both server interceptors.
     */
    public Object newFcContent() throws org.objectweb.fractal.api.factory.InstantiationException {
        return null;
    }

    public Component newFcInstance() throws org.objectweb.fractal.api.factory.InstantiationException {
        // Content is produced first and then passed on, so the overload alone decides the wiring.
        Object content = newFcContent();
        {
            return newFcInstance(content);
        }
    }

    public Component newFcInstance(final Object content)
            throws org.objectweb.fractal.api.factory.InstantiationException {
        // The inherited helper must put the "component" proxy into ic.interfaces, because it is
        // read right after.
        InitializationContext ic = newFcInitializationContext(content);
        // The composite keeps no content object; the argument is used only as delegate for "load"
        // and "domain-management".
        ic.content = null;
        // Owning component for every proxy below and the method's result.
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
new BasicInterfaceType("domain-management", "org.ow2.frascati.factory.core.domain.api.CompositeDomain", false, false, false), 
new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, true, false), 
new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", true, true, false)
            });
      // Controller initialization
Object intercept = (new ManagerInterceptorIntent());
        // The type set above has the nine control interfaces then the four functional ones, 13
        // entries, and every proxy name below must match one of them. "load" is a server
        // interface, so its interceptor is registered and given content as delegate.
        ic.controllers.add(intercept);
((Interceptor)intercept).setFcItfDelegate(content);
// Server side outside: the In proxy with client false and false after the type.
Interface proxy = (new ManagerFcInItf(proxyForCompCtrl, "load", new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", false, false, false), false, intercept));
                ic.interfaces.put(
                        "load", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // After the interceptor has its external proxy, the variable is reused for the
                // internal Out proxy: client true, mandatory, true after the type.
                proxy = (new ManagerFcOutItf(proxyForCompCtrl,
                        "load", new BasicInterfaceType("load", "org.ow2.frascati.factory.core.dispatcher.Manager", true, false, false), true,intercept));
                ic.internalInterfaces.put("load", proxy);
        // "domain-management" is also a server interface here, so it repeats the delegate call and
        // the In-outside, Out-inside arrangement.
        intercept = (new CompositeDomainInterceptorIntent());
        ic.controllers.add(intercept);
((Interceptor)intercept).setFcItfDelegate(content);
// Flags (false, false, false) make this external interface mandatory.
proxy = (new CompositeDomainFcInItf(proxyForCompCtrl, "domain-management", new BasicInterfaceType("domain-management", "org.ow2.frascati.factory.core.domain.api.CompositeDomain", false, false, false), false, intercept));
                ic.interfaces.put(
                        "domain-management", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // The internal side turns it into a client, (true, false, false), for components
                // inside the composite.
                proxy = (new CompositeDomainFcOutItf(proxyForCompCtrl,
                        "domain-management", new BasicInterfaceType("domain-management", "org.ow2.frascati.factory.core.domain.api.CompositeDomain", true, false, false), true,intercept));
                ic.internalInterfaces.put("domain-management", proxy);
        // From here on come client interfaces, with no delegate call, an Out proxy outside and an
        // In proxy inside.
        intercept = (new RuntimeFactoryInterceptorIntent());
        ic.controllers.add(intercept);
// External "runtime" is optional, (true, true, false), so it may stay unbound.
proxy = (new RuntimeFactoryFcOutItf(proxyForCompCtrl, "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", true, true, false), false, intercept));
                ic.interfaces.put(
                        "runtime", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // Internal "runtime" flips only the client flag, to (false, true, false).
                proxy = (new RuntimeFactoryFcInItf(proxyForCompCtrl,
                        "runtime", new BasicInterfaceType("runtime", "org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory", false, true, false), true,intercept));
                ic.internalInterfaces.put("runtime", proxy);
        // "binding-factory" uses the interceptor and proxies of the org.objectweb.fractal.bf
        // package but follows the same client pattern.
        intercept = (new BindingFactoryInterceptorIntent());
        ic.controllers.add(intercept);
// Optional external client for the BindingFactory signature.
proxy = (new BindingFactoryFcOutItf(proxyForCompCtrl, "binding-factory", new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", true, true, false), false, intercept));
                ic.interfaces.put(
                        "binding-factory", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // Internal "binding-factory" proxy is the last entry added before registration.
                proxy = (new BindingFactoryFcInItf(proxyForCompCtrl,
                        "binding-factory", new BasicInterfaceType("binding-factory", "org.objectweb.fractal.bf.BindingFactory", false, true, false), true,intercept));
                ic.internalInterfaces.put("binding-factory", proxy);

        // Registers controllers into the component context
        initFcController(ic);

        // initFcController has received the complete context; the caller gets the "component"
        // proxy read at the start.
        return proxyForCompCtrl;
    }

}

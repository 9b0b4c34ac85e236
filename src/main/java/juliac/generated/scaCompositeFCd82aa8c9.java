/*
 * Builds composite components that offer one mandatory server interface, "intent" (ScaIntent), and
 * need two optional single client interfaces: "domain-management" (CompositeDomain) and "loader"
 * (Manager). getFcInstanceType reports only these three. newFcInstance(Object) declares the full
 * 12-entry type, creates an interceptor plus an external and an internal proxy of opposite roles
 * per functional interface, and registers everything through initFcController. The no-argument
 * newFcInstance forwards the null from newFcContent as content.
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
import org.ow2.frascati.factory.core.domain.api.CompositeDomainFcInItf;
import org.ow2.frascati.factory.core.domain.api.CompositeDomainFcOutItf;
import org.ow2.frascati.factory.core.domain.api.CompositeDomainInterceptorIntent;
import org.ow2.frascati.factory.core.instance.intent.ScaIntentFcInItf;
import org.ow2.frascati.factory.core.instance.intent.ScaIntentFcOutItf;
import org.ow2.frascati.factory.core.instance.intent.ScaIntentInterceptorIntent;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;

/**
 * Declares no fields of its own; per-instance state lives in the InitializationContext built
 * inside newFcInstance(Object).
 */
public class scaCompositeFCd82aa8c9 extends scaComposite implements Factory {

    /**
     * Flags are client, optional and collection: "intent" (false, false, false) is a mandatory
     * server interface, and "domain-management" and "loader" (true, true, false) are optional
     * single clients.
     */
    public Type getFcInstanceType() {
        try {
            return new BasicComponentType(new InterfaceType[]{
new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", false, false, false), 
new BasicInterfaceType("domain-management", "org.ow2.frascati.factory.core.domain.api.CompositeDomain", true, true, false), 
new BasicInterfaceType("loader", "org.ow2.frascati.factory.core.dispatcher.Manager", true, true, false)
            });
        } catch (org.objectweb.fractal.api.factory.InstantiationException ie) {
            // The checked InstantiationException from BasicComponentType cannot pass through this
            // method's signature, so it is rethrown wrapped in the Juliac runtime exception.
            throw new org.objectweb.fractal.juliac.runtime.RuntimeException(ie);
        }
    }

    /**
     * Same fixed controller descriptor that the superclass name suggests; it picks the controller
     * configuration.
     */
    public Object getFcControllerDesc() {
        return "scaComposite";
    }

    public Object getFcContentDesc() {
        return null;
    }

    /**
     * Null content means the "intent" interceptor gets a null delegate when newFcInstance() is
     * used.
     */
    public Object newFcContent() throws org.objectweb.fractal.api.factory.InstantiationException {
        return null;
    }

    public Component newFcInstance() throws org.objectweb.fractal.api.factory.InstantiationException {
        Object content = newFcContent();
        {
            // Forwards to the overload, which does all the wiring.
            return newFcInstance(content);
        }
    }

    public Component newFcInstance(final Object content)
            throws org.objectweb.fractal.api.factory.InstantiationException {
        // The context must already contain the "component" proxy, since it is read two lines
        // below.
        InitializationContext ic = newFcInitializationContext(content);
        // The composite keeps no content object; the argument serves only as the server
        // interceptor's delegate.
        ic.content = null;
        // Owning component passed to each proxy below and returned as the result.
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
new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", false, false, false), 
new BasicInterfaceType("domain-management", "org.ow2.frascati.factory.core.domain.api.CompositeDomain", true, true, false), 
new BasicInterfaceType("loader", "org.ow2.frascati.factory.core.dispatcher.Manager", true, true, false)
            });
      // Controller initialization
Object intercept = (new ScaIntentInterceptorIntent());
        // The type set above holds the nine control interfaces and then the three functional ones,
        // 12 entries. "intent" is the only server interface, so only its interceptor gets content
        // as delegate.
        ic.controllers.add(intercept);
((Interceptor)intercept).setFcItfDelegate(content);
// Outer side of "intent" is the In proxy, client false, with false in the argument after the type.
Interface proxy = (new ScaIntentFcInItf(proxyForCompCtrl, "intent", new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", false, false, false), false, intercept));
                // This entry is what components outside the composite bind to.
                ic.interfaces.put(
                        "intent", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // Internal "intent" proxy reverses the role to client true, stays mandatory and
                // passes true after the type; the interceptor was given the external proxy just
                // before this reassignment.
                proxy = (new ScaIntentFcOutItf(proxyForCompCtrl,
                        "intent", new BasicInterfaceType("intent", "org.ow2.frascati.factory.core.instance.intent.ScaIntent", true, false, false), true,intercept));
                // The internal map gives components inside the composite their view of the same
                // interceptor.
                ic.internalInterfaces.put("intent", proxy);
        // Client interfaces take no delegate; their external proxy is the Out variant and their
        // internal proxy is the In variant.
        intercept = (new CompositeDomainInterceptorIntent());
        ic.controllers.add(intercept);
// External "domain-management" is optional, so the composite can be created without binding it.
proxy = (new CompositeDomainFcOutItf(proxyForCompCtrl, "domain-management", new BasicInterfaceType("domain-management", "org.ow2.frascati.factory.core.domain.api.CompositeDomain", true, true, false), false, intercept));
                ic.interfaces.put(
                        "domain-management", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // Internal proxy flips only the client flag, to (false, true, false).
                proxy = (new CompositeDomainFcInItf(proxyForCompCtrl,
                        "domain-management", new BasicInterfaceType("domain-management", "org.ow2.frascati.factory.core.domain.api.CompositeDomain", false, true, false), true,intercept));
                ic.internalInterfaces.put("domain-management", proxy);
        // ManagerInterceptorIntent is used here for a client interface, so it is wired as Out
        // outside and In inside with no delegate.
        intercept = (new ManagerInterceptorIntent());
        ic.controllers.add(intercept);
// The interface is named "loader" while its signature is the Manager type; bindings go by this
// name.
proxy = (new ManagerFcOutItf(proxyForCompCtrl, "loader", new BasicInterfaceType("loader", "org.ow2.frascati.factory.core.dispatcher.Manager", true, true, false), false, intercept));
                ic.interfaces.put(
                        "loader", proxy);
((TinfiComponentInterceptor)intercept).setFcItf(proxy);
                // Internal "loader" proxy is the last entry added before registration.
                proxy = (new ManagerFcInItf(proxyForCompCtrl,
                        "loader", new BasicInterfaceType("loader", "org.ow2.frascati.factory.core.dispatcher.Manager", false, true, false), true,intercept));
                ic.internalInterfaces.put("loader", proxy);

        // Registers controllers into the component context
        initFcController(ic);

        // initFcController has now seen the complete type, controllers and both maps; callers get
        // back the "component" proxy read at the start.
        return proxyForCompCtrl;
    }

}

/*
 * Gives one intent handler to the interceptor of each of the component's server interfaces, taking
 * the interface types from the component's type and the interface objects from its interface map.
 * initFcController must run before addFcIntentHandler, since it sets the component that the loop
 * reads.
 */
package juliac.generated;

import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.ComponentInterface;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.ow2.frascati.tinfi.TinfiComponentInterceptor;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentController;

/**
 * Intent controller: adds a handler to the interceptors of the component's server functional
 * interfaces. The members of a collection share the handlers of its prototype.
 */
public class SCABasicIntentControllerImpl implements SCABasicIntentController, Controller {

    private ComponentImpl component;

    public void initFcController(InitializationContext ic) {
        // The component controller is found under the key "component" in the context's interfaces
        // map.
        component = (ComponentImpl) ic.interfaces.get("component");
    }

    public void addFcIntentHandler(IntentHandler handler) {
        for (InterfaceType type : ((ComponentType) component.type).getFcInterfaceTypes()) {
            // A collection type's entry is keyed with the COLLECTION prefix before its name, so
            // the lookup finds its prototype. A name with no entry yields null, which the
            // instanceof test below skips.
            Object itf = component.interfaces.get(
                (type.isFcCollectionItf() ? ComponentImpl.COLLECTION : "") + type.getFcItfName());
            // Client interfaces, and server interfaces whose implementation is not a Tinfi
            // interceptor, get no handler. Adding twice passes the handler to the interceptor
            // twice.
            if (!type.isFcClientItf() && itf instanceof ComponentInterface
                    && ((ComponentInterface) itf).getFcItfImpl() instanceof TinfiComponentInterceptor) {
                ((TinfiComponentInterceptor<?>) ((ComponentInterface) itf).getFcItfImpl()).addIntentHandler(handler);
            }
        }
    }
}

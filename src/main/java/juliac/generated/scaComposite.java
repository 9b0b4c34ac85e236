package juliac.generated;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;

/**
 * Membrane of a composite component, the superclass of the generated composite factories. The
 * context it hands out holds the control interfaces and their controllers; a factory adds its type,
 * its interceptors and its functional interfaces, then initializes every controller.
 */
public abstract class scaComposite {

    protected InitializationContext newFcInitializationContext(Object content)
            throws InstantiationException {
        return newFcInitializationContext(content, new ContentControllerImpl());
    }

    /**
     * Returns a context whose interfaces are the control interfaces, each implemented by its
     * controller, and whose controllers are these controllers. A primitive passes no content
     * controller.
     */
    @SuppressWarnings("unchecked")
    static InitializationContext newFcInitializationContext(Object content, Object contentController) {
        InitializationContext ic = new InitializationContext();
        ic.controllers = new ArrayList<Object>();
        ic.interfaces = new LinkedHashMap<String, Object>();
        ic.internalInterfaces = new LinkedHashMap<String, Object>();
        ic.content = content;
        Object[] controllers = {
            "component", new ComponentImpl(),
            "sca-component-controller", new ComponentContextImpl(),
            "binding-controller", new BindingControllerImpl(),
            "content-controller", contentController,
            "super-controller", new SuperControllerImpl(),
            "lifecycle-controller", new SCALifeCycleControllerImpl(),
            "name-controller", new NameControllerImpl(),
            "sca-intent-controller", new SCABasicIntentControllerImpl(),
            "sca-property-controller", new SCAPropertyControllerImpl() };
        for (int i = 0; i < controllers.length; i += 2) {
            if (controllers[i + 1] != null) {
                ic.interfaces.put(controllers[i], controllers[i + 1]);
                ic.controllers.add(controllers[i + 1]);
            }
        }
        return ic;
    }

    /** Initializes every controller of the context, the interceptors included. */
    protected void initFcController(InitializationContext ic) throws InstantiationException {
        for (Object controller : ic.controllers) {
            ((Controller) controller).initFcController(ic);
        }
    }
}

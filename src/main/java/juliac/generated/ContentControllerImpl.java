/*
 * Keeps a composite's list of sub-components and serves its internal interfaces from the maps held
 * by the shared ComponentImpl. Adding or removing a sub-component updates the list. When the
 * sub-component exposes a "super-controller" interface, it is also told that this composite's
 * component was added or removed.
 */
package juliac.generated;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;

/**
 * Content controller of a composite: its internal interfaces and its sub-components, which learn
 * their new parent through their super controller.
 */
public class ContentControllerImpl implements ContentController, Controller {

    /**
     * Copy-on-write lets getFcSubComponents copy the list while another thread adds or removes
     * entries. Duplicates are kept: adding twice lists the component twice, and a removal drops
     * only the first occurrence.
     */
    private final List<Component> subComponents = new CopyOnWriteArrayList<Component>();
    private ComponentImpl component;

    public void initFcController(InitializationContext ic) {
        component = (ComponentImpl) ic.interfaces.get("component");
    }

    public Object[] getFcInternalInterfaces() {
        // values leaves out the "/collection/" prototypes, so only concrete internal interfaces
        // are listed.
        return component.values(component.internalInterfaces);
    }

    public Object getFcInternalInterface(String name) throws NoSuchInterfaceException {
        // With internal set, the first request for a collection member's name creates both the
        // external and the internal clone.
        return component.getFcInterface(name, true);
    }

    public Component[] getFcSubComponents() {
        return subComponents.toArray(new Component[0]);
    }

    public void addFcSubComponent(Component subComponent) {
        subComponents.add(subComponent);
        SuperControllerNotifier sc = superController(subComponent);
        if (sc != null) {
            sc.addedToFc(component);
        }
    }

    public void removeFcSubComponent(Component subComponent) {
        subComponents.remove(subComponent);
        SuperControllerNotifier sc = superController(subComponent);
        if (sc != null) {
            sc.removedFromFc(component);
        }
    }

    /**
     * A sub-component without a super controller is still listed, but it is not notified.
     */
    private static SuperControllerNotifier superController(Component c) {
        try {
            return (SuperControllerNotifier) c.getFcInterface("super-controller");
        } catch (NoSuchInterfaceException e) {
            return null;
        }
    }
}

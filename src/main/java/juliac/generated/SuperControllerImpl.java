/*
 * Keeps the component's parents in a copy-on-write list, so getFcSuperComponents copies a stable
 * snapshot even while parents are being added or removed.
 */
package juliac.generated;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.objectweb.fractal.julia.control.content.SuperControllerNotifier;

/** Super controller: the parents of the component, the one added last first. */
public class SuperControllerImpl implements SuperControllerNotifier, Controller {

    private final List<Component> parents = new CopyOnWriteArrayList<Component>();

    public void initFcController(InitializationContext ic) {
    }

    public Component[] getFcSuperComponents() {
        return parents.toArray(new Component[0]);
    }

    public void addedToFc(Component parent) {
        // Inserting at index 0 puts the newest parent first; the same parent added twice is kept
        // twice.
        parents.add(0, parent);
    }

    public void removedFromFc(Component parent) {
        // Removes only the first equal entry; a parent that is not in the list leaves it
        // unchanged.
        parents.remove(parent);
    }
}

/*
 * Stores the component's name in one field that setFcName overwrites and getFcName returns; the
 * name stays null until the first set, and initFcController reads nothing from the context.
 */
package juliac.generated;

import org.objectweb.fractal.api.control.NameController;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;

/** Name controller. */
public class NameControllerImpl implements NameController, Controller {

    private String name;

    public void initFcController(InitializationContext ic) {
    }

    public String getFcName() {
        return name;
    }

    public void setFcName(String name) {
        this.name = name;
    }
}

package juliac.generated;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.ow2.frascati.tinfi.control.property.SCAPropertyController;

/**
 * Property controller: the values and types of the component's properties. A value also goes to
 * the content when it declares that property, and to the promoters registered under its name.
 */
public class SCAPropertyControllerImpl implements SCAPropertyController, Controller {

    final Map<String, Object> values = new HashMap<String, Object>();
    private final Map<String, Class<?>> types = new HashMap<String, Class<?>>();
    private final Map<String, List<SCAPropertyController>> promoters =
        new HashMap<String, List<SCAPropertyController>>();
    private ComponentContextImpl context;

    public void initFcController(InitializationContext ic) {
        context = (ComponentContextImpl) ic.interfaces.get("sca-component-controller");
    }

    public void setValue(String name, Object value) {
        values.put(name, value);
        context.setFcProperty(name, value);
        if (promoters.containsKey(name)) {
            for (SCAPropertyController promoter : promoters.get(name)) {
                promoter.setValue(name, value);
            }
        }
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void setType(String name, Class<?> type) {
        types.put(name, type);
    }

    /** The content's type of the property; without one, that of its first promoter that has one. */
    public Class<?> getDeclaredPropertyType(String name) {
        Class<?> type = context.getFcPropertyType(name);
        if (type == null && promoters.containsKey(name)) {
            for (SCAPropertyController promoter : promoters.get(name)) {
                type = type == null ? promoter.getDeclaredPropertyType(name) : type;
            }
        }
        return type;
    }

    public void setPromoter(String name, SCAPropertyController promoter) {
        if (!promoters.containsKey(name)) {
            promoters.put(name, new ArrayList<SCAPropertyController>());
        }
        promoters.get(name).add(promoter);
        if (values.containsKey(name)) {
            promoter.setValue(name, values.get(name));
        }
    }
}

package juliac.generated;

import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.julia.InitializationContext;

/**
 * Membrane of a primitive component: the composite's one without content controller. The content
 * given to the context is the content class, whose instance the component context creates.
 */
public abstract class scaPrimitive extends scaComposite {

    protected InitializationContext newFcInitializationContext(Object content)
            throws InstantiationException {
        return newFcInitializationContext(content, null);
    }
}

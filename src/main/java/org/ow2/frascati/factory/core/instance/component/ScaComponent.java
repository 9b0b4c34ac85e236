package org.ow2.frascati.factory.core.instance.component;

import org.eclipse.stp.sca.Component;
import org.eclipse.stp.sca.Composite;
import org.osoa.sca.annotations.Service;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;

/**
 * SCA service interface building Fractal components from the model.
 */
@Service
public interface ScaComponent {

    /**
     * @param component a component of a composite
     * @return the Fractal component
     */
    org.objectweb.fractal.api.Component create(Component component) throws NotSupportedException, InstantiationException;

    /**
     * @param composite a composite
     * @return the Fractal composite component
     */
    org.objectweb.fractal.api.Component create(Composite composite) throws NotSupportedException, InstantiationException;
}

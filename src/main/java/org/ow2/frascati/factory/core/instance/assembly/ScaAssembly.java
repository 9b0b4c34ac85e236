package org.ow2.frascati.factory.core.instance.assembly;

import org.eclipse.stp.sca.Composite;
import org.osoa.sca.annotations.Service;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;

/**
 * SCA service interface building a Fractal component from a parsed composite.
 */
@Service
public interface ScaAssembly {

    /**
     * @param composite the composite model
     * @return the Fractal composite component
     */
    org.objectweb.fractal.api.Component create(Composite composite) throws NotSupportedException, InstantiationException;
}

package org.ow2.frascati.factory.core.instance.intent;

import org.objectweb.fractal.api.Component;
import org.osoa.sca.annotations.Service;

/**
 * SCA service interface applying an intent to a component.
 */
@Service
public interface ScaIntent {

    /**
     * @param component the component the intent applies to
     * @param intent the name of the intent composite
     */
    void addIntent(Component component, String intent) throws IntentException;
}

/*
 * Declares a service that returns a Fractal Component for a given name and may throw
 * IntentException.
 */
package org.ow2.frascati.factory.core.instance.intent.api;

import org.objectweb.fractal.api.Component;
import org.osoa.sca.annotations.Service;
import org.ow2.frascati.factory.core.instance.intent.IntentException;

@Service
public interface Cache {
    public Component getFromCache(String name) throws IntentException;
}

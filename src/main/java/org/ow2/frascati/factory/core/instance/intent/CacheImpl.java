/*
 * Loads and starts each intent composite once per name and then keeps it in memory. On a miss, the
 * loader loads the composite, the domain adds it and it is started. The entry is stored only after
 * all three steps succeed, so a failure caches nothing and the next request tries again. A hit
 * returns the stored component without starting it again.
 */
package org.ow2.frascati.factory.core.instance.intent;

import java.util.HashMap;
import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.util.Fractal;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.dispatcher.Manager;
import org.ow2.frascati.factory.core.domain.api.CompositeDomain;
import org.ow2.frascati.factory.core.instance.intent.api.Cache;

/**
 * Loads each intent composite once: the first request loads it, adds it to the domain and
 * starts it; later ones get the same component.
 */
@Scope("COMPOSITE")
public class CacheImpl implements Cache {

    @Reference(name = "loader")
    protected Manager loader;

    @Reference(name = "domain-management")
    protected CompositeDomain domain;

    private Map<String, Component> intents = new HashMap<String, Component>();

    public Component getFromCache(String name) throws IntentException {
        Component intent = intents.get(name);
        if (intent == null) {
            try {
                intent = (Component) loader.loadComposite(name);
                domain.add(intent);
                Fractal.getLifeCycleController(intent).startFc();
            } catch (Exception e) {
                throw new IntentException("Intent '" + name + "' cannot be loaded", e);
            }
            intents.put(name, intent);
        }
        return intent;
    }
}

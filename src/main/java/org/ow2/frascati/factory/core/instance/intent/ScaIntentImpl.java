/*
 * Attaches an intent to a component. It gets the intent composite from the cache, which loads and
 * starts it on first use, then fetches the component's "sca-intent-controller" interface. It
 * registers with that controller the first server interface of the composite whose signature is
 * the IntentHandler class name.
 */
package org.ow2.frascati.factory.core.instance.intent;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.instance.intent.api.Cache;
import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentController;

/**
 * Applies intents: the IntentHandler service of the intent composite is added to the
 * component's intent controller, so that it runs around the component's service calls.
 */
@Scope("COMPOSITE")
public class ScaIntentImpl implements ScaIntent {

    @Reference(name = "cache")
    protected Cache cache;

    public void addIntent(Component component, String intent) throws IntentException {
        Component intentComposite = cache.getFromCache(intent);
        try {
            // A component without this controller interface throws NoSuchInterfaceException, which
            // the catch below turns into IntentException.
            SCABasicIntentController controller =
                (SCABasicIntentController) component.getFcInterface("sca-intent-controller");
            // Interface types are checked in the order the composite's type declares them and
            // client interfaces are skipped, so at most one handler is added per call.
            for (InterfaceType type : ((ComponentType) intentComposite.getFcType()).getFcInterfaceTypes()) {
                if (!type.isFcClientItf() && type.getFcItfSignature().equals(IntentHandler.class.getName())) {
                    controller.addFcIntentHandler((IntentHandler) intentComposite.getFcInterface(type.getFcItfName()));
                    return;
                }
            }
            // This is reached only when no server interface has the IntentHandler signature.
            throw new IntentException("Intent '" + intent + "' has no IntentHandler service");
        } catch (NoSuchInterfaceException e) {
            throw new IntentException("Intent '" + intent + "' cannot be applied", e);
        }
    }
}

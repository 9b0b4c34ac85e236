package org.ow2.frascati.tinfi.control.intent;

/**
 * Control interface "sca-intent-controller": adds intent handlers around the service calls of a
 * component.
 */
public interface SCABasicIntentController {

    /**
     * Adds a handler to every method of every intercepted functional interface of the component.
     * Handlers run in the order they were added.
     */
    void addFcIntentHandler(IntentHandler handler);
}

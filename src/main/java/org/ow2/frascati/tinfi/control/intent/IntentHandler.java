package org.ow2.frascati.tinfi.control.intent;

/**
 * Code run around the calls of a component's service methods. A handler calls
 * {@link IntentJoinPoint#proceed()} to hand the call on to the next handler or to the target.
 */
public interface IntentHandler {

    Object invoke(IntentJoinPoint ijp) throws Throwable;
}

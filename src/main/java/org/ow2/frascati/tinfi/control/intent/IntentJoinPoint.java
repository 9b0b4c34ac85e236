package org.ow2.frascati.tinfi.control.intent;

import java.lang.reflect.Method;

/**
 * What an intent handler sees of an intercepted call.
 */
public interface IntentJoinPoint {

    /** Hands the call on to the next handler, or to the target after the last one. */
    Object proceed() throws Throwable;

    Method getMethod();

    Object[] getArguments();
}

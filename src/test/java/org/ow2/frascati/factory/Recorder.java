/*
 * An intent handler for tests: each intercepted call first appends its method name to the shared
 * static list, then either throws the exception a test stored in failure or lets the call proceed.
 */
package org.ow2.frascati.factory;

import java.util.ArrayList;
import java.util.List;

import org.ow2.frascati.tinfi.control.intent.IntentHandler;
import org.ow2.frascati.tinfi.control.intent.IntentJoinPoint;

/** An intent handler that records each call, then proceeds, or throws what the test sets. */
public class Recorder implements IntentHandler {

    static final List<String> calls = new ArrayList<String>();
    /**
     * Static, so it is shared by every Recorder instance; while it is non-null, each call is still
     * recorded before the throw.
     */
    static RuntimeException failure;

    public Object invoke(IntentJoinPoint ijp) throws Throwable {
        calls.add(ijp.getMethod().getName());
        if (failure != null) {
            throw failure;
        }
        return ijp.proceed();
    }

    public static class Factory extends Primitives {
        public Factory() {
            super(Recorder.class, "handler:org.ow2.frascati.tinfi.control.intent.IntentHandler");
        }
    }
}

package org.ow2.frascati.tinfi;

/**
 * Unchecked exception thrown by the runtime and by the generated interceptors when a
 * checked exception cannot be rethrown as declared.
 */
public class TinfiRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TinfiRuntimeException(String msg) {
        super(msg);
    }

    public TinfiRuntimeException(Throwable cause) {
        super(cause);
    }

    public TinfiRuntimeException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

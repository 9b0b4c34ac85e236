package org.ow2.frascati.factory.core.instance.intent;

/**
 * Checked exception raised when an intent cannot be found or applied.
 */
public class IntentException extends Exception {

	private static final long serialVersionUID = 1L;

    /**
     * Constructs a new exception with the specified detail message.
     * @param msg
     */
    public IntentException(String msg) {
        super(msg);
    }

    /**
     * Constructs a new exception with a specific detail message and a cause.
     * @param msg
     * @param cause
     */
    public IntentException(String msg, Throwable cause) {
        super(msg, cause);
    }

}

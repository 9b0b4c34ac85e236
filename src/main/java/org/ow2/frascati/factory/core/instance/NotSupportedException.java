package org.ow2.frascati.factory.core.instance;

/**
 * Checked exception raised when a model element (interface, implementation, ...) has no plugin to handle it.
 */
public class NotSupportedException extends Exception {

	private static final long serialVersionUID = 1L;

    /**
     * Constructs a new exception with the specified detail message.
     * @param msg
     */
    public NotSupportedException(String msg) {
        super(msg);
    }

    /**
     * Constructs a new exception with a specific detail message and a cause.
     * @param msg
     * @param cause
     */
    public NotSupportedException(String msg, Throwable cause) {
        super(msg, cause);
    }

}

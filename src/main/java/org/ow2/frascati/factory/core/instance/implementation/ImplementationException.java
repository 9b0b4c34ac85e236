package org.ow2.frascati.factory.core.instance.implementation;

/**
 * Checked exception raised when a component implementation cannot be built.
 */
public class ImplementationException extends Exception {

	private static final long serialVersionUID = 1L;

    /**
     * Constructs a new exception with the specified detail message.
     * @param msg
     */
    public ImplementationException(String msg) {
        super(msg);
    }

    /**
     * Constructs a new exception with a specific detail message and a cause.
     * @param msg
     * @param cause
     */
    public ImplementationException(String msg, Throwable cause) {
        super(msg, cause);
    }

}

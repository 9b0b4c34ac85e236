package org.ow2.frascati.factory.core.instance.interfaces;

/**
 * Checked exception raised when an interface type cannot be built for a service or a reference.
 */
public class InterfaceException extends Exception {

	private static final long serialVersionUID = 1L;

    /**
     * Constructs a new exception with the specified detail message.
     * @param msg
     */
    public InterfaceException(String msg) {
        super(msg);
    }

    /**
     * Constructs a new exception with a specific detail message and a cause.
     * @param msg
     * @param cause
     */
    public InterfaceException(String msg, Throwable cause) {
        super(msg, cause);
    }

}

package org.ow2.frascati.factory;

/**
 * Unchecked exception raised when the factory itself cannot be set up.
 */
public class FactoryException extends RuntimeException {

	private static final long serialVersionUID = 1L;

    /**
     * Constructs a new exception with the specified detail message.
     * @param msg
     */
    public FactoryException(String msg) {
        super(msg);
    }

    /**
     * Constructs a new exception with a specific detail message and a cause.
     * @param msg
     * @param cause
     */
    public FactoryException(String msg, Throwable cause) {
        super(msg, cause);
    }

}

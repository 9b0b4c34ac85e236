package org.ow2.frascati.factory.core.instance;

/**
 * Checked exception raised when a type or a component cannot be instantiated from the model.
 */
public class InstantiationException extends Exception {

	private static final long serialVersionUID = 1L;

    /**
     * Constructs a new exception with the specified detail message.
     * @param msg
     */
    public InstantiationException(String msg) {
        super(msg);
    }

    /**
     * Constructs a new exception with a specific detail message and a cause.
     * @param msg
     * @param cause
     */
    public InstantiationException(String msg, Throwable cause) {
        super(msg, cause);
    }

}

package org.ow2.frascati.factory.core.instance.property;

/**
 * Checked exception raised when a property value cannot be set on a component.
 */
public class PropertyException extends Exception {

	private static final long serialVersionUID = 1L;

    /**
     * Constructs a new exception with the specified detail message.
     * @param msg
     */
    public PropertyException(String msg) {
        super(msg);
    }

    /**
     * Constructs a new exception with a specific detail message and a cause.
     * @param msg
     * @param cause
     */
    public PropertyException(String msg, Throwable cause) {
        super(msg, cause);
    }

}

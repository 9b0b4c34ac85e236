package org.ow2.frascati.factory.core.domain;

/**
 * Checked exception for CompositeDomain operations. Fractal controller exceptions are wrapped with
 * or without a message; the no-argument form leaves the message null.
 */
public class DomainException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
     * Constructs a new exception with <code>null</code> as its detail message. 
     */
    public DomainException() { }
    
    /**
     * Constructs a new exception with the specified detail message. 
     * @param msg
     */
    public DomainException(String msg) {
        super(msg);
    }
    
    /**
     * Constructs a new exception with a specific detail message and a cause.
     * @param msg
     * @param cause
     */
    public DomainException(String msg, Exception cause) {
        super(msg,cause);
    }
    
    /**
     * Constructs a new exception with a cause.
     * @param cause
     */
    public DomainException(Exception cause) {
        super(cause);
    }

}

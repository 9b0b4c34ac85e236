/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

/**
 * Raised when an interface cannot be exported or bound.
 */
public class BindingFactoryException extends Exception {

    private static final long serialVersionUID = 1L;

    public BindingFactoryException(String msg) {
        super(msg);
    }

    public BindingFactoryException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

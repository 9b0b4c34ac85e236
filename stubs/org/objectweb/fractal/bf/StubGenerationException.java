/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

/**
 * Raised when a plugin cannot build a stub.
 */
public class StubGenerationException extends BindingFactoryException {

    private static final long serialVersionUID = 1L;

    public StubGenerationException(String msg) {
        super(msg);
    }

    public StubGenerationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

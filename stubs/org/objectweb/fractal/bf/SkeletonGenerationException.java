/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

/**
 * Raised when a plugin cannot build a skeleton.
 */
public class SkeletonGenerationException extends BindingFactoryException {

    private static final long serialVersionUID = 1L;

    public SkeletonGenerationException(String msg) {
        super(msg);
    }

    public SkeletonGenerationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

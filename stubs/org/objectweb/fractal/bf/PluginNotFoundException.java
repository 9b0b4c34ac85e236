/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

/**
 * Raised when no plugin has the identifier asked for.
 */
public class PluginNotFoundException extends BindingFactoryException {

    private static final long serialVersionUID = 1L;

    public PluginNotFoundException(String msg) {
        super(msg);
    }

    public PluginNotFoundException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

/**
 * Class loader of the binding factory and its plugins.
 */
public class BindingFactoryClassLoader extends ClassLoader {

    public BindingFactoryClassLoader(ClassLoader parent) {
        super(parent);
    }
}

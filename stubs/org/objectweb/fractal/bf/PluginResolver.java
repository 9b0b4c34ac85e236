/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

/**
 * Finds the plugin of a binding technology.
 */
public interface PluginResolver {

    BindingFactoryPlugin<?, ?> resolvePlugin(String pluginId) throws PluginNotFoundException;
}

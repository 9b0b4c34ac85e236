/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

import java.util.ServiceLoader;

/**
 * Finds plugins on the class path of the thread's context class loader (META-INF/services).
 */
public class PluginResolverImpl implements PluginResolver {

    public BindingFactoryPlugin<?, ?> resolvePlugin(String pluginId) throws PluginNotFoundException {
        for (BindingFactoryPlugin<?, ?> plugin : ServiceLoader.load(BindingFactoryPlugin.class,
                Thread.currentThread().getContextClassLoader())) {
            if (pluginId.equals(plugin.getPluginIdentifier())) {
                return plugin;
            }
        }
        throw new PluginNotFoundException("No binding factory plugin for '" + pluginId + "'");
    }
}

/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

import java.util.Map;

import org.objectweb.fractal.api.Component;

/**
 * Exports server interfaces of components and binds client interfaces, through plugins chosen
 * by the hints.
 */
public interface BindingFactory {

    void bind(Component client, String itfName, Map<String, Object> hints) throws BindingFactoryException;

    void export(Component component, String itfName, Map<String, Object> hints) throws BindingFactoryException;

    void unexport(Component component, String itfName, Map<String, Object> hints) throws BindingFactoryException;

    void unbind(Component client, String itfName) throws BindingFactoryException;
}

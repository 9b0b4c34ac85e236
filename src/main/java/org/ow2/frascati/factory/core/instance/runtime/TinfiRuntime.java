/*
 * Implements RuntimeFactory by delegating to the type factory and generic factory of a Tinfi
 * bootstrap component created in the constructor, and rethrows their Fractal
 * InstantiationException as this package's InstantiationException with the cause kept.
 */
package org.ow2.frascati.factory.core.instance.runtime;

import java.util.logging.Logger;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.factory.GenericFactory;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.api.type.TypeFactory;
import org.objectweb.fractal.util.Fractal;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.FactoryException;
import org.ow2.frascati.factory.core.instance.util.AssemblyFactoryProvider;

/**
 * Tinfi-based implementation of the runtime factory.
 */
@Scope("COMPOSITE")
public class TinfiRuntime extends Loader implements RuntimeFactory {

    /** Tinfi config file **/
    protected static final String TINFI_CONFIG_FILE = "tinfi-bundled.cfg";

    /**
     * Used only to report the julia.config value at fine level.
     */
    Logger log =  Logger.getLogger(TinfiRuntime.class.getCanonicalName());
    /**
     * The bootstrap component that both factories below are taken from.
     */
    protected Component tinfi;

    /** Tinfi primitive factories **/
    protected GenericFactory gf;
    protected TypeFactory tf;

    public TinfiRuntime() {
        // This is a JVM-wide system property, set before the provider is created. Each new
        // TinfiRuntime overwrites it, and every other reader in the same JVM sees this value.
        System.setProperty("julia.config", TINFI_CONFIG_FILE);
        log.fine("julia.config is : " + System.getProperty("julia.config"));
        try {
           // If creating the provider or fetching either factory throws, the constructor fails
           // with FactoryException, so no instance exists with gf or tf unset.
           tinfi = (new AssemblyFactoryProvider()).newFcInstance();
           gf = Fractal.getGenericFactory(tinfi);
           // tf and gf come from the same bootstrap component, so types built by tf are the ones
           // passed to gf in newInstance.
           tf = Fractal.getTypeFactory(tinfi);
        } catch (Exception e) {
            throw new FactoryException("Error when initialyzing Tinfi provider", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InterfaceType createInterfaceType(String name, String signature,
            boolean isInternal, boolean isOptional, boolean isCollection) throws org.ow2.frascati.factory.core.instance.InstantiationException {
       try {
            // The name, signature and three flags are passed to createFcItfType in the order they
            // arrive.
            return tf.createFcItfType(name, signature, isInternal, isOptional, isCollection);
       } catch (org.objectweb.fractal.api.factory.InstantiationException e) {
           throw new org.ow2.frascati.factory.core.instance.InstantiationException("Error while creating component interface type", e);
       }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ComponentType createComponentType(InterfaceType[] ifts) throws org.ow2.frascati.factory.core.instance.InstantiationException {
       try {
            // The interface types are passed through unchanged; a failure becomes the package's
            // InstantiationException.
            return tf.createFcType(ifts);
       } catch (org.objectweb.fractal.api.factory.InstantiationException e) {
           throw new org.ow2.frascati.factory.core.instance.InstantiationException("Error while creating component type", e);
       }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Component newInstance(Type type, Object controllerDesc,
             Object contentDesc) throws org.ow2.frascati.factory.core.instance.InstantiationException {
       try {
            // The type and both descriptors go to the generic factory unchanged, with the same
            // exception translation as the type methods.
            return gf.newFcInstance(type, controllerDesc, contentDesc);
       } catch (org.objectweb.fractal.api.factory.InstantiationException e) {
           throw new org.ow2.frascati.factory.core.instance.InstantiationException("Error while creating component instance", e);
       }
    }

}

package org.ow2.frascati.factory.core.dispatcher;

import java.net.URL;

import org.objectweb.fractal.api.Component;
import org.osoa.sca.annotations.Service;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;

/**
 * SCA service interface of the factory: loads composites and contributions.
 */
@Service
public interface Manager {

    /**
     * Loads a composite with extra libraries (jars or folders) added to the class loader.
     *
     * @param resource the composite name
     * @param extensions the libraries needed by the composite
     * @return the new composite component
     */
    Component getComposite(String resource, URL[] extensions) throws NotSupportedException, InstantiationException;

    /**
     * Loads the deployable composites of a contribution archive.
     *
     * @param resource the contribution archive
     * @return the new composite components
     */
    Component[] getContribution(String resource) throws NotSupportedException, InstantiationException;

    /**
     * Loads a composite.
     *
     * @param resource the composite name
     * @return the new composite component
     */
    Object loadComposite(String resource) throws NotSupportedException, InstantiationException;

    /**
     * Adds libraries (jars or folders) to the factory's class loader.
     *
     * @param jarURLs the libraries
     * @return the class loader that now sees them
     */
    ClassLoader loadJars(URL[] jarURLs);
}

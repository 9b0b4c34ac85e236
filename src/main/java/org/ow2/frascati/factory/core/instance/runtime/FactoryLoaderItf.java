package org.ow2.frascati.factory.core.instance.runtime;

import java.net.URI;
import java.net.URL;

/**
 * Class loading and resource lookup of the factory.
 */
public interface FactoryLoaderItf {

	/**
	 * @return the class loader user classes are loaded through
	 */
	public ClassLoader getClassLoader();

	/**
	 * @param classLoader the class loader user classes are loaded through
	 */
	public void setClassLoader(ClassLoader classLoader);

	/**
	 * @return the class loader of the factory itself
	 */
	public ClassLoader getFactoryClassLoader();

	/**
	 * @param name a composite name, with or without the .composite suffix
	 * @return the composite file, found through the class loader or as a file, null otherwise
	 */
	public URI getCompositeResource(String name);

	/**
	 * Adds libraries (jars or folders) on top of the current class loader.
	 * @param urls the libraries
	 */
	public void loadLibraries(URL[] urls);
}

/*
 * Finds composite files and holds the class loader for user classes, which starts as the factory's
 * own loader and grows as libraries are added.
 */
package org.ow2.frascati.factory.core.instance.runtime;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Class loading and resource lookup of the factory.
 */
public class Loader implements FactoryLoaderItf {

	/** Class loader of the user classes, first the factory's own **/
	protected ClassLoader classLoader = getClass().getClassLoader();

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public ClassLoader getFactoryClassLoader() {
		return getClass().getClassLoader();
	}

	public URI getCompositeResource(String name) {
		// The suffixed name is tried first, so "hello" tries "hello.composite" and then "hello".
		// Both names go through the class loader before either is tried as a file.
		String[] names = new String[] { name + ".composite", name };
		for (String n : names) {
			URL url = classLoader.getResource(n);
			if (url != null) {
				return URI.create(url.toString());
			}
		}
		for (String n : names) {
			File file = new File(n);
			if (file.isFile()) {
				return file.toURI();
			}
		}
		return null;
	}

	public void loadLibraries(URL[] urls) {
		// Each call wraps the current loader as the parent, so libraries added earlier stay
		// visible; getFactoryClassLoader() is unaffected.
		classLoader = new URLClassLoader(urls, classLoader);
	}
}

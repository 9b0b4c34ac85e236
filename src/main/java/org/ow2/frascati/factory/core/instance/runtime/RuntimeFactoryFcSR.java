/*
 * Exposes a RuntimeFactory service through a service reference that is itself a RuntimeFactory, so
 * a caller holding the reference can call the factory methods on it directly. Each method asks the
 * superclass for the current target with getService, forwards its arguments unchanged, and returns
 * the target's result, letting any exception from the target propagate. No state is kept here
 * beyond what the superclass holds.
 */
package org.ow2.frascati.factory.core.instance.runtime;

import java.net.URI;
import java.net.URL;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/*
 * Service reference delegating each call of the RuntimeFactory interface
 * to the referenced service.
 */
@SuppressWarnings("serial")
public class RuntimeFactoryFcSR<B extends RuntimeFactory>
	extends ServiceReferenceImpl<B>
	implements RuntimeFactory
{
	public RuntimeFactoryFcSR(
		Class<B> businessInterface,
		B service)
	{
		// The business interface and the service go to ServiceReferenceImpl, from which every
		// method below retrieves its target.
		super(businessInterface, service);
	}

	@Override
	public Component newInstance(
		Type type,
		Object controllerDesc,
		Object contentDesc)
	throws InstantiationException
	{
		// The target is fetched on each call and never stored in a field, so each call goes to
		// whatever getService returns at that moment.
		B impl = getService();
		Component ret = impl.newInstance(type, controllerDesc, contentDesc);
		return ret;
	}

	@Override
	public ComponentType createComponentType(
		final InterfaceType[] itfTypes)
	throws InstantiationException
	{
		B impl = getService();
		ComponentType ret = impl.createComponentType(itfTypes);
		return ret;
	}

	@Override
	public InterfaceType createInterfaceType(
		final String name,
		final String signature,
		final boolean isFcClientItf,
		final boolean optional,
		final boolean multiplex)
	throws InstantiationException
	{
		B impl = getService();
		InterfaceType ret = impl.createInterfaceType(
			name, signature, isFcClientItf, optional, multiplex);
		return ret;
	}

	@Override
	public ClassLoader getClassLoader()
	{
		B impl = getService();
		ClassLoader ret = impl.getClassLoader();
		return ret;
	}

	@Override
	public void setClassLoader(
		final ClassLoader classLoader)
	{
		B impl = getService();
		// This method returns nothing, so the call is made only for its effect on the target.
		impl.setClassLoader(classLoader);
	}

	@Override
	public ClassLoader getFactoryClassLoader()
	{
		B impl = getService();
		ClassLoader ret = impl.getFactoryClassLoader();
		return ret;
	}

	@Override
	public URI getCompositeResource(
		final String name)
	{
		B impl = getService();
		URI ret = impl.getCompositeResource(name);
		return ret;
	}

	@Override
	public void loadLibraries(
		final URL[] urls)
	{
		B impl = getService();
		// The URL array reference is handed over as given; how an empty or null array is handled
		// is left to the target.
		impl.loadLibraries(urls);
	}
}

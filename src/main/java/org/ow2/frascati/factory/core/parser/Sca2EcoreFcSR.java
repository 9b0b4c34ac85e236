/*
 * Wraps a Sca2Ecore service in a service reference that itself implements Sca2Ecore. Each of the
 * two parse calls fetches the wrapped service with getService and forwards the URI unchanged. It
 * returns that service's result and lets any IOException propagate to the caller.
 */
package org.ow2.frascati.factory.core.parser;

import java.io.IOException;
import java.net.URI;

import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.ContributionType;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/**
 * Service reference for Sca2Ecore.
 */
public class Sca2EcoreFcSR<B extends Sca2Ecore>
	extends ServiceReferenceImpl<B>
	implements Sca2Ecore
{

	/**
	 * Constructor.
	 */
	public Sca2EcoreFcSR(Class<B> businessInterface, B service)
	{
		super(businessInterface, service);
	}

	/**
	 * Implements Sca2Ecore.parseComposite(uri).
	 */
	public Composite parseComposite(URI uri)
		throws IOException
	{
		B impl = getService();
		Composite ret = impl.parseComposite(uri);
		return ret;
	}

	/**
	 * Implements Sca2Ecore.parseContribution(uri).
	 */
	public ContributionType parseContribution(URI uri)
		throws IOException
	{
		B impl = getService();
		ContributionType ret = impl.parseContribution(uri);
		return ret;
	}

}

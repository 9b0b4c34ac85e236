package org.ow2.frascati.factory.core.parser;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.ContributionType;
import org.eclipse.stp.sca.ScaPackage;
import org.eclipse.stp.sca.domainmodel.frascati.FrascatiPackage;

/**
 * Parse SCA composite and contribution files with EMF
 * 
 * 
 */
public class Sca2EcoreImpl implements Sca2Ecore {

	/** The contribution file in an archive */
	public static final String CONTRIBUTION = "META-INF/sca-contribution.xml";

	static {
		// Register the model packages before any load resolves their namespaces
		ScaPackage.eINSTANCE.getName();
		FrascatiPackage.eINSTANCE.getName();
	}

	public Composite parseComposite(URI uri) throws IOException {
		return load(uri.toString(), Composite.class);
	}

	public ContributionType parseContribution(URI uri) throws IOException {
		String location;
		if ("file".equals(uri.getScheme()) && new File(uri).isDirectory()) {
			location = new File(new File(uri), CONTRIBUTION).toURI().toString();
		} else {
			location = "archive:" + uri + "!/" + CONTRIBUTION;
		}
		return load(location, ContributionType.class);
	}

	/**
	 * Load a file in its own resource set
	 * @param location
	 * @param rootType the expected type of the root element
	 * @return the root element
	 * @throws IOException when the file is missing, malformed or of another root element
	 */
	private <T> T load(String location, Class<T> rootType) throws IOException {
		ResourceSet resourceSet = new ResourceSetImpl();
		XMLResource resource = new XMLResourceImpl(org.eclipse.emf.common.util.URI.createURI(location));
		// Default options serve later saves too (a property's content is read that way)
		resource.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		resource.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		resource.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		resourceSet.getResources().add(resource);
		resource.load(null);
		// The document root keeps the document's prefixes; the root element is its child
		for (EObject object : resource.getContents().get(0).eContents()) {
			if (rootType.isInstance(object)) {
				return rootType.cast(object);
			}
		}
		throw new IOException("No " + rootType.getSimpleName() + " in " + location);
	}
}

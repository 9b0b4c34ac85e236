package org.ow2.frascati.factory.core.parser;

import java.io.IOException;
import java.net.URI;

import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.ContributionType;
import org.osoa.sca.annotations.Service;

/**
 * Parse SCA files into their EMF model
 * 
 * 
 */
@Service
public interface Sca2Ecore {

	/**
	 * Parse a composite file
	 * @param uri the composite file
	 * @return the composite
	 * @throws IOException when the file is missing or malformed
	 */
	public Composite parseComposite(URI uri) throws IOException;

	/**
	 * Parse the META-INF/sca-contribution.xml of a contribution archive
	 * @param uri the archive (zip or jar) or folder
	 * @return the contribution
	 * @throws IOException when the file is missing or malformed
	 */
	public ContributionType parseContribution(URI uri) throws IOException;
}

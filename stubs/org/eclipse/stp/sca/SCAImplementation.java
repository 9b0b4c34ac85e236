// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import javax.xml.namespace.QName;

import org.eclipse.stp.sca.impl.EcoreBuilder;

/** Element implementation.composite. */
public interface SCAImplementation extends Implementation {
	default QName getName() { return EcoreBuilder.get(this, "name"); }
}

// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import org.eclipse.stp.sca.impl.EcoreBuilder;

/** A composite's service. */
public interface Service extends BaseService {
	/** The promoted "Component/service". */
	default String getPromote() { return EcoreBuilder.get(this, "promote"); }
}

// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import org.eclipse.stp.sca.impl.EcoreBuilder;

/** A component's reference. */
public interface ComponentReference extends BaseReference {
	/** The targets, a space-separated list of "Component/service" or "Component". */
	default String getTarget() { return EcoreBuilder.get(this, "target"); }
}

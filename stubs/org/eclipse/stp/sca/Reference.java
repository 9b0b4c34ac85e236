// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import org.eclipse.stp.sca.impl.EcoreBuilder;

/** A composite's reference. */
public interface Reference extends BaseReference {
	/** The promoted references, a space-separated "Component/reference" list. */
	default String getPromote() { return EcoreBuilder.get(this, "promote"); }
}

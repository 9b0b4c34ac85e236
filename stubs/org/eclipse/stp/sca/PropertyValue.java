// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import org.eclipse.stp.sca.impl.EcoreBuilder;

/** A component's property value. */
public interface PropertyValue extends SCAPropertyBase {
	/** The promoting property of the parent, as "$name". */
	default String getSource() { return EcoreBuilder.get(this, "source"); }
}

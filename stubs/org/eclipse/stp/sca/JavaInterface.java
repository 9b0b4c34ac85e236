// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import org.eclipse.stp.sca.impl.EcoreBuilder;

/** Element interface.java; its container is its service or reference. */
public interface JavaInterface extends Interface {
	default String getInterface() { return EcoreBuilder.get(this, "interface"); }
}

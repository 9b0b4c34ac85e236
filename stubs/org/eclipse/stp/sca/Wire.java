// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.impl.EcoreBuilder;

public interface Wire extends EObject {
	default String getSource() { return EcoreBuilder.get(this, "source"); }
	default String getTarget() { return EcoreBuilder.get(this, "target"); }
}

// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca.domainmodel.frascati;

import org.eclipse.stp.sca.Implementation;
import org.eclipse.stp.sca.impl.EcoreBuilder;

/** Element implementation.fractal: a Fractal factory class or Fractal ADL definition. */
public interface FractalImplementation extends Implementation {
	default String getDefinition() { return EcoreBuilder.get(this, "definition"); }
}

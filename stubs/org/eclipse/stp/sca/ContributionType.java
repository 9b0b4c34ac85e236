// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.impl.EcoreBuilder;

/** Root of META-INF/sca-contribution.xml (element contribution). */
public interface ContributionType extends EObject {
	default List<DeployableType> getDeployable() { return EcoreBuilder.get(this, "deployable"); }
}

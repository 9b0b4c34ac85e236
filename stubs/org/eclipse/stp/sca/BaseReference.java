// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.impl.EcoreBuilder;

public interface BaseReference extends EObject {
	default String getName() { return EcoreBuilder.get(this, "name"); }
	default Interface getInterface() { return EcoreBuilder.get(this, "interface"); }
	/** null without the attribute. */
	default Multiplicity getMultiplicity() {
		EEnumLiteral literal = EcoreBuilder.get(this, "multiplicity");
		return eIsSet(eClass().getEStructuralFeature("multiplicity")) ? Multiplicity.get(literal.getLiteral()) : null;
	}
}

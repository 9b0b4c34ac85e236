// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.impl.EcoreBuilder;

public interface DeployableType extends EObject {
	default QName getComposite() { return EcoreBuilder.get(this, "composite"); }
}

// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.impl.EcoreBuilder;

/** A property; its value is its mixed content (text, or an element). */
public interface SCAPropertyBase extends EObject {
	default String getName() { return EcoreBuilder.get(this, "name"); }
	default QName getType() { return EcoreBuilder.get(this, "type"); }
	default QName getElement() { return EcoreBuilder.get(this, "element"); }
}

// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import java.util.List;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.impl.EcoreBuilder;

public interface Component extends EObject {
	default String getName() { return EcoreBuilder.get(this, "name"); }
	default Implementation getImplementation() { return EcoreBuilder.get(this, "implementation"); }
	default List<ComponentService> getService() { return EcoreBuilder.get(this, "service"); }
	default List<ComponentReference> getReference() { return EcoreBuilder.get(this, "reference"); }
	default List<PropertyValue> getProperty() { return EcoreBuilder.get(this, "property"); }
	/** The required intents (attribute requires). */
	default List<QName> getRequires() { return EcoreBuilder.get(this, "requires"); }
}

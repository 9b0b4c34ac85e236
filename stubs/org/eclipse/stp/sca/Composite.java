// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.stp.sca.impl.EcoreBuilder;

public interface Composite extends EObject {
	default String getName() { return EcoreBuilder.get(this, "name"); }
	default String getTargetNamespace() { return EcoreBuilder.get(this, "targetNamespace"); }
	default List<Component> getComponent() { return EcoreBuilder.get(this, "component"); }
	default List<Service> getService() { return EcoreBuilder.get(this, "service"); }
	default List<Reference> getReference() { return EcoreBuilder.get(this, "reference"); }
	default List<Wire> getWire() { return EcoreBuilder.get(this, "wire"); }
	default List<Property> getProperty() { return EcoreBuilder.get(this, "property"); }
}

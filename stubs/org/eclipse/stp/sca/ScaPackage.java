// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central): the SCA 1.0
// assembly package, built in Java with its extended metadata, for the parts the factory reads.
package org.eclipse.stp.sca;

import static org.eclipse.stp.sca.impl.EcoreBuilder.attr;
import static org.eclipse.stp.sca.impl.EcoreBuilder.cls;
import static org.eclipse.stp.sca.impl.EcoreBuilder.elem;
import static org.eclipse.stp.sca.impl.EcoreBuilder.global;
import static org.eclipse.stp.sca.impl.EcoreBuilder.mixed;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;
import org.eclipse.stp.sca.impl.EcoreBuilder;
import org.eclipse.stp.sca.impl.ScaFactoryImpl;

/**
 * Here a final class whose eINSTANCE is a plain EPackage built when the class loads; in the
 * EMF-generated model, ScaPackage is an interface that extends EPackage.
 */
public final class ScaPackage {

	public static final String eNS_URI = "http://www.osoa.org/xmlns/sca/1.0";

	/** The package, registered in the global EPackage registry. */
	public static final EPackage eINSTANCE = build();

	/**
	 * Holds only three classes, whereas EMF-generated Literals hold a constant for every
	 * classifier and feature.
	 */
	public interface Literals {
		EClass SCA_IMPLEMENTATION = (EClass) eINSTANCE.getEClassifier("SCAImplementation");
		EClass JAVA_INTERFACE = (EClass) eINSTANCE.getEClassifier("JavaInterface");
		EClass INTERFACE = (EClass) eINSTANCE.getEClassifier("Interface");
	}

	private ScaPackage() {
	}

	private static EPackage build() {
		EPackage p = EcoreBuilder.pkg("sca", eNS_URI, new ScaFactoryImpl());
		EDataType string = EcorePackage.Literals.ESTRING;
		EDataType qname = XMLTypePackage.Literals.QNAME;

		EClass implementation = cls(p, "Implementation", true);
		EClass scaImplementation = cls(p, "SCAImplementation", false, implementation);
		attr(scaImplementation, "name", qname, false);

		EClass itf = cls(p, "Interface", true);
		EClass javaInterface = cls(p, "JavaInterface", false, itf);
		attr(javaInterface, "interface", string, false);

		EEnum multiplicity = EcoreFactory.eINSTANCE.createEEnum();
		multiplicity.setName("Multiplicity");
		for (Multiplicity m : Multiplicity.values()) {
			EEnumLiteral l = EcoreFactory.eINSTANCE.createEEnumLiteral();
			l.setName(m.name());
			l.setLiteral(m.getLiteral());
			l.setValue(m.ordinal());
			multiplicity.getELiterals().add(l);
		}
		p.getEClassifiers().add(multiplicity);

		EClass baseService = cls(p, "BaseService", true);
		attr(baseService, "name", string, false);
		elem(baseService, "interface", itf, false);
		EClass service = cls(p, "Service", false, baseService);
		attr(service, "promote", string, false);
		EClass componentService = cls(p, "ComponentService", false, baseService);

		EClass baseReference = cls(p, "BaseReference", true);
		attr(baseReference, "name", string, false);
		elem(baseReference, "interface", itf, false);
		// unsettable, so that a reference without the attribute reads null
		EAttribute m = attr(baseReference, "multiplicity", multiplicity, false);
		m.setUnsettable(true);
		EClass reference = cls(p, "Reference", false, baseReference);
		attr(reference, "promote", string, false);
		EClass componentReference = cls(p, "ComponentReference", false, baseReference);
		attr(componentReference, "target", string, false);

		EClass propertyBase = cls(p, "SCAPropertyBase", true);
		mixed(propertyBase);
		EcoreBuilder.mixedFeatures(propertyBase, true);
		attr(propertyBase, "name", string, false);
		attr(propertyBase, "type", qname, false);
		attr(propertyBase, "element", qname, false);
		EClass property = cls(p, "Property", false, propertyBase);
		mixed(property);
		EClass propertyValue = cls(p, "PropertyValue", false, propertyBase);
		mixed(propertyValue);
		attr(propertyValue, "source", string, false);

		EClass component = cls(p, "Component", false);
		attr(component, "name", string, false);
		attr(component, "requires", qname, true);
		elem(component, "implementation", implementation, false);
		elem(component, "service", componentService, true);
		elem(component, "reference", componentReference, true);
		elem(component, "property", propertyValue, true);

		EClass wire = cls(p, "Wire", false);
		attr(wire, "source", string, false);
		attr(wire, "target", string, false);

		EClass composite = cls(p, "Composite", false);
		attr(composite, "name", string, false);
		attr(composite, "targetNamespace", string, false);
		elem(composite, "service", service, true);
		elem(composite, "component", component, true);
		elem(composite, "reference", reference, true);
		elem(composite, "wire", wire, true);
		elem(composite, "property", property, true);

		EClass deployable = cls(p, "DeployableType", false);
		attr(deployable, "composite", qname, false);
		EClass contribution = cls(p, "ContributionType", false);
		elem(contribution, "deployable", deployable, true);

		EClass root = EcoreBuilder.docRoot(p);
		global(root, "composite", composite, null);
		global(root, "contribution", contribution, null);
		global(root, "implementation", implementation, null);
		global(root, "implementation.composite", scaImplementation, "implementation");
		global(root, "interface", itf, null);
		global(root, "interface.java", javaInterface, "interface");
		return p;
	}
}

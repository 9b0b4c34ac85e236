// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central): helpers that
// build the model's EPackages in Java, with their extended metadata as annotations.
package org.eclipse.stp.sca.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.ExtendedMetaData;

public final class EcoreBuilder {

	private static final EcoreFactory F = EcoreFactory.eINSTANCE;

	private EcoreBuilder() {
	}

	/** A package in the global registry, where extended metadata looks namespaces up. */
	public static EPackage pkg(String name, String nsURI, EFactory factory) {
		EPackage p = F.createEPackage();
		p.setName(name);
		p.setNsPrefix(name);
		p.setNsURI(nsURI);
		p.setEFactoryInstance(factory);
		EPackage.Registry.INSTANCE.put(nsURI, p);
		return p;
	}

	public static EClass cls(EPackage p, String name, boolean isAbstract, EClass... supers) {
		EClass c = F.createEClass();
		c.setName(name);
		c.setAbstract(isAbstract);
		for (EClass s : supers) {
			c.getESuperTypes().add(s);
		}
		p.getEClassifiers().add(c);
		note(c, "name", name);
		return c;
	}

	/** An XML attribute (unqualified); a many attribute reads a space-separated list. */
	public static EAttribute attr(EClass c, String name, EClassifier type, boolean many) {
		EAttribute a = F.createEAttribute();
		a.setName(name);
		a.setEType(type);
		a.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(a);
		note(a, "kind", "attribute", "name", name);
		return a;
	}

	/** A contained child element in the package's own namespace. */
	public static EReference elem(EClass c, String name, EClass type, boolean many) {
		EReference r = F.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(true);
		r.setUpperBound(many ? -1 : 1);
		c.getEStructuralFeatures().add(r);
		note(r, "kind", "element", "name", name, "namespace", "##targetNamespace");
		return r;
	}

	/** Mixed content: kind=mixed is not inherited, so each mixed class says it. */
	public static void mixed(EClass c) {
		note(c, "kind", "mixed");
	}

	/** The "mixed" feature map keeping text and elements in order, and the "any" wildcard in it. */
	public static void mixedFeatures(EClass c, boolean any) {
		note(attr(c, "mixed", EcorePackage.Literals.EFEATURE_MAP_ENTRY, true),
				"kind", "elementWildcard", "name", ":mixed");
		if (any) {
			EAttribute a = attr(c, "any", EcorePackage.Literals.EFEATURE_MAP_ENTRY, true);
			a.setTransient(true);
			a.setVolatile(true);
			a.setDerived(true);
			note(a, "kind", "elementWildcard", "wildcards", "##any", "name", ":1",
					"processing", "lax", "group", "#:mixed");
		}
	}

	/** The document root: the global elements of the namespace, and its prefixes. */
	public static EClass docRoot(EPackage p) {
		EClass root = cls(p, "DocumentRoot", false);
		note(root, "name", "");
		mixed(root);
		mixedFeatures(root, false);
		map(root, "xMLNSPrefixMap", "xmlns:prefix");
		map(root, "xSISchemaLocation", "xsi:schemaLocation");
		return root;
	}

	private static void map(EClass root, String name, String xmlName) {
		EReference r = F.createEReference();
		r.setName(name);
		r.setEType(EcorePackage.Literals.ESTRING_TO_STRING_MAP_ENTRY);
		r.setContainment(true);
		r.setTransient(true);
		r.setUpperBound(-1);
		root.getEStructuralFeatures().add(r);
		note(r, "kind", "attribute", "name", xmlName);
	}

	/** A global element; affiliation names its substitution group head (or null). */
	public static EReference global(EClass root, String name, EClass type, String affiliation) {
		EReference r = elem(root, name, type, false);
		r.setTransient(true);
		if (affiliation != null) {
			note(r, "affiliation", affiliation);
		}
		return r;
	}

	private static void note(EModelElement e, String... keyValues) {
		if (e.getEAnnotation(ExtendedMetaData.ANNOTATION_URI) == null) {
			e.getEAnnotations().add(F.createEAnnotation());
			e.getEAnnotations().get(e.getEAnnotations().size() - 1).setSource(ExtendedMetaData.ANNOTATION_URI);
		}
		for (int i = 0; i < keyValues.length; i += 2) {
			e.getEAnnotation(ExtendedMetaData.ANNOTATION_URI).getDetails().put(keyValues[i], keyValues[i + 1]);
		}
	}

	/** Reads the feature of that name (used by the model interfaces' getters). */
	@SuppressWarnings("unchecked")
	public static <T> T get(EObject o, String feature) {
		return (T) o.eGet(o.eClass().getEStructuralFeature(feature));
	}
}

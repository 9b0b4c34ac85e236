// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central): the package of
// implementation.fractal, in its own XML namespace.
package org.eclipse.stp.sca.domainmodel.frascati;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.stp.sca.ScaPackage;
import org.eclipse.stp.sca.impl.EcoreBuilder;

public final class FrascatiPackage {

	/**
	 * The XML namespace of implementation.fractal, chosen for this stand-in:
	 * {@value}.
	 */
	public static final String eNS_URI = "http://fractal.objectweb.org/xmlns/sca/1.0";

	/** The package, registered in the global EPackage registry. */
	public static final EPackage eINSTANCE = build();

	public interface Literals {
		EClass FRACTAL_IMPLEMENTATION = (EClass) eINSTANCE.getEClassifier("FractalImplementation");
	}

	private FrascatiPackage() {
	}

	private static EPackage build() {
		EPackage p = EcoreBuilder.pkg("fractal", eNS_URI, new EFactoryImpl() {
			@Override
			public EObject create(EClass c) {
				return "FractalImplementation".equals(c.getName()) ? new FractalImplementationImpl(c) : super.create(c);
			}
		});
		EClass implementation = (EClass) ScaPackage.eINSTANCE.getEClassifier("Implementation");
		EClass fractal = EcoreBuilder.cls(p, "FractalImplementation", false, implementation);
		EcoreBuilder.attr(fractal, "definition", EcorePackage.Literals.ESTRING, false);
		EcoreBuilder.global(EcoreBuilder.docRoot(p), "implementation.fractal", fractal,
				ScaPackage.eNS_URI + "#implementation");
		return p;
	}

	static class FractalImplementationImpl extends DynamicEObjectImpl implements FractalImplementation {
		FractalImplementationImpl(EClass c) { super(c); }
	}
}

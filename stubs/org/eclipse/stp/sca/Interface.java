// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EObject;

/** Base of the interface.* elements (substitution group "interface"). */
public interface Interface extends EObject {
}

// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

import org.eclipse.emf.ecore.EObject;

/** Base of the implementation.* elements (substitution group "implementation"). */
public interface Implementation extends EObject {
}

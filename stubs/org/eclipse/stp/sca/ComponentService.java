// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

/** A component's service. */
public interface ComponentService extends BaseService {
}

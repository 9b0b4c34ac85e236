// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

/** A composite's property declaration; its content is the default value. */
public interface Property extends SCAPropertyBase {
}

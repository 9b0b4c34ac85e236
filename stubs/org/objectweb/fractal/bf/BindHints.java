/*
 * Stand-in replacing the Fractal binding factory's API (org.objectweb.fractal.bf), which
 * Maven Central does not serve: only the members this project calls.
 */
package org.objectweb.fractal.bf;

/**
 * Marker of the bind hints of a plugin.
 */
public interface BindHints {
}

// Stand-in replacing Eclipse STP's SCA EMF model (not served by Maven Central).
package org.eclipse.stp.sca;

/** The multiplicity of a reference. */
public enum Multiplicity {
	ZERO_ONE("0..1"), ONE_ONE("1..1"), ZERO_N("0..n"), ONE_N("1..n");

	private final String literal;

	Multiplicity(String literal) {
		this.literal = literal;
	}

	public String getLiteral() {
		return literal;
	}

	/** The constant of that literal, or null. */
	public static Multiplicity get(String literal) {
		for (Multiplicity m : values()) {
			if (m.literal.equals(literal)) {
				return m;
			}
		}
		return null;
	}
}

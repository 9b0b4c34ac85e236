package org.ow2.frascati.factory.core.instance.interfaces;

/**
 * Reads the SCA multiplicity literals ("0..1", "1..1", "0..n", "1..n") of a reference.
 */
public class ScaMultiplicity {

	/**
	 * @return true when the reference is optional ("0..1", "0..n")
	 */
	public static boolean getContingency(String literal) {
		return "0..1".equals(literal) || "0..n".equals(literal);
	}

	/**
	 * @return true when the reference is a collection ("0..n", "1..n")
	 */
	public static boolean getCardinality(String literal) {
		return "0..n".equals(literal) || "1..n".equals(literal);
	}
}

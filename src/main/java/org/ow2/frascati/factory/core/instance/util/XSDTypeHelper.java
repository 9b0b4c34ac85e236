package org.ow2.frascati.factory.core.instance.util;

import java.math.BigDecimal;

import javax.xml.namespace.QName;

/**
 * Java values of the XML Schema built-in simple types.
 */
public class XSDTypeHelper {

	public static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

	/**
	 * @param type an XSD type, such as xsd:int
	 * @param text the lexical value
	 * @return the Java value of the text, the text itself for string and unknown types
	 */
	public static Object getObject(QName type, String text) {
		if (!XSD_NS.equals(type.getNamespaceURI())) {
			return text;
		}
		String t = type.getLocalPart();
		String v = text.trim();
		if ("boolean".equals(t)) return Boolean.valueOf("true".equals(v) || "1".equals(v));
		if ("int".equals(t) || "integer".equals(t)) return Integer.valueOf(v);
		if ("long".equals(t)) return Long.valueOf(v);
		if ("short".equals(t)) return Short.valueOf(v);
		if ("byte".equals(t)) return Byte.valueOf(v);
		if ("float".equals(t)) return Float.valueOf(v);
		if ("double".equals(t)) return Double.valueOf(v);
		if ("decimal".equals(t)) return new BigDecimal(v);
		return text;
	}
}

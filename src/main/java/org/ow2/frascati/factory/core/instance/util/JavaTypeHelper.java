package org.ow2.frascati.factory.core.instance.util;

/**
 * Java values of the primitive types, their wrappers and String.
 */
public class JavaTypeHelper {

	/**
	 * @param type the declared Java type
	 * @param text the value as text
	 * @return the value of the text for that type, null for other types
	 */
	public static Object getObject(Class<?> type, String text) {
		if (type == String.class) return text;
		String v = text.trim();
		if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(v);
		if (type == int.class || type == Integer.class) return Integer.valueOf(v);
		if (type == long.class || type == Long.class) return Long.valueOf(v);
		if (type == short.class || type == Short.class) return Short.valueOf(v);
		if (type == byte.class || type == Byte.class) return Byte.valueOf(v);
		if (type == float.class || type == Float.class) return Float.valueOf(v);
		if (type == double.class || type == Double.class) return Double.valueOf(v);
		if (type == char.class || type == Character.class) return Character.valueOf(text.charAt(0));
		return null;
	}
}

/*
 * Builds an SCA primitive Fractal component from a content class and a list of interface specs,
 * either directly through build or as a Fractal factory named by implementation.fractal. The
 * protected constructor fixes the content class and specs. Each newFcInstance call runs build
 * again, so each call returns a new component. Any failure is rethrown as a Fractal
 * InstantiationException that carries only the failure's toString text.
 */
package org.ow2.frascati.factory;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.api.type.TypeFactory;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.instance.util.AssemblyFactoryProvider;

/**
 * A Fractal factory class, named by implementation.fractal, that builds an SCA primitive of its
 * content class. An interface is "name:signature", a client one "-name:signature", a client
 * collection "-name*:signature".
 */
public class Primitives implements org.objectweb.fractal.api.factory.Factory {

    private final Class<?> content;
    private final String[] interfaces;

    protected Primitives(Class<?> content, String... interfaces) {
        this.content = content;
        this.interfaces = interfaces;
    }

    public static Component build(Class<?> content, String... interfaces) throws Exception {
        // A new bootstrap component per call supplies the type factory and the generic factory.
        Component bootstrap = new AssemblyFactoryProvider().newFcInstance();
        TypeFactory tf = Fractal.getTypeFactory(bootstrap);
        InterfaceType[] types = new InterfaceType[interfaces.length];
        for (int i = 0; i < types.length; i++) {
            // Example: "-outs*:java.util.function.Consumer" loses "-" and "*", then splits into
            // name "outs" and the signature. The original text decides client (leading "-") and
            // collection (contains "*"). The optional flag is always false.
            String[] itf = interfaces[i].replaceAll("[-*]", "").split(":");
            types[i] = tf.createFcItfType(itf[0], itf[1], interfaces[i].startsWith("-"), false, interfaces[i].contains("*"));
        }
        // Uses the "scaPrimitive" controller description with the content class name as content.
        return Fractal.getGenericFactory(bootstrap).newFcInstance(tf.createFcType(types), "scaPrimitive", content.getName());
    }

    public Type getFcInstanceType() {
        return null;
    }

    public Object getFcControllerDesc() {
        return "scaPrimitive";
    }

    public Object getFcContentDesc() {
        return content.getName();
    }

    public Component newFcInstance() throws org.objectweb.fractal.api.factory.InstantiationException {
        try {
            return build(content, interfaces);
        } catch (Exception e) {
            throw new org.objectweb.fractal.api.factory.InstantiationException(e.toString());
        }
    }
}

package org.ow2.frascati.factory;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.api.type.TypeFactory;
import org.objectweb.fractal.util.Fractal;
import org.osoa.sca.annotations.Property;
import org.ow2.frascati.factory.core.instance.util.AssemblyFactoryProvider;

/** A primitive's content with a declared Java property; its Factory builds it as an SCA primitive. */
public class PropertyHolder implements Runnable {

    static int seen;

    @Property
    protected int count;

    public void run() {
        seen = count;
    }

    public static class Factory implements org.objectweb.fractal.api.factory.Factory {
        public Type getFcInstanceType() {
            return null;
        }

        public Object getFcControllerDesc() {
            return "scaPrimitive";
        }

        public Object getFcContentDesc() {
            return PropertyHolder.class.getName();
        }

        public Component newFcInstance() throws org.objectweb.fractal.api.factory.InstantiationException {
            try {
                Component bootstrap = new AssemblyFactoryProvider().newFcInstance();
                TypeFactory tf = Fractal.getTypeFactory(bootstrap);
                Type type = tf.createFcType(new InterfaceType[] {tf.createFcItfType("run", "java.lang.Runnable", false, false, false)});
                return Fractal.getGenericFactory(bootstrap).newFcInstance(type, "scaPrimitive", getFcContentDesc());
            } catch (org.objectweb.fractal.api.NoSuchInterfaceException e) {
                throw new org.objectweb.fractal.api.factory.InstantiationException(e.getMessage());
            }
        }
    }
}

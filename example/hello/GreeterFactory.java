/*
 * Builds a greeter component on demand: newFcInstance asks the assembly factory provider for a
 * bootstrap component and uses its type factory to describe a server "run" interface typed
 * Runnable and a client "out" interface typed Consumer. It then passes that type, together with
 * this factory's own controller and content descriptions, to the bootstrap's generic factory. The
 * descriptions are read from this factory's getters, so they match what newFcInstance uses.
 */
package hello;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.factory.Factory;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.api.type.TypeFactory;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.instance.util.AssemblyFactoryProvider;

/**
 * A Fractal factory that builds an SCA primitive of GreeterImpl, whose content gets SCA
 * references and properties.
 */
public class GreeterFactory implements Factory {

    public Type getFcInstanceType() {
        return null;
    }

    public Object getFcControllerDesc() {
        // This class's loader comes with the "scaPrimitive" membrane name, so the loader must be
        // able to see GreeterImpl.
        return new Object[] {getClass().getClassLoader(), "scaPrimitive"};
    }

    public Object getFcContentDesc() {
        return GreeterImpl.class.getName();
    }

    public Component newFcInstance() throws InstantiationException {
        try {
            Component bootstrap = new AssemblyFactoryProvider().newFcInstance();
            TypeFactory tf = Fractal.getTypeFactory(bootstrap);
            // The three flags are client, optional and collection: "run" is a mandatory single
            // server interface, and "out" is a mandatory single client interface.
            Type type = tf.createFcType(new InterfaceType[] {
                tf.createFcItfType("run", "java.lang.Runnable", false, false, false),
                tf.createFcItfType("out", "java.util.function.Consumer", true, false, false)});
            return Fractal.getGenericFactory(bootstrap).newFcInstance(type, getFcControllerDesc(), getFcContentDesc());
        } catch (org.objectweb.fractal.api.NoSuchInterfaceException e) {
            // A bootstrap that lacks a type or generic factory interface becomes an
            // InstantiationException that carries only the message.
            throw new InstantiationException(e.getMessage());
        }
    }
}

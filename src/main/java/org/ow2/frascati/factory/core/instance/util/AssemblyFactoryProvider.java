package org.ow2.frascati.factory.core.instance.util;

import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Type;
import org.objectweb.fractal.api.factory.Factory;
import org.objectweb.fractal.api.factory.InstantiationException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.julia.factory.ChainedInstantiationException;
import org.objectweb.fractal.juliac.runtime.JuliacBootstrapComponentImpl;

import juliac.generated.DynamicFactory;

/**
 * Provides the bootstrap component of the assembly factory, with its "type-factory" and
 * "generic-factory" interfaces.
 */
public class AssemblyFactoryProvider implements Factory {

    public Type getFcInstanceType() {
        return newFcInstance().getFcType();
    }

    public Object getFcControllerDesc() {
        return null;
    }

    public Object getFcContentDesc() {
        return null;
    }

    public Component newFcInstance() {
        return new Bootstrap();
    }

    /**
     * Builds a component with the pre-generated factory class named after its type and descriptors
     * when that class exists, else with a membrane built at run time. A controller descriptor may be
     * <code>Object[] { ClassLoader, String }</code>; the classes load through that class loader,
     * else the thread's context class loader, else this one's.
     */
    static class Bootstrap extends JuliacBootstrapComponentImpl {

        public Component newFcInstance(Type type, Object controllerDesc, Object contentDesc)
                throws InstantiationException {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            if (controllerDesc instanceof Object[]) {
                loader = (ClassLoader) ((Object[]) controllerDesc)[0];
                controllerDesc = ((Object[]) controllerDesc)[1];
            }
            ComponentType componentType = checkType(type);
            String desc = checkControllerDesc(controllerDesc);
            try {
                loader.loadClass(getFactoryClassName(componentType, desc, contentDesc));
                return super.newFcInstance(type, new Object[] { loader, desc }, contentDesc);
            } catch (ClassNotFoundException e) {
                // No generated factory: the membrane is built at run time.
            }
            Class<?> content = null;
            if ("scaPrimitive".equals(desc)) {
                try {
                    content = loader.loadClass((String) contentDesc);
                } catch (ClassNotFoundException e) {
                    throw new ChainedInstantiationException(e, null, "Cannot load the content class " + contentDesc);
                }
            } else if (!"scaComposite".equals(desc)) {
                throw new InstantiationException("Unknown controller descriptor: " + desc);
            }
            return new DynamicFactory(componentType, content, loader).newFcInstance();
        }
    }
}

/*
 * Creates and wires a primitive's content lazily. The first getFcContent builds the instance
 * through its no-argument constructor, injects references from the bound client interfaces, sets
 * the properties the property controller already holds, then runs each @Init method. Later calls
 * return that same instance. bindingChanged and setFcProperty push later changes into an existing
 * content and do nothing before it exists. Members are found by reflection over the content class
 * and its superclasses on every call.
 */
package juliac.generated;

import java.lang.annotation.Annotation;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.julia.ComponentInterface;
import org.objectweb.fractal.julia.Controller;
import org.objectweb.fractal.julia.InitializationContext;
import org.osoa.sca.annotations.Init;
import org.osoa.sca.annotations.Property;
import org.osoa.sca.annotations.Reference;
import org.ow2.frascati.tinfi.TinfiRuntimeException;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;

/**
 * Component context of the composite scope: one content instance, created at the first call, with
 * its references and properties injected, then its <code>@Init</code> method called. A composite
 * has no content class, hence no content.
 */
public class ComponentContextImpl implements ReconfigurableComponentContext, Controller {

    private Class<?> contentClass;
    private Object content;
    private ComponentImpl component;
    private SCAPropertyControllerImpl properties;

    public void initFcController(InitializationContext ic) {
        // A composite's context gets no class here, so contentClass stays null and getFcContent
        // returns null.
        contentClass = ic.content instanceof Class ? (Class<?>) ic.content : null;
        component = (ComponentImpl) ic.interfaces.get("component");
        properties = (SCAPropertyControllerImpl) ic.interfaces.get("sca-property-controller");
    }

    public synchronized Object getFcContent() {
        // The null check, under this object's lock, means at most one instance is built even when
        // two first calls race.
        if (content == null && contentClass != null) {
            try {
                Constructor<?> constructor = contentClass.getDeclaredConstructor();
                // Lets a constructor that is not public still be used.
                constructor.setAccessible(true);
                content = constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw new TinfiRuntimeException("Cannot create the content of " + contentClass, e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new TinfiRuntimeException("Cannot create the content of " + contentClass, e);
            }
            // References and properties are both set before any @Init method runs, so an init
            // method sees its wiring and configuration.
            injectReferences();
            for (AccessibleObject member : members(Property.class)) {
                String name = name(member);
                // containsKey, not a null test: a stored null value is still set, while a property
                // with no stored value keeps the field's initial value.
                if (properties.values.containsKey(name)) {
                    set(member, properties.values.get(name));
                }
            }
            // The walk starts at the content class, so a subclass's @Init methods run before its
            // superclass's; within one class the order is that of getDeclaredMethods.
            for (Class<?> c = contentClass; c != null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Init.class)) {
                        // The content field is already assigned at this point, so if an init
                        // method throws, a later call returns the instance without running the
                        // init methods again.
                        invoke(m);
                    }
                }
            }
        }
        return content;
    }

    /** Injects the current bindings into the content, when it exists. */
    synchronized void bindingChanged() {
        if (content != null) {
            // BindingControllerImpl.bindFc calls this after each bind and unbind on a primitive,
            // so the fields follow the bindings.
            injectReferences();
        }
    }

    /** Injects a property value into the content, when it exists and declares that property. */
    synchronized void setFcProperty(String name, Object value) {
        // Before creation nothing is set here; getFcContent reads the property controller's values
        // map at that time instead.
        if (content != null) {
            for (AccessibleObject member : members(Property.class)) {
                // Every member with that name is set, so a field and a setter that share a
                // property name both receive the value.
                if (name.equals(name(member))) {
                    set(member, value);
                }
            }
        }
    }

    /** The type of the content's property of that name, null without one. */
    Class<?> getFcPropertyType(String name) {
        // Only the class is inspected, so this works before the content exists. With no content
        // class the list is empty and the method returns null. For a setter, the type is that of
        // its single parameter.
        for (AccessibleObject member : members(Property.class)) {
            if (name.equals(name(member))) {
                return member instanceof Field ? ((Field) member).getType()
                    : ((Method) member).getParameterTypes()[0];
            }
        }
        return null;
    }

    /**
     * Sets each reference from the bound out-interface of its name (null when unbound); a
     * collection reference gets the list of its bound members, in binding order.
     */
    private void injectReferences() {
        for (AccessibleObject member : members(Reference.class)) {
            String name = name(member);
            InterfaceType type;
            try {
                // A reference whose name is not in the component type, or that names a server
                // interface, is skipped, and its member is left untouched.
                type = ((ComponentType) component.type).getFcInterfaceType(name);
            } catch (NoSuchInterfaceException e) {
                continue;
            }
            if (!type.isFcClientItf()) {
                continue;
            }
            // Collects the out-interface objects themselves, not their impls, so the content's
            // calls go through the membrane.
            List<Object> bound = new ArrayList<Object>();
            synchronized (component) {
                for (Map.Entry<String, Object> e : component.interfaces.entrySet()) {
                    // For a collection, every key starting with the name matches, e.g. "out"
                    // matches "out1" and "out2", but "/collection/out" does not. Unbound members
                    // are left out. The order is the map's iteration order, and bindFc moves a
                    // newly bound member to the end of it. A single reference gets its first
                    // match, or null once it is unbound.
                    if (e.getValue() instanceof ComponentInterface
                            && (type.isFcCollectionItf() ? e.getKey().startsWith(name) : e.getKey().equals(name))
                            && ((ComponentInterface) e.getValue()).getFcItfImpl() != null) {
                        bound.add(e.getValue());
                    }
                }
            }
            set(member, type.isFcCollectionItf() ? bound : bound.isEmpty() ? null : bound.get(0));
        }
    }

    /** The content's fields and one-argument methods that carry the annotation, superclasses included. */
    private List<AccessibleObject> members(Class<? extends Annotation> annotation) {
        // Fields come before methods within each class, and subclass members come before
        // superclass ones.
        List<AccessibleObject> members = new ArrayList<AccessibleObject>();
        for (Class<?> c = contentClass; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(annotation)) {
                    members.add(f);
                }
            }
            for (Method m : c.getDeclaredMethods()) {
                // Annotated methods that take no argument or more than one are ignored.
                if (m.isAnnotationPresent(annotation) && m.getParameterTypes().length == 1) {
                    members.add(m);
                }
            }
        }
        return members;
    }

    /** The annotation's name, else the field's name or the setter's property name. */
    private static String name(AccessibleObject member) {
        Reference reference = member.getAnnotation(Reference.class);
        // A member carrying both annotations takes its name from @Reference. An empty annotation
        // name falls through to the member's own name.
        String name = reference != null ? reference.name() : member.getAnnotation(Property.class).name();
        if (name.length() > 0) {
            return name;
        }
        if (member instanceof Field) {
            return ((Field) member).getName();
        }
        name = ((Method) member).getName();
        // "setMessage" becomes "message". A method named just "set", or one without the prefix,
        // keeps its full name.
        if (name.startsWith("set") && name.length() > 3) {
            name = Character.toLowerCase(name.charAt(3)) + name.substring(4);
        }
        return name;
    }

    private void set(AccessibleObject member, Object value) {
        if (member instanceof Field) {
            try {
                // Needed to write protected or private fields such as GreeterImpl's.
                member.setAccessible(true);
                ((Field) member).set(content, value);
            } catch (IllegalAccessException e) {
                throw new TinfiRuntimeException(e);
            }
        } else {
            // Setters go through invoke, so their exceptions are wrapped the same way as those of
            // init methods.
            invoke((Method) member, value);
        }
    }

    private void invoke(Method method, Object... args) {
        try {
            method.setAccessible(true);
            // For an @Init method the varargs arrive as an empty array.
            method.invoke(content, args);
        } catch (InvocationTargetException e) {
            // The method's own exception becomes the cause, not the reflection wrapper.
            throw new TinfiRuntimeException("Error in " + method, e.getCause());
        } catch (IllegalAccessException e) {
            throw new TinfiRuntimeException(e);
        }
    }
}

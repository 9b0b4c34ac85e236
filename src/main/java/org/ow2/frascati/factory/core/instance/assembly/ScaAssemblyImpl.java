/*
 * Assembly runs in a fixed order. First the outer component, then each child with its property
 * values and required intents, then the composite's own properties, then reference targets and
 * wires, then promoted services and finally promoted references. Every child is created before any
 * binding, because bind, serverInterface and child look children up by name in a map built in the
 * first pass. The collectionIndex and promoters fields persist across create calls on the same
 * instance. A collection reference promoted here is bound later, when an enclosing composite binds
 * this component. Any failure other than InstantiationException is wrapped with the composite's
 * name.
 */
package org.ow2.frascati.factory.core.instance.assembly;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.eclipse.stp.sca.ComponentReference;
import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.eclipse.stp.sca.Service;
import org.eclipse.stp.sca.Wire;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.control.ContentController;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.util.Fractal;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.factory.core.instance.component.ScaComponent;
import org.ow2.frascati.factory.core.instance.intent.ScaIntent;
import org.ow2.frascati.factory.core.instance.property.ScaProperty;

/**
 * Builds the Fractal composite of an SCA composite: its components, their properties and intents,
 * the wires, and the promoted services and references.
 */
@Scope("COMPOSITE")
public class ScaAssemblyImpl implements ScaAssembly {

    @Reference(name = "components")
    protected ScaComponent components;

    @Reference(name = "property")
    protected ScaProperty property;

    /**
     * Optional reference. It is used for each intent listed in a child's requires.
     */
    @Reference(name = "intent", required = false)
    protected ScaIntent intent;

    /** Suffix of the next collection interface bound. */
    private int collectionIndex;

    /** The inner {component, reference} pairs that promote each {composite, collection reference}. */
    private final Map<List<Object>, List<Object[]>> promoters = new HashMap<List<Object>, List<Object[]>>();

    public Component create(Composite composite) throws NotSupportedException, InstantiationException {
        // The outer component is made before its children, because each child is added through
        // this component's content controller.
        Component fc = components.create(composite);
        Map<String, Component> children = new HashMap<String, Component>();
        try {
            ContentController content = Fractal.getContentController(fc);
            for (org.eclipse.stp.sca.Component scaComponent : composite.getComponent()) {
                Component child = components.create(scaComponent);
                // Skips a child the content controller already lists, so the same component is not
                // added a second time.
                if (!Arrays.asList(content.getFcSubComponents()).contains(child)) {
                    content.addFcSubComponent(child);
                }
                // Children are keyed by SCA name for the later binding steps, and a repeated name
                // replaces the earlier entry.
                children.put(scaComponent.getName(), child);
                for (PropertyValue value : scaComponent.getProperty()) {
                    property.setProperty(value, child);
                }
                for (QName required : scaComponent.getRequires()) {
                    intent.addIntent(child, intentName(required));
                }
            }
            // The composite's declared properties are set on the outer component only after all
            // children exist.
            for (Property declared : composite.getProperty()) {
                property.setProperty(declared, fc);
            }
            for (org.eclipse.stp.sca.Component scaComponent : composite.getComponent()) {
                for (ComponentReference reference : scaComponent.getReference()) {
                    if (reference.getTarget() != null) {
                        // A target attribute may name several services separated by whitespace.
                        // For example " B/s  C " is trimmed and split to "B/s" and "C", and each
                        // is bound from "name/reference".
                        for (String target : reference.getTarget().trim().split("\\s+")) {
                            bind(children, scaComponent.getName() + "/" + reference.getName(), target);
                        }
                    }
                }
            }
            for (Wire wire : composite.getWire()) {
                bind(children, wire.getSource(), wire.getTarget());
            }
            for (Service service : composite.getService()) {
                // Exports the service under its own name on the outer component, bound to the
                // child interface named by promote.
                Fractal.getBindingController(fc).bindFc(service.getName(), serverInterface(children, service.getPromote()));
            }
            for (org.eclipse.stp.sca.Reference reference : composite.getReference()) {
                // A reference without promote produces no bindings.
                for (String promoted : reference.getPromote() == null ? new String[0] : reference.getPromote().trim().split("\\s+")) {
                    // Each promoted entry must read "component/reference". Without a slash,
                    // path[1] throws and the error is wrapped as InstantiationException.
                    String[] path = promoted.split("/");
                    if (((ComponentType) fc.getFcType()).getFcInterfaceType(reference.getName()).isFcCollectionItf()) {
                        // Bound member by member, as the composite's own members are bound.
                        List<Object> key = Arrays.<Object>asList(fc, reference.getName());
                        if (!promoters.containsKey(key)) {
                            promoters.put(key, new ArrayList<Object[]>());
                        }
                        // Only recorded here. When an enclosing composite later binds this
                        // composite's reference, clientBind finds this entry and binds the inner
                        // reference to the new member.
                        promoters.get(key).add(new Object[] {child(children, path[0]), path[1]});
                    } else {
                        // A single reference is bound at once to the composite's internal
                        // interface of the same name.
                        clientBind(child(children, path[0]), path[1], content.getFcInternalInterface(reference.getName()));
                    }
                }
            }
        } catch (InstantiationException e) {
            // Rethrown directly so it is not wrapped a second time by the clause below.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a Fractal binding or content error, is wrapped with the
            // composite's name.
            throw new InstantiationException("Error while assembling composite '" + composite.getName() + "'", e);
        }
        return fc;
    }

    /** The intent composite's name, formed as the composite implementation forms names. */
    private static String intentName(QName intent) {
        // With no prefix only the local part is used, even if a namespace is set. Otherwise,
        // namespace "ns" and local part "auth" give "ns/auth", and "ns/" gives the same result.
        if (intent.getPrefix().equals("")) {
            return intent.getLocalPart();
        }
        String namespace = intent.getNamespaceURI();
        return (namespace.endsWith("/") ? namespace : namespace + "/") + intent.getLocalPart();
    }

    /** Binds "component/reference" to "component[/service]". */
    private void bind(Map<String, Component> children, String source, String target) throws Exception {
        // source must contain a slash. The part before it names the child and the part after it
        // names the child's reference.
        String[] path = source.split("/");
        clientBind(child(children, path[0]), path[1], serverInterface(children, target));
    }

    private void clientBind(Component client, String name, Object server) throws Exception {
        // Looked up with the plain name before a suffix is added, because promoters were recorded
        // under the plain reference name.
        List<Object[]> inner = promoters.get(Arrays.<Object>asList(client, name));
        for (InterfaceType type : ((ComponentType) client.getFcType()).getFcInterfaceTypes()) {
            if (type.getFcItfName().equals(name) && type.isFcCollectionItf()) {
                // A collection reference is bound under a new member name. For example reference
                // "log" with collectionIndex 2 becomes "log-3", and the counter is shared by every
                // binding this instance makes.
                name = name + "-" + (++collectionIndex);
            }
        }
        Fractal.getBindingController(client).bindFc(name, server);
        if (inner != null) {
            for (Object[] promoter : inner) {
                // Binds each recorded inner promoter to the composite's internal interface for the
                // member just bound. This call recurses, so promoters several levels deep are
                // bound in turn.
                clientBind((Component) promoter[0], (String) promoter[1], Fractal.getContentController(client).getFcInternalInterface(name));
            }
        }
    }

    /** The server interface named "component/service", or the only one of "component". */
    private static Object serverInterface(Map<String, Component> children, String target) throws Exception {
        String[] path = target.split("/");
        Component server = child(children, path[0]);
        // An explicit "component/service" picks that interface by name.
        if (path.length > 1) {
            return server.getFcInterface(path[1]);
        }
        for (InterfaceType type : ((ComponentType) server.getFcType()).getFcInterfaceTypes()) {
            String name = type.getFcItfName();
            // Otherwise the first server interface in type order that is neither "component" nor a
            // controller is used. For example types [component, s1, s2] give s1.
            if (!type.isFcClientItf() && !name.equals("component") && !name.endsWith("-controller")) {
                return server.getFcInterface(name);
            }
        }
        // Reached when the component has no business server interface.
        throw new InstantiationException("Component '" + path[0] + "' has no service");
    }

    private static Component child(Map<String, Component> children, String name) throws InstantiationException {
        Component child = children.get(name);
        // An unknown component name fails here with a clear message instead of a
        // NullPointerException later.
        if (child == null) {
            throw new InstantiationException("Component '" + name + "' not found");
        }
        return child;
    }
}

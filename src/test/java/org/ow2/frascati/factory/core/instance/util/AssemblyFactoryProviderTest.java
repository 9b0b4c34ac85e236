/*
 * Tests the bootstrap component's generic factory. One test checks that a composite whose type
 * matches a generated class is built from that class, not from a membrane assembled at run time.
 * The other tests build a primitive and a composite at run time and exercise their lifecycle,
 * intent, binding and property controllers. Each test instance gets a fresh bootstrap, and the
 * constructor takes the generic and type factories from it.
 */
package org.ow2.frascati.factory.core.instance.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.factory.Factory;
import org.objectweb.fractal.api.factory.GenericFactory;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.api.type.InterfaceType;
import org.objectweb.fractal.api.type.TypeFactory;
import org.objectweb.fractal.julia.ComponentInterface;
import org.objectweb.fractal.util.Fractal;
import org.osoa.sca.annotations.Property;
import org.ow2.frascati.factory.core.domain.CompositeDomainImpl;
import org.ow2.frascati.factory.core.domain.DomainException;
import org.ow2.frascati.factory.core.domain.api.CompositeDomain;
import org.ow2.frascati.factory.core.domain.api.CompositeDomainInterceptorLCb56bb98SCACCIntent;
import org.ow2.frascati.tinfi.control.component.ReconfigurableComponentContext;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentController;
import org.ow2.frascati.tinfi.control.property.SCAPropertyController;

import juliac.generated.scaCompositeFC5656b695;
import juliac.generated.scaCompositeFCd82aa8c9;
import juliac.generated.scaCompositeFCe405a9fb;

/**
 * The bootstrap's generic factory: generated composites, and membranes built at run time.
 */
public class AssemblyFactoryProviderTest {

    private final Component bootstrap = new AssemblyFactoryProvider().newFcInstance();
    private final GenericFactory gf;
    private final TypeFactory tf;

    public AssemblyFactoryProviderTest() throws Exception {
        gf = Fractal.getGenericFactory(bootstrap);
        tf = Fractal.getTypeFactory(bootstrap);
    }

    /** Records the classes it is asked for. */
    static class RecordingLoader extends ClassLoader {
        /**
         * Every class name this loader is asked for, in request order with duplicates kept; each
         * load is still delegated through the superclass.
         */
        final List<String> names = new ArrayList<String>();

        RecordingLoader() {
            super(AssemblyFactoryProviderTest.class.getClassLoader());
        }

        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            names.add(name);
            return super.loadClass(name, resolve);
        }
    }

    @Test
    public void generatedCompositesAreFoundByTheirHashedName() throws Exception {
        for (Class<?> c : new Class<?>[] {scaCompositeFCe405a9fb.class, scaCompositeFC5656b695.class, scaCompositeFCd82aa8c9.class}) {
            ComponentType type = (ComponentType) ((Factory) c.getConstructor().newInstance()).getFcInstanceType();
            RecordingLoader loader = new RecordingLoader();
            // The context array hands the recording loader to the factory together with the
            // controller descriptor, so the test can see which classes the factory requested.
            Component composite = gf.newFcInstance(type, new Object[] {loader, "scaComposite"}, null);
            InterfaceType first = type.getFcInterfaceTypes()[0];
            // The generated class for this type must have been requested through the loader; the
            // loop repeats the check for three generated classes.
            assertTrue(loader.names.contains(c.getName()));
            // A membrane built at run time would have loaded the signatures through this loader.
            assertFalse(loader.names.contains(first.getFcItfSignature()));
            assertSame(composite, ((Interface) composite.getFcInterface(first.getFcItfName())).getFcItfOwner());
        }
    }

    /**
     * Builds a composite with the given interface types (none for the domain and the item) and
     * sets its name through its name controller.
     */
    private Component composite(String name, InterfaceType... types) throws Exception {
        Component c = gf.newFcInstance(tf.createFcType(types), "scaComposite", null);
        Fractal.getNameController(c).setFcName(name);
        return c;
    }

    @Test
    public void runtimePrimitiveServesWhenStartedThroughItsIntentHandlers() throws Exception {
        Component domainComposite = composite("domain");
        Component domain = gf.newFcInstance(tf.createFcType(new InterfaceType[] {
            tf.createFcItfType("domain-management", CompositeDomain.class.getName(), false, false, false),
            tf.createFcItfType("domain", Component.class.getName(), true, false, false)}),
            "scaPrimitive", CompositeDomainImpl.class.getName());
        // The client interface "domain" has the signature Component, so it is bound to the
        // composite itself rather than to one of its interfaces.
        Fractal.getBindingController(domain).bindFc("domain", domainComposite);
        final CompositeDomain service = (CompositeDomain) domain.getFcInterface("domain-management");
        // The server interface's implementation is the generated intent interceptor for
        // CompositeDomain, so every call goes through the intent handlers added later.
        assertTrue(((ComponentInterface) service).getFcItfImpl() instanceof CompositeDomainInterceptorLCb56bb98SCACCIntent);

        final Component item = composite("item");
        // The call runs on another thread because it must block while the domain is still stopped.
        Thread call = new Thread() {
            public void run() {
                try {
                    service.add(item);
                } catch (DomainException e) {
                    throw new AssertionError(e);
                }
            }
        };
        call.start();
        // Waits 300 ms; if the thread has already finished by then, the call did not wait for the
        // start and the next assertion fails.
        call.join(300);
        assertTrue("a call waits while the component is stopped", call.isAlive());
        Fractal.getLifeCycleController(domain).startFc();
        // Starting the component releases the blocked call; 5000 ms bounds how long the test waits
        // for it.
        call.join(5000);
        assertFalse(call.isAlive());
        assertSame(item, service.get("item"));
        Component ref = service.getCompositeDomainRef();
        assertSame(Fractal.getContentController(domainComposite), Fractal.getContentController(ref));
        // Adding the item through the domain made the domain composite the item's first super
        // component.
        assertSame(domainComposite, Fractal.getSuperController(item).getFcSuperComponents()[0]);

        final List<String> trace = new ArrayList<String>();
        // Handler a is added before b, and the expected trace shows a outermost: a enters, b
        // enters, b leaves, a leaves. The finally block records leaving even when proceed throws.
        for (final String name : new String[] {"a", "b"}) {
            ((SCABasicIntentController) domain.getFcInterface("sca-intent-controller")).addFcIntentHandler(ijp -> {
                trace.add(name + ":" + ijp.getMethod().getName());
                try {
                    return ijp.proceed();
                } finally {
                    trace.add("/" + name);
                }
            });
        }
        assertEquals(Arrays.asList("item"), Arrays.asList(service.list()));
        assertEquals(Arrays.asList("a:list", "b:list", "/b", "/a"), trace);
        // Adding the same item a second time must throw DomainException, and the trace shows that
        // this call also passed through handler b.
        try {
            service.add(item);
            fail();
        } catch (DomainException e) {
            assertTrue(trace.contains("b:add"));
        }
    }

    /** Content of a primitive served through a reflective interceptor (Runnable has no generated one). */
    public static class Counter implements Runnable {
        @Property(name = "step")
        protected int step = 1;
        int total;

        public void run() {
            total += step;
        }
    }

    @Test
    public void runtimeCompositePromotesItsServiceAndItsProperty() throws Exception {
        InterfaceType run = tf.createFcItfType("run", Runnable.class.getName(), false, false, false);
        Component composite = composite("outer", run);
        Component counter = gf.newFcInstance(tf.createFcType(new InterfaceType[] {run}), "scaPrimitive", Counter.class.getName());
        Fractal.getContentController(composite).addFcSubComponent(counter);
        // Binding the composite's own "run" interface to the child's server interface exports the
        // child's service through the composite.
        Fractal.getBindingController(composite).bindFc("run", counter.getFcInterface("run"));
        SCAPropertyController parent = (SCAPropertyController) composite.getFcInterface("sca-property-controller");
        SCAPropertyController child = (SCAPropertyController) counter.getFcInterface("sca-property-controller");
        assertEquals(int.class, child.getDeclaredPropertyType("step"));
        assertNull(child.getDeclaredPropertyType("total"));

        // The value is set on the composite and the child is named as its promoter before the
        // start, so the child reads 2 on the first run.
        parent.setValue("step", 2);
        parent.setPromoter("step", child);
        Fractal.getLifeCycleController(composite).startFc();
        Runnable service = (Runnable) composite.getFcInterface("run");
        service.run();
        // The content instance is fetched through the component controller so that its total field
        // can be read directly.
        Counter content = (Counter) ((ReconfigurableComponentContext) counter.getFcInterface("sca-component-controller")).getFcContent();
        // A single run adds step 2 to the initial total 0.
        assertEquals(2, content.total);
        parent.setValue("step", 5);
        service.run();
        // After the parent's value becomes 5, the next run adds 5, giving 2 + 5 = 7, and the child
        // reports 5, so a value set on the promoting parent reaches the child without restarting
        // it.
        assertEquals(7, content.total);
        assertEquals(5, child.getValue("step"));
    }
}

/*
 * Tests the assembly factory through the component that AssemblyFactory.newFactory builds. start()
 * runs before each test and fetches the factory's "load" and "domain-management" interfaces. Each
 * test loads composites by name, from a temporary folder, from a zip or from a file path. It then
 * checks the resulting components, bindings, property values, intent handlers and binding-factory
 * exports. The static helpers find sub-components (sub), follow a client binding to its owner
 * (owner), write files and zip entries, and build binding hints.
 */
package org.ow2.frascati.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.Interface;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.type.ComponentType;
import org.objectweb.fractal.bf.BindingFactory;
import org.objectweb.fractal.bf.PluginNotFoundException;
import org.objectweb.fractal.util.Fractal;
import org.ow2.frascati.factory.core.dispatcher.Manager;
import org.ow2.frascati.factory.core.domain.DomainException;
import org.ow2.frascati.factory.core.domain.api.CompositeDomain;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.intent.IntentException;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.tinfi.TinfiComponentOutInterface;
import org.ow2.frascati.tinfi.control.intent.SCABasicIntentController;
import org.ow2.frascati.tinfi.control.property.SCAPropertyController;

import test.factory.jaxb.Point;

/**
 * The factory's services, each reached through the start.
 */
public class AssemblyFactoryTest {

    /**
     * JUnit creates a fresh folder per test and deletes it afterwards; it holds the library
     * folder, the contribution archive and the ad-hoc composite file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Component factory;
    Manager loader;
    CompositeDomain domain;

    @Before
    public void start() throws Exception {
        // Tests that compare domain.list() to exactly one name depend on the domain reached here
        // holding nothing added by earlier tests.
        factory = AssemblyFactory.newFactory();
        loader = (Manager) factory.getFcInterface("load");
        domain = (CompositeDomain) factory.getFcInterface("domain-management");
    }

    /**
     * Scans only the direct sub-components, in content-controller order, and returns the first
     * name match; nested children need chained calls such as sub(sub(multi, "sum"), "summer"). A
     * missing name raises AssertionError, so the test fails and reports the name.
     */
    static Component sub(Component composite, String name) throws Exception {
        for (Component c : Fractal.getContentController(composite).getFcSubComponents()) {
            if (Fractal.getNameController(c).getFcName().equals(name)) {
                return c;
            }
        }
        throw new AssertionError("no sub-component " + name);
    }

    static String messages(Throwable t) {
        // Flattens the cause chain. For example, "a" caused by "b" with no further cause gives "a
        // / b / ", and a null message shows as "null". Tests use this to find text at any depth of
        // the chain.
        return t == null ? "" : t.getMessage() + " / " + messages(t.getCause());
    }

    /**
     * The README's start and example: a nested composite whose component is built by a Fractal
     * factory class, a Fractal ADL component, and a promoted property.
     */
    @Test
    public void mainLoadsAndRunsTheExample() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Captures stdout with autoflush on; the finally block restores it even when main throws,
        // so later tests still print normally.
        System.setOut(new PrintStream(out, true));
        try {
            AssemblyFactory.main(new String[] {"hello", "run"});
        } finally {
            System.setOut(stdout);
        }
        // (?s) lets .* cross line breaks: the output must list the domain with "hello" in
        // brackets, then "Hello, world", and nothing after it but whitespace.
        assertTrue(out.toString(), out.toString().matches("(?s)Domain: \\[.*hello.*\\]\\s+Hello, world\\s+"));
    }

    @Test
    public void mainWithoutArgumentOrWithAnUnknownCompositeFails() throws Exception {
        // No argument must exit with status 2 and print the usage text; an unknown composite must
        // exit with status 1 and print exactly that error line.
        assertTrue(java().matches("(?s)2 Usage: .*"));
        assertTrue(java("nowhere").matches("(?s)1 Error: Composite 'nowhere' not found\\s+"));
    }

    static String java(String... args) throws Exception {
        // Starts AssemblyFactory in a separate JVM with the same java.home and class path, so its
        // exit status can be observed without ending the test JVM.
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), AssemblyFactory.class.getName());
        builder.command().addAll(Arrays.asList(args));
        Process process = builder.redirectErrorStream(true).start();
        // stderr is merged into stdout, and all output is read before waitFor, so the child can't
        // block on a full pipe. The result is "status output", e.g. "2 Usage: ...".
        String output = new String(process.getInputStream().readAllBytes());
        return process.waitFor() + " " + output;
    }

    /** The composite file, its Fractal ADL definition and its class are only in a folder. */
    @Test
    public void getCompositeLoadsFromLibraries() throws Exception {
        File dir = tmp.newFolder();
        File source = write(dir, "extra/Task.java",
                "package extra; public class Task implements Runnable { public void run() { System.setProperty(\"extra.ran\", \"yes\"); } }");
        // Compiles Task into the folder; a return value of 0 means the compiler succeeded, so the
        // class exists only in that folder.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), source.getPath()));
        // The ADL file's path extra/TaskComponent.fractal mirrors the dotted definition name
        // extra.TaskComponent that the composite names.
        write(dir, "extra/TaskComponent.fractal", "<?xml version=\"1.0\"?>\n<!DOCTYPE definition PUBLIC \"-//objectweb.org//DTD Fractal ADL 2.0//EN\""
                + " \"classpath://org/objectweb/fractal/adl/xml/standard.dtd\">\n<definition name=\"extra.TaskComponent\">"
                + "<interface name=\"run\" role=\"server\" signature=\"java.lang.Runnable\"/><content class=\"extra.Task\"/></definition>");
        write(dir, "extra.composite", "<composite xmlns=\"http://www.osoa.org/xmlns/sca/1.0\" xmlns:f=\"http://fractal.objectweb.org/xmlns/sca/1.0\" name=\"extra\">"
                + "<service name=\"run\" promote=\"task\"><interface.java interface=\"java.lang.Runnable\"/></service>"
                + "<component name=\"task\"><f:implementation.fractal definition=\"extra.TaskComponent\"/></component></composite>");

        // The folder is passed as a library URL, so the composite file, its ADL definition and
        // Task are all found there. Running the promoted "run" service sets the system property
        // that is checked below.
        Component extra = loader.getComposite("extra", new URL[] {dir.toURI().toURL()});
        Fractal.getLifeCycleController(extra).startFc();
        ((Runnable) extra.getFcInterface("run")).run();
        assertEquals("yes", System.getProperty("extra.ran"));
        // loadJars with no URLs still resolves extra.Task, so the folder given to getComposite
        // stays visible to later loads.
        assertEquals("extra.Task", loader.loadJars(new URL[0]).loadClass("extra.Task").getName());
        // The first owner is the component serving the factory's "load" client; the second is the
        // component serving that one's own "load" client. A Recorder is added to it, and the next
        // loadJars call is checked to still work through that handler.
        Component dispatcher = owner(owner(factory, "load"), "load");
        ((SCABasicIntentController) dispatcher.getFcInterface("sca-intent-controller")).addFcIntentHandler(new Recorder());
        assertEquals("extra.Task", loader.loadJars(new URL[] {dir.toURI().toURL()}).loadClass("extra.Task").getName());
    }

    static Component owner(Component composite, String client) throws Exception {
        // The lookup result is cast to a Fractal Interface so its owning component can be
        // returned.
        return ((Interface) Fractal.getBindingController(composite).lookupFc(client)).getFcItfOwner();
    }

    static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        // Creates missing parent folders, so names with folders such as "extra/Task.java" work.
        // The File is returned so callers can pass its path.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void getContributionLoadsEachDeployable() throws Exception {
        File archive = tmp.newFile("contribution.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            // The descriptor names two deployables by qualified name in namespace urn:c. The
            // composites come back in that order, one then two.
            entry(zip, "META-INF/sca-contribution.xml", "<contribution xmlns=\"http://www.osoa.org/xmlns/sca/1.0\" xmlns:c=\"urn:c\">"
                    + "<deployable composite=\"c:one\"/><deployable composite=\"c:two\"/></contribution>");
            entry(zip, "one.composite", "<composite xmlns=\"http://www.osoa.org/xmlns/sca/1.0\" name=\"one\"/>");
            // Closing the ZipOutputStream at the end of the try block finishes the archive before
            // getContribution reads it.
            entry(zip, "two.composite", "<composite xmlns=\"http://www.osoa.org/xmlns/sca/1.0\" name=\"two\"/>");
        }
        Component[] composites = loader.getContribution(archive.getPath());
        assertEquals(2, composites.length);
        assertEquals("one", Fractal.getNameController(composites[0]).getFcName());
        assertEquals("two", Fractal.getNameController(composites[1]).getFcName());
    }

    static void entry(ZipOutputStream zip, String name, String text) throws Exception {
        // Each entry is opened, written and closed before the next, as ZipOutputStream requires.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    @Test
    public void domainManagement() throws Exception {
        Component fan = (Component) loader.loadComposite("fan");
        // Checks every read path: get by name, list of names, all components, and membership among
        // the sub-components of the domain's own composite.
        domain.add(fan);
        assertSame(fan, domain.get("fan"));
        assertEquals(Arrays.asList("fan"), Arrays.asList(domain.list()));
        assertEquals(Arrays.asList(fan), Arrays.asList(domain.getAll()));
        assertTrue(Arrays.asList(Fractal.getContentController(domain.getCompositeDomainRef()).getFcSubComponents()).contains(fan));
        try {
            // Adding the same component a second time must raise DomainException.
            domain.add(fan);
            fail();
        } catch (DomainException expected) {
        }
        Fractal.getLifeCycleController(fan).startFc();
        // The component is started first, so the STOPPED state checked below shows that remove
        // stopped it. A second remove of the same name must fail.
        domain.remove("fan");
        assertNull(domain.get("fan"));
        assertEquals("STOPPED", Fractal.getLifeCycleController(fan).getFcState());
        try {
            domain.remove("fan");
            fail();
        } catch (DomainException expected) {
        }
    }

    /** Two components implemented by one composite share it, loaded and registered once. */
    @Test
    public void nestedCompositeIsLoadedOnce() throws Exception {
        // "twice" holds two components implemented by composite "fan". The domain lists "fan"
        // once, and twice's only sub-component is that same registered instance.
        Component twice = (Component) loader.loadComposite("twice");
        assertEquals(Arrays.asList("fan"), Arrays.asList(domain.list()));
        assertEquals(Arrays.asList(domain.get("fan")),
                Arrays.asList(Fractal.getContentController(twice).getFcSubComponents()));
    }

    /**
     * A 0..n reference wired to two targets, and one promoted from a nested composite's
     * inner component; an interface class that cannot be loaded.
     */
    @Test
    public void javaInterfacesWithMultiplicity() throws Exception {
        Component multi = (Component) loader.loadComposite("multi");
        Component fan = sub(multi, "fan");
        // "outs" is a collection client interface, so each binding gets its own name starting with
        // "outs". Both of the two bindings must lead to a Consumer.
        assertTrue(((ComponentType) fan.getFcType()).getFcInterfaceType("outs").isFcCollectionItf());
        BindingController bindings = Fractal.getBindingController(fan);
        assertEquals(2, bindings.listFc().length);
        for (String name : bindings.listFc()) {
            assertTrue(name.startsWith("outs") && bindings.lookupFc(name) instanceof Consumer);
        }
        Fractal.getLifeCycleController(multi).startFc();
        Component sum = sub(multi, "sum");
        // sum's call result is 10, and its inner "summer" has two bindings: the reference promoted
        // out of the nested composite was wired to two targets.
        assertEquals(10, ((Callable<?>) sum.getFcInterface("call")).call());
        assertEquals(2, Fractal.getBindingController(sub(sum, "summer")).listFc().length);
        try {
            loader.loadComposite("badinterface");
            fail();
        } catch (InstantiationException e) {
            // The message may sit at any depth of the cause chain, hence messages().
            assertTrue(messages(e).contains("Interface no.such.Api may not be loaded by the factory"));
        }
    }

    /**
     * Property values typed by XSD, by the declared Java type (reaching the content), by JAXB, and by the
     * type of the inner component that a nested composite's property is promoted to.
     */
    @Test
    public void propertyValues() throws Exception {
        Component composite = (Component) loader.loadComposite("properties");
        Fractal.getLifeCycleController(composite).startFc();
        Component holder = sub(composite, "holder");
        SCAPropertyController properties = (SCAPropertyController) holder.getFcInterface("sca-property-controller");
        // count (42) is typed by XSD, size (7) by the declared Java type, and point by JAXB (x is
        // 3). The holder's call returning 42 shows the value reached the content.
        assertEquals(42, properties.getValue("count"));
        assertEquals(7, properties.getValue("size"));
        assertEquals(3, ((Point) properties.getValue("point")).x);
        assertEquals(42, ((Callable<?>) holder.getFcInterface("call")).call());
        Component sum = sub(composite, "sum");
        // sum's property is promoted to its inner summer, which receives 5 typed by its own
        // declared type; sum's call returns that 5.
        assertEquals(5, ((SCAPropertyController) sub(sum, "summer").getFcInterface("sca-property-controller")).getValue("count"));
        assertEquals(5, ((Callable<?>) sum.getFcInterface("call")).call());
    }

    /** A client interface's service reference reaches the bound service. */
    @Test
    public void clientInterfaceHandsOutItsServiceReference() throws Exception {
        // The cast succeeds only because the returned reference object itself implements
        // RuntimeFactory, and a call on it reaches the bound runtime.
        RuntimeFactory runtime = (RuntimeFactory)
                ((TinfiComponentOutInterface<?>) factory.getFcInterface("runtime")).getServiceReference();
        assertNotNull(runtime.getCompositeResource("hello"));
    }

    /** The intent composite, loaded once for two components, runs around their calls. */
    @Test
    public void intentHandlerRunsAroundServiceCalls() throws Exception {
        // Recorder.calls is static and another test also installs a Recorder, so it is cleared to
        // count only this test's calls.
        Recorder.calls.clear();
        Component guarded = (Component) loader.loadComposite("guarded");
        Fractal.getLifeCycleController(guarded).startFc();
        // The intent composite is registered once in the domain, as "recorder", although two
        // components require it.
        assertEquals(Arrays.asList("recorder"), Arrays.asList(domain.list()));
        Callable<?> first = (Callable<?>) sub(guarded, "first").getFcInterface("call");
        assertEquals(5, first.call());
        assertEquals(Arrays.asList("call"), Recorder.calls);
        // With failure set, the handler throws it. The very same instance reaches the caller
        // unwrapped, and the finally block clears the static field so other tests run unaffected.
        Recorder.failure = new IllegalStateException("refused");
        try {
            first.call();
            fail();
        } catch (IllegalStateException e) {
            assertSame(Recorder.failure, e);
        } finally {
            Recorder.failure = null;
        }
    }

    @Test
    public void intentThatCannotBeLoadedFails() throws Exception {
        // requires="nowhere" names an intent that can't be loaded; the file is loaded by its path
        // in the temporary root.
        File file = write(tmp.getRoot(), "unknown.composite", "<composite xmlns=\"http://www.osoa.org/xmlns/sca/1.0\""
                + " xmlns:f=\"http://fractal.objectweb.org/xmlns/sca/1.0\" name=\"unknown\"><component name=\"c\" requires=\"nowhere\">"
                + "<f:implementation.fractal definition=\"org.ow2.frascati.factory.PropertyHolder$Factory\"/></component></composite>");
        try {
            loader.loadComposite(file.getPath());
            fail();
        } catch (InstantiationException e) {
            assertTrue(e.getCause() instanceof IntentException);
        }
    }

    /** Export through a plugin found by its id, bind a client to it, then undo both. */
    @Test
    public void bindingFactoryExportsAndBinds() throws Exception {
        // The binding factory is whatever the factory's "binding-factory" client is bound to.
        BindingFactory bindingFactory = (BindingFactory) Fractal.getBindingController(factory).lookupFc("binding-factory");
        Component composite = (Component) loader.loadComposite("binding");
        Fractal.getLifeCycleController(composite).startFc();
        Component server = sub(composite, "server");
        Component client = sub(composite, "client");
        // With plugin id "test" and name "x", TestPlugin keeps the skeleton under "x", and a call
        // on its "skeleton" returns the server's 8.
        bindingFactory.export(server, "call", hints("test"));
        assertEquals(8, ((Callable<?>) TestPlugin.skeletons.get("x").getFcInterface("skeleton")).call());
        bindingFactory.bind(client, "call", hints("test"));
        Callable<?> entry = (Callable<?>) client.getFcInterface("entry");
        assertEquals(8, entry.call());
        // Export and bind each add a sub-component to the composite (2 to 4). Unbind and unexport
        // take both away again (back to 2).
        assertEquals(4, Fractal.getContentController(composite).getFcSubComponents().length);
        bindingFactory.unbind(client, "call");
        bindingFactory.unexport(server, "call", hints("test"));
        assertEquals(2, Fractal.getContentController(composite).getFcSubComponents().length);
        try {
            // After unbind, the client's entry has nothing to call, so its call raises
            // NullPointerException.
            entry.call();
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            // An unknown plugin id is reported as PluginNotFoundException.
            bindingFactory.export(server, "call", hints("none"));
            fail();
        } catch (PluginNotFoundException expected) {
        }
    }

    static java.util.Map<String, Object> hints(String plugin) {
        // "plugin.id" selects the plugin and "name" keys the skeleton, which is why tests look up
        // "x".
        java.util.Map<String, Object> hints = new java.util.HashMap<String, Object>();
        hints.put("plugin.id", plugin);
        hints.put("name", "x");
        return hints;
    }

    @Test
    public void pluginsConfiguredOnTheResolverAreRejected() throws Exception {
        Component bindingFactory = ((org.objectweb.fractal.api.Interface)
                Fractal.getBindingController(factory).lookupFc("binding-factory")).getFcItfOwner();
        Component resolver = ((org.objectweb.fractal.api.Interface)
                Fractal.getBindingController(bindingFactory).lookupFc("plugin-resolver")).getFcItfOwner();
        // The plugin is built as a primitive whose only interface is the server "plugin" of type
        // BindingFactoryPlugin.
        Component plugin = Primitives.build(TestPlugin.class, "plugin:org.objectweb.fractal.bf.BindingFactoryPlugin");
        try {
            // The catch below accepts a RuntimeException from either the bind or the export, as
            // long as its cause is UnsupportedOperationException.
            Fractal.getBindingController(resolver).bindFc("plugins-test", plugin.getFcInterface("plugin"));
            ((BindingFactory) bindingFactory.getFcInterface("binding-factory")).export(resolver, "plugin-resolver", hints("test"));
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof UnsupportedOperationException);
        }
    }
}

/*
 * Tests the parser that turns SCA composite and contribution files into EMF model objects. Inputs
 * come from the /parser test resources. A contribution is read both from a folder and from a zip
 * that holds only its descriptor, and missing or malformed inputs must give IOException. The
 * checks cover attributes, containment, multiplicity, QName prefixes, the classes chosen for
 * substitution-group elements, and the mixed content of property values.
 */
package org.ow2.frascati.factory.core.parser;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.namespace.QName;

import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.stp.sca.*;
import org.eclipse.stp.sca.domainmodel.frascati.FractalImplementation;
import org.eclipse.stp.sca.domainmodel.frascati.FrascatiPackage;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ow2.frascati.factory.core.parser.util.ScaModelHelper;
import org.w3c.dom.Node;

public class ParserComponentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Sca2Ecore parser = new ParserComponent();

	private URI resource(String name) throws Exception {
		// If the resource is absent, getResource returns null and toURI throws
		// NullPointerException.
		return getClass().getResource("/parser/" + name).toURI();
	}

	@Test
	public void composite() throws Exception {
		Composite composite = parser.parseComposite(resource("test.composite"));
		assertEquals("test", composite.getName());
		assertEquals("urn:test", composite.getTargetNamespace());
		Service service = composite.getService().get(0);
		assertEquals("client/run", service.getPromote());
		JavaInterface itf = (JavaInterface) service.getInterface();
		assertEquals("java.lang.Runnable", itf.getInterface());
		assertSame(service, itf.eContainer());
		// The parsed interface must have the JavaInterface class, so interface.java was read as
		// that subclass and not as the base Interface, which the later assertNotEquals confirms.
		assertEquals(ScaModelHelper.getID(ScaPackage.Literals.JAVA_INTERFACE), ScaModelHelper.getID(itf));
		// The composite reference's multiplicity attribute is read as an enum constant, here 0..1.
		assertEquals(Multiplicity.ZERO_ONE, composite.getReference().get(0).getMultiplicity());
		assertEquals("client/out", composite.getReference().get(0).getPromote());

		Component client = composite.getComponent().get(0);
		// Each name in requires is resolved against its namespace prefix, and the intents are kept
		// in document order.
		assertEquals(Arrays.asList(new QName("urn:test:policy", "someIntent"), new QName("urn:test:policy", "other")),
				client.getRequires());
		QName inner = ((SCAImplementation) client.getImplementation()).getName();
		assertEquals(new QName("urn:test:policy", "inner"), inner);
		// The QName keeps the prefix used in the file as well as the namespace.
		assertEquals("p", inner.getPrefix());
		assertEquals(ScaModelHelper.getID(ScaPackage.Literals.SCA_IMPLEMENTATION),
				ScaModelHelper.getID(client.getImplementation()));
		assertEquals("run", client.getService().get(0).getName());
		ComponentReference servers = client.getReference().get(0);
		assertEquals("servers", servers.getName());
		assertEquals("0..n", servers.getMultiplicity().getLiteral());
		// The target string is kept as written, space-separated, and is not split.
		assertEquals("server/run server2", servers.getTarget());
		assertSame(servers, servers.getInterface().eContainer());
		// Only the third property value has a source; the first has none and reads null.
		assertEquals("$size", client.getProperty().get(2).getSource());
		assertNull(client.getProperty().get(0).getSource());

		// The second component's reference has no multiplicity attribute, so it reads null rather
		// than a default.
		assertNull(composite.getComponent().get(1).getReference().get(0).getMultiplicity());
		// An implementation element from the FraSCAti package is also read into its own class.
		FractalImplementation fractal = (FractalImplementation) composite.getComponent().get(1).getImplementation();
		assertEquals("org.example.Server", fractal.getDefinition());
		assertEquals(ScaModelHelper.getID(FrascatiPackage.Literals.FRACTAL_IMPLEMENTATION), ScaModelHelper.getID(fractal));
		assertNotEquals(ScaModelHelper.getID(ScaPackage.Literals.INTERFACE), ScaModelHelper.getID(itf));

		assertEquals("client/servers", composite.getWire().get(0).getSource());
		assertEquals("server/run", composite.getWire().get(0).getTarget());
	}

	/** Saves the property alone and reads its first content node, as ScaPropertyImpl does. */
	private Node content(SCAPropertyBase property) {
		// ROOT_OBJECTS limits the save to this property. Saving with a null document returns a new
		// DOM document whose first child is the property element, and that element's first child
		// is the value.
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put("ROOT_OBJECTS", Collections.singletonList(property));
		return ((XMLResource) property.eResource()).save(null, options, null).getChildNodes().item(0).getFirstChild();
	}

	@Test
	public void propertyContent() throws Exception {
		Composite composite = parser.parseComposite(resource("test.composite"));
		Property size = composite.getProperty().get(0);
		assertEquals(new QName("http://www.w3.org/2001/XMLSchema", "int"), size.getType());
		// The composite property's default value is its text content, 42.
		assertEquals("42", content(size).getTextContent());
		PropertyValue greeting = composite.getComponent().get(0).getProperty().get(0);
		// A plain text value saves as a text node, while an element value saves as an element.
		assertEquals(Node.TEXT_NODE, content(greeting).getNodeType());
		assertEquals("hello", content(greeting).getTextContent());
		PropertyValue item = composite.getComponent().get(0).getProperty().get(1);
		assertEquals(new QName("urn:test:item", "item"), item.getElement());
		Node element = content(item);
		assertEquals(Node.ELEMENT_NODE, element.getNodeType());
		assertEquals("urn:test:item", element.getNamespaceURI());
		assertEquals("item", element.getLocalName());
		// The element's nested content keeps the same namespace.
		assertEquals("urn:test:item", element.getFirstChild().getNamespaceURI());
		assertEquals("1", element.getTextContent());
	}

	@Test
	public void contribution() throws Exception {
		File folder = new File(resource("contribution"));
		File zip = tmp.newFile("c.zip");
		// The zip holds only the descriptor, so parsing it needs no other entry.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("META-INF/sca-contribution.xml"));
			out.write(Files.readAllBytes(new File(folder, "META-INF/sca-contribution.xml").toPath()));
		}
		// The folder and the zip must both yield the same two deployables.
		for (URI uri : new URI[] { folder.toURI(), zip.toURI() }) {
			ContributionType contribution = parser.parseContribution(uri);
			assertEquals(2, contribution.getDeployable().size());
			assertEquals(new QName("urn:test", "second"), contribution.getDeployable().get(1).getComposite());
		}
	}

	@Test
	public void errors() throws Exception {
		// A malformed file and a file that does not exist must both raise IOException.
		for (URI uri : new URI[] { resource("malformed.composite"), new File(tmp.getRoot(), "none.composite").toURI() }) {
			try {
				parser.parseComposite(uri);
				fail(uri.toString());
			} catch (IOException e) {
			}
		}
		// A missing zip and a folder without META-INF/sca-contribution.xml must both raise
		// IOException as well.
		for (URI uri : new URI[] { new File(tmp.getRoot(), "none.zip").toURI(), tmp.newFolder("empty").toURI() }) {
			try {
				parser.parseContribution(uri);
				fail(uri.toString());
			} catch (IOException e) {
			}
		}
	}
}

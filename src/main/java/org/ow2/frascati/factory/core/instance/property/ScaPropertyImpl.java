package org.ow2.frascati.factory.core.instance.property;

import com.sun.xml.bind.api.impl.NameConverter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.stp.sca.Property;
import org.eclipse.stp.sca.PropertyValue;
import org.eclipse.stp.sca.SCAPropertyBase;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.util.Fractal;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.instance.util.JavaTypeHelper;
import org.ow2.frascati.factory.core.instance.util.XSDTypeHelper;
import org.ow2.frascati.tinfi.control.property.IllegalPromoterException;
import org.ow2.frascati.tinfi.control.property.SCAPropertyController;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Manage PropertyValue
 * 
 * 
 */
@Scope("COMPOSITE")
public class ScaPropertyImpl implements ScaProperty {

	/**
	 * Logger
	 */
	Logger log = Logger.getLogger(ScaPropertyImpl.class.getCanonicalName());

	/**
	 * Set a property value
	 * @param property
	 * @param component
	 * @throws PropertyException 
	 */
	public void setProperty(Property property, Component component) throws PropertyException {
		// Controller lookup failures and JAXB failures both become PropertyException. Only the
		// cause of the caught exception is passed on.
		try {
			// Get property controller
			SCAPropertyController pc  = (SCAPropertyController) component.getFcInterface("sca-property-controller");
			// The element QName takes precedence over the type. When both are null, text values
			// fall back to the declared Java type or stay a String.
			QName type = (property.getElement() != null) ? property.getElement() : property.getType();

			Node node = getPropertyNode(property);
			// The scan walks the content siblings until one of them sets a value. Any later
			// siblings are ignored.
			boolean firstNotSet = true;
			while (node != null && firstNotSet) {			
				switch (node.getNodeType())
				{
				case Node.ELEMENT_NODE:
					// unmarshal reads type.getNamespaceURI(), so an element value needs a non-null
					// element or type.
					Object object = unmarshal(node, type);
					pc.setValue(property.getName(), object);
					pc.setType(property.getName(), object.getClass());
					firstNotSet = false;
					break;
				case Node.TEXT_NODE:
					log.finer ("Resolve simple text property");
					// Get text content
					Text text = (Text) node;
					// Get content
					String content = text.getTextContent();
					// Whitespace-only text, such as indentation before a child element, is
					// skipped. The break leaves the switch and the loop moves to the next sibling.
					if (StringUtils.isBlank(content)) {
						// not a value
						break;
					}
					// Set the Java object from the text
					if (type != null) {
						object = XSDTypeHelper.getObject(type, content);
					} else {
						object = (pc.getDeclaredPropertyType(property.getName())!= null) ? 
								JavaTypeHelper.getObject(pc.getDeclaredPropertyType(property.getName()), content) :
									content;
					}	
					// Set the property
					if (object != null) {						
						pc.setValue(property.getName(), object);
						pc.setType(property.getName(), object.getClass());		
						firstNotSet = false;
					}
					break;
				}
				// Node types other than element and text, such as comments, are passed over.
				node = node.getNextSibling();
			}
		} catch (NoSuchInterfaceException e) {
			throw new PropertyException ("Could not get property controller",e.getCause());
		} catch (JAXBException e) {
			throw new PropertyException ("JAXB fails while unmarshalling property '" + property.getName() + "'",e.getCause());
		}
	}
	
	/**
	 * Set a property value, or promote it to the parent component when a source is given
	 * @param property
	 * @param component
	 * @throws PropertyException 
	 */
	public void setProperty(PropertyValue property, Component component) throws PropertyException {
		try {
		// Get property controller
		SCAPropertyController pc  = (SCAPropertyController) component.getFcInterface("sca-property-controller");
		String source = property.getSource();
		// Check if there is a source
		if (source == null || source.equals("")) {
			QName type = (property.getElement() != null) ? property.getElement() : property.getType();
			
			Node node = getPropertyNode(property);
			boolean firstNotSet = true;
			while (node != null && firstNotSet) {			
				switch (node.getNodeType())
				{
				case Node.ELEMENT_NODE:
					Object object = unmarshal(node, type);
					pc.setValue(property.getName(), object);
					pc.setType(property.getName(), object.getClass());
					firstNotSet = false;
					break;
				case Node.TEXT_NODE:
					log.finer ("Resolve simple text property");
					// Get text content
					Text text = (Text) node;
					// Get content
					String content = text.getTextContent();
					if (StringUtils.isBlank(content)) {
						// not a value
						break;
					}
					// Set the Java object from the text
					if (type != null) {
						object = XSDTypeHelper.getObject(type, content);
					} else {
						object = (pc.getDeclaredPropertyType(property.getName())!= null) ? 
								JavaTypeHelper.getObject(pc.getDeclaredPropertyType(property.getName()), content) :
									content;
					}	
					// Set the property
					if (object != null) {						
						pc.setValue(property.getName(), object);
						pc.setType(property.getName(), object.getClass());		
						firstNotSet = false;
					}
					break;
				}
				node = node.getNextSibling();
			}
		} else {
			// Set promoter
			if (source.startsWith("$")) {
				// A leading "$" is stripped, so "$size" names the parent property "size".
				source = source.substring(1);
			}

			// Set property metadata
			Component parent = Fractal.getSuperController(component).getFcSuperComponents()[0];
			SCAPropertyController ppc  = (SCAPropertyController) parent.getFcInterface("sca-property-controller");
			// This component's controller is registered on the parent's controller as promoter
			// under the name source.
			ppc.setPromoter(source, pc);
		}
		} catch (NoSuchInterfaceException e) {
			throw new PropertyException ("Could not get property controller",e.getCause());
		} catch (JAXBException e) {
			throw new PropertyException ("JAXB fails while unmarshalling property '" + property.getName() + "'",e.getCause());
		} catch (IllegalPromoterException e) {
			throw new PropertyException ("Property '" + property.getName() + "' cannot be promoted",e.getCause());
		}
	}

	/**
	 * Serialize the property to DOM and return the first node of its content
	 * @param property
	 * @return the first content node of the property
	 */
	private Node getPropertyNode(SCAPropertyBase property) {
		// Create a map with the property only as root node
		Map<Object, Object> mapOptions = new HashMap<Object, Object>();		
		// ROOT_OBJECTS limits the save to this property alone rather than the whole resource.
		mapOptions.put("ROOT_OBJECTS", Collections.singletonList(property));
		// Get the XML DOM tree
		XMLResource resource = (XMLResource)property.eResource();
		Document document = resource.save(null, mapOptions, null);	
		// Navigate in the DOM values
		NodeList list = document.getChildNodes();
		// The document's first child is the property element, and its first child is the first
		// content node. That node may be whitespace text, or null when there is no content.
		Node node = list.item(0);
		list = node.getChildNodes();
		node = list.item(0);
		return node;
	}

	/**
	 * Unmarshal a complex property value with JAXB
	 * @param node
	 * @param type
	 * @throws JAXBException 
	 */
	private Object unmarshal(Node node, QName type) throws JAXBException  {
		String packages = 
			NameConverter.standard.toPackageName( type.getNamespaceURI());
		log.finer ("Resolve complex property");
		log.finer ("Property package name is : "+packages);
		// Create the jaxb context and unmarshalling the property object from the XML node
		JAXBContext jaxbContext = JAXBContext.newInstance(packages);		
		Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
		// Unmarshall and set the property object
		return unmarshaller.unmarshal((Element)node);
	}
}

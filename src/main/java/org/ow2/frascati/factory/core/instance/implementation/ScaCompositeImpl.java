/*
 * Builds the component for an SCA composite implementation by turning the model's qualified name
 * into a composite name and asking the "loader" reference to load it. When the optional domain
 * reference is wired, the domain serves as a lookup: a composite it already returns for that name
 * is reused, otherwise the composite is loaded and added to the domain. Loading and domain
 * failures are both rethrown as ImplementationException.
 */
package org.ow2.frascati.factory.core.instance.implementation;

import java.util.logging.Logger;

import org.eclipse.stp.sca.Implementation;
import org.eclipse.stp.sca.SCAImplementation;
import org.eclipse.stp.sca.ScaPackage;
import org.objectweb.fractal.api.Component;
import org.objectweb.fractal.api.type.ComponentType;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.dispatcher.Manager;
import org.ow2.frascati.factory.core.domain.DomainException;
import org.ow2.frascati.factory.core.domain.api.CompositeDomain;
import org.ow2.frascati.factory.core.parser.util.ScaModelHelper;

@Scope("COMPOSITE")
public class ScaCompositeImpl implements ScaImplementation {
	
	/** Id of the implementation returned by getImplementationID() method **/
	public static String IMPLEMENTATION_TYPE = ScaModelHelper
			.getID(ScaPackage.Literals.SCA_IMPLEMENTATION);

	/** Used for logging */
	Logger log = Logger.getLogger(ScaCompositeImpl.class.getCanonicalName());

	/** Loader used for loading the composite implementations */
	@Reference(name="loader")
	Manager dispatcher;
	
	@Reference (required=false)
	CompositeDomain domain;

	@Override
	public Component create(Implementation implementation, ComponentType type)
			throws ImplementationException {
		
		SCAImplementation scaImplementation = (SCAImplementation) implementation;
        String compositeName =scaImplementation.getName().getLocalPart();
        // With an empty prefix only the local part is used; otherwise the namespace is prepended
        // with a slash between them, so namespace "ns" and local part "Comp" give "ns/Comp".
        if(!scaImplementation.getName().getPrefix().equals(""))
        {
        	String namespace = scaImplementation.getName().getNamespaceURI();
        	if(!namespace.endsWith("/"))
        	{
        		namespace += "/";
        	}
        	compositeName = namespace+compositeName;
        }
        Component newComponent = null;
		try {
			// The domain reference is optional, so it is null when unwired and every call then
			// loads a fresh composite.
			if(domain!=null){
				newComponent = domain.get(compositeName);
				if(newComponent == null)
				{
				newComponent =(Component) dispatcher.loadComposite(compositeName);
				domain.add(newComponent);
				}
			}
			else{
				newComponent = (Component) dispatcher.loadComposite(compositeName); 
						}
		} catch(DomainException e)
		{
			// Domain errors get their own message; any other exception, including loader failures,
			// reports the composite name instead.
			throw new ImplementationException(
						"Error when using domain component with composite implementation plugin",e);
		}
		catch (Exception e) {
			throw new ImplementationException(
					"Error while loading composite implementation '" + compositeName +"'", e);
		}
        return newComponent;

	}

	@Override
	public String getImplementationID() {
		return IMPLEMENTATION_TYPE;
	}

}

/*
 * Dispatches SCA interface conversion to plugins chosen by interface-kind ID. After the plugins
 * reference is injected, initialize indexes each plugin by the ID it reports. create computes the
 * ID of the given model interface, looks it up in that map and delegates, so a plugin is only used
 * when it reports exactly that ID.
 */
package org.ow2.frascati.factory.core.instance.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.eclipse.stp.sca.Interface;
import org.eclipse.stp.sca.ScaPackage;
import org.objectweb.fractal.api.type.InterfaceType;
import org.osoa.sca.annotations.Init;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.factory.core.parser.util.ScaModelHelper;

/**
 * Takes the EMF SCA Interface and try of create a expected object :
 * - a Fractal {@link InterfaceType} for a {@link JavaInterface}
 * - ....
 * 
 */
@Scope("COMPOSITE")
public class ScaInterfaceSwitch implements ScaInterface {
	/**
	 * The switch's own ID is the one computed for the generic SCA Interface model class.
	 */
	public static String INTERFACE_TYPE = ScaModelHelper.getID(ScaPackage.Literals.INTERFACE);

	Logger log = Logger.getLogger(ScaInterfaceSwitch.class.getCanonicalName());
	@Reference(name="plugins")
	private List<ScaInterface> interfacePlugins = new ArrayList<ScaInterface>() ;
 
	/**
	 * Filled only by initialize. If two plugins report the same ID, the one later in the list
	 * replaces the earlier one.
	 */
	private Map<String, ScaInterface> interfaceIDMap = new HashMap<String, ScaInterface>();
	
	@Init
	public void initialize(){
		for(ScaInterface si : interfacePlugins){
			interfaceIDMap.put(si.getInterfaceID(), si);
		}
	}

	/* (non-Javadoc)
	 * @see org.ow2.frascati.factory.core.instance.interfaces.ScaInterface#create(org.eclipse.stp.sca.Interface)
	 */
	public InterfaceType create(Interface i) throws NotSupportedException, InterfaceException {
		// A null interface fails with InterfaceException. An ID with no plugin fails with
		// NotSupportedException naming that ID.
		if(i != null){
			String id = ScaModelHelper.getID(i) ;
			ScaInterface si = interfaceIDMap.get(id);
			if(si != null){
				return si.create(i) ;
			} else {
				throw new NotSupportedException("Interface type not supported : "+ id) ;
			}
		} else {
			throw new InterfaceException("Unknown interface for Reference/Service") ;
		}
	}


	/* (non-Javadoc)
	 * @see org.ow2.frascati.factory.core.instance.interfaces.ScaInterface#getInterfaceID()
	 */
	public String getInterfaceID() {
		return INTERFACE_TYPE;
	}
}

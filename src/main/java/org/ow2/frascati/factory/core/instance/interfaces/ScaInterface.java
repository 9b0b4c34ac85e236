/*
 * Declares the service that turns an SCA model interface into a Fractal InterfaceType and reports
 * the interface-kind ID it handles.
 */
package org.ow2.frascati.factory.core.instance.interfaces;

import org.eclipse.stp.sca.Interface;
import org.objectweb.fractal.api.type.InterfaceType;
import org.osoa.sca.annotations.Service;
import org.ow2.frascati.factory.core.instance.NotSupportedException;

@Service
public interface ScaInterface {
    public InterfaceType create(Interface i) throws NotSupportedException, InterfaceException;
    public String getInterfaceID();
}

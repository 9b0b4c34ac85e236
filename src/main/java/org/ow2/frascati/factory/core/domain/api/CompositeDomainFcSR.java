/*
 * Forwards each CompositeDomain call to the service returned by getService(), fetched anew on
 * every call, passing its argument through and returning its result unchanged; DomainException
 * from add and remove propagates to the caller as is.
 */
package org.ow2.frascati.factory.core.domain.api;

import org.objectweb.fractal.api.Component;
import org.ow2.frascati.factory.core.domain.DomainException;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

public class CompositeDomainFcSR<B extends CompositeDomain> 
	extends ServiceReferenceImpl<B> 
	implements CompositeDomain {

	/**
	 * Both arguments go to the base class; this class keeps no fields of its own.
	 */
	public CompositeDomainFcSR(Class<B> businessInterface, B service) {
		super(businessInterface, service);
	}

    public void add(Component component)
    	throws DomainException {
    	B impl = this.getService();
		
		impl.add(component);
    	
    }

    public Component get(String name) {
    	B impl = this.getService();
		
		Component ret = impl.get(name);
		return ret;
    	
    }

    public void remove(String name)
    	throws DomainException {
    	B impl = this.getService();
		
		impl.remove(name);
    	
    }

    public String[] list() {
    	B impl = this.getService();
		
		String[] ret = impl.list();
		return ret;
    	
    }

    public Component[] getAll() {
    	B impl = this.getService();
		
		Component[] ret = impl.getAll();
		return ret;
    	
    }

    public Component getCompositeDomainRef() {
    	B impl = this.getService();
		
		Component ret = impl.getCompositeDomainRef();
		return ret;
    	
    }
	
}

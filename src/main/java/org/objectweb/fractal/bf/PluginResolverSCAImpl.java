package org.objectweb.fractal.bf;

import java.util.List;

import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;

/**
 * Under SCA COMPOSITE scope, one instance serves the whole composite.
 */
@Scope("COMPOSITE")
public class PluginResolverSCAImpl
	extends PluginResolverImpl {
	
	@Reference(name="plugins")
	public void setPlugins(List<BindingFactoryPlugin<?,?>> plugins) {
		// Plugins are not configured through this reference: a non-empty list is rejected.
		if (plugins.size() != 0) throw new UnsupportedOperationException();
	}
	
}

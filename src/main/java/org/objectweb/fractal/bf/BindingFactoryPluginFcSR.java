/*
 * Lets a service reference stand in for a BindingFactoryPlugin. Every plugin method fetches the
 * referenced plugin through getService at call time and forwards its arguments. The plugin's
 * result is returned and its exceptions propagate unchanged. Stub and skeleton creation, their
 * finalization, hint extraction, class-loader access and the identifier all take this same single
 * step, so any ordering rules among them belong to the wrapped plugin.
 */
package org.objectweb.fractal.bf;

import java.util.Map;

import org.objectweb.fractal.api.Component;
import org.ow2.frascati.tinfi.osoa.ServiceReferenceImpl;

/**
 * A service reference to a Fractal component.
 */
public class BindingFactoryPluginFcSR<B extends BindingFactoryPlugin> extends ServiceReferenceImpl<B>
		                                                  implements BindingFactoryPlugin
{
	/** Construction. */
	public BindingFactoryPluginFcSR(Class<B> businessInterface, B plugin)
	{
		super(businessInterface, plugin);
	}
	
    public Component createSkel(
    		final String arg0,
    		final Object arg1,
    		final Component arg2,
    		final ExportHints arg3)
        throws SkeletonGenerationException
    {
        return getService().createSkel(arg0, arg1, arg2, arg3);
    }

    public Component createStub(
    		final Component arg0,
    		final String arg1,
    		final BindHints arg2)
        throws StubGenerationException
    {
        return getService().createStub(arg0, arg1, arg2);
    }

    /**
     * The map parameter uses the raw Map type, so entries are passed to the plugin without any
     * type check here.
     */
    public void finalizeStub(final Component arg0, final Map arg1)
        throws BindingFactoryException
    {
        getService().finalizeStub(arg0, arg1);
    }

    public void finalizeSkeleton(final Component arg0, final Map arg1)
        throws BindingFactoryException
    {
        getService().finalizeSkeleton(arg0, arg1);
    }

    public ExportHints getExportHints(final Map arg0)
    {
        return getService().getExportHints(arg0);
    }

    public BindHints getBindHints(final Map arg0)
    {
        return getService().getBindHints(arg0);
    }

    public void setBindingFactoryClassLoader(final BindingFactoryClassLoader arg0)
    {
        getService().setBindingFactoryClassLoader(arg0);
    }

    public BindingFactoryClassLoader getBindingFactoryClassLoader()
    {
        return getService().getBindingFactoryClassLoader();
    }

    public String getPluginIdentifier()
    {
        return getService().getPluginIdentifier();
    }
}

/*
 * Resolves a composite name to a URI through the runtime reference, parses it with the parser
 * reference and passes the model to the assembly reference, which returns the component.
 * getComposite and getContribution first widen the runtime's class path through loadJars and then
 * reuse loadComposite, so libraries are visible before any composite that needs them is parsed or
 * assembled. getContribution reads the contribution descriptor of an archive and loads each
 * deployable composite by its local name. Read failures and bad archive locations are turned into
 * InstantiationException.
 */
package org.ow2.frascati.factory.core.dispatcher;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.stp.sca.Composite;
import org.eclipse.stp.sca.ContributionType;
import org.eclipse.stp.sca.DeployableType;
import org.objectweb.fractal.api.Component;
import org.osoa.sca.annotations.Reference;
import org.osoa.sca.annotations.Scope;
import org.ow2.frascati.factory.core.instance.InstantiationException;
import org.ow2.frascati.factory.core.instance.NotSupportedException;
import org.ow2.frascati.factory.core.instance.assembly.ScaAssembly;
import org.ow2.frascati.factory.core.instance.runtime.RuntimeFactory;
import org.ow2.frascati.factory.core.parser.Sca2Ecore;

/**
 * Loads composites: finds the composite file through the runtime, parses it and hands the model
 * to the assembly. The composite is returned unstarted.
 */
@Scope("COMPOSITE")
public class DispatcherImpl implements Manager {

    Logger log = Logger.getLogger(DispatcherImpl.class.getCanonicalName());

    @Reference(name = "model")
    protected Sca2Ecore parser;

    @Reference(name = "assembly")
    protected ScaAssembly assembly;

    @Reference(name = "runtime")
    protected RuntimeFactory runtime;

    /**
     * A null URI from the runtime stops the load before parsing. An IOException from the parser is
     * wrapped, while NotSupportedException and InstantiationException from the assembly pass
     * through as they are.
     */
    public Object loadComposite(String name) throws NotSupportedException, InstantiationException {
        URI uri = runtime.getCompositeResource(name);
        if (uri == null) {
            throw new InstantiationException("Composite '" + name + "' not found");
        }
        log.fine("Loading composite " + uri);
        try {
            Composite composite = parser.parseComposite(uri);
            // The component built by the assembly is returned typed as Object, so callers such as
            // getComposite cast it back to Component.
            return assembly.create(composite);
        } catch (IOException e) {
            throw new InstantiationException("Could not read composite '" + name + "'", e);
        }
    }

    public Component getComposite(String name, URL[] libraries) throws NotSupportedException, InstantiationException {
        // Libraries are loaded first so that classes they hold can be found while the composite is
        // parsed and assembled.
        loadJars(libraries);
        return (Component) loadComposite(name);
    }

    public ClassLoader loadJars(URL[] libraries) {
        // The runtime keeps the loaded libraries, and the returned class loader is the runtime's
        // loader after the call.
        runtime.loadLibraries(libraries);
        return runtime.getClassLoader();
    }

    public Component[] getContribution(String archive) throws NotSupportedException, InstantiationException {
        try {
            File file = new File(archive);
            // An existing local path becomes a file URL. Anything else must parse as a URL, so a
            // path that does not exist and has no protocol throws MalformedURLException and is
            // reported as "not found".
            URL url = file.exists() ? file.toURI().toURL() : new URL(archive);
            // The archive itself goes on the class path first, so that
            // runtime.getCompositeResource can find the composites inside it.
            loadJars(new URL[] {url});
            ContributionType contribution = parser.parseContribution(url.toURI());
            List<DeployableType> deployables = contribution.getDeployable();
            Component[] composites = new Component[deployables.size()];
            for (int i = 0; i < composites.length; i++) {
                // Only the local part of the deployable's QName is used as the composite name, and
                // the namespace is dropped. Results keep the deployables' order. If one load
                // fails, the exception propagates and no array is returned.
                composites[i] = (Component) loadComposite(deployables.get(i).getComposite().getLocalPart());
            }
            return composites;
        } catch (MalformedURLException | URISyntaxException e) {
            throw new InstantiationException("Contribution '" + archive + "' not found", e);
        } catch (IOException e) {
            throw new InstantiationException("Could not read contribution '" + archive + "'", e);
        }
    }
}

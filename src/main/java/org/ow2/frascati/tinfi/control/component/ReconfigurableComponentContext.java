package org.ow2.frascati.tinfi.control.component;

/**
 * Control interface "sca-component-controller": the context that owns the content instance of a
 * primitive component.
 */
public interface ReconfigurableComponentContext {

    /**
     * Returns the content instance that serves calls, created and injected at the first call, or
     * null for a composite.
     */
    Object getFcContent();
}

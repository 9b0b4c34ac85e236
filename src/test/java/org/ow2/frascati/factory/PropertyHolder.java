package org.ow2.frascati.factory;

import java.util.concurrent.Callable;

import org.osoa.sca.annotations.Property;

/** A primitive's content with a declared Java property, served by "call". */
public class PropertyHolder implements Callable<Object> {

    @Property
    protected int count;

    public Object call() {
        return count;
    }

    public static class Factory extends Primitives {
        public Factory() {
            super(PropertyHolder.class, "call:java.util.concurrent.Callable");
        }
    }
}

package org.ow2.frascati.factory;

import java.util.List;
import java.util.concurrent.Callable;

import org.osoa.sca.annotations.Property;
import org.osoa.sca.annotations.Reference;

/**
 * A primitive's content with a declared Java property and a 0..n reference; "call" answers the
 * property plus what each member of the reference answers.
 */
public class PropertyHolder implements Callable<Object> {

    @Property
    protected int count;

    @Reference(name = "parts")
    protected List<Callable<?>> parts;

    public Object call() throws Exception {
        int sum = count;
        for (Callable<?> part : parts) {
            sum += (Integer) part.call();
        }
        return sum;
    }

    public static class Factory extends Primitives {
        public Factory() {
            super(PropertyHolder.class, "call:java.util.concurrent.Callable", "-parts*:java.util.concurrent.Callable");
        }
    }
}

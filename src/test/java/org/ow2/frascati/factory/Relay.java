package org.ow2.frascati.factory;

import java.util.concurrent.Callable;

import org.osoa.sca.annotations.Reference;

/** Forwards calls to its "remote" reference when its type has one, else to its "call" reference. */
public class Relay implements Callable<Object> {

    @Reference(name = "call")
    protected Callable<?> call;

    @Reference(name = "remote")
    protected Callable<?> remote;

    public Object call() throws Exception {
        return (remote != null ? remote : call).call();
    }

    public static class Factory extends Primitives {
        public Factory() {
            super(Relay.class, "entry:java.util.concurrent.Callable", "-call:java.util.concurrent.Callable");
        }
    }
}

package hello;

import java.util.function.Consumer;

import org.osoa.sca.annotations.Property;
import org.osoa.sca.annotations.Reference;

/**
 * Content of the greeter's primitive: sends its message out when run.
 */
public class GreeterImpl implements Runnable {

    @Property
    protected String message;

    @Reference
    protected Consumer<Object> out;

    public void run() {
        out.accept(message);
    }
}

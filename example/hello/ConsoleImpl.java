package hello;

import java.util.function.Consumer;

/**
 * Content of the Fractal ADL component hello.Console: prints what it is given.
 */
public class ConsoleImpl implements Consumer<Object> {

    public void accept(Object line) {
        System.out.println(line);
    }
}

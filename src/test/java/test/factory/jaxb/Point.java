package test.factory.jaxb;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** An element property value, read through JAXB. */
@XmlRootElement(name = "point", namespace = "http://factory.test/jaxb")
public class Point {

    @XmlElement(namespace = "http://factory.test/jaxb")
    public int x;
}

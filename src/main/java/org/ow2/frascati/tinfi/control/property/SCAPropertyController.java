package org.ow2.frascati.tinfi.control.property;

/**
 * Control interface "sca-property-controller": the SCA property values of a component.
 */
public interface SCAPropertyController {

    /** Sets the value of a property, and passes it on to the promoters of that name. */
    void setValue(String name, Object value);

    /** Returns the value of a property, null when it has none. */
    Object getValue(String name);

    void setType(String name, Class<?> type);

    /**
     * Returns the type of the content's <code>@Property</code> field or setter of that name, null
     * without one.
     */
    Class<?> getDeclaredPropertyType(String name);

    /**
     * Registers the controller of a child component under this component's property name: the
     * value held or later set under that name is passed on to it.
     */
    void setPromoter(String name, SCAPropertyController promoter) throws IllegalPromoterException;
}

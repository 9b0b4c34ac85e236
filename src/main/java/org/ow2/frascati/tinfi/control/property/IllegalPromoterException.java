package org.ow2.frascati.tinfi.control.property;

/**
 * Thrown when a property controller cannot be registered as the promoter of a property.
 */
public class IllegalPromoterException extends Exception {

    private static final long serialVersionUID = 1L;

    public IllegalPromoterException(String msg) {
        super(msg);
    }
}

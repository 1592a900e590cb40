package com.renmeno.qa;

/**
 * Checked exception of the harness's access objects.
 */
public class CTKException extends Exception {

    public CTKException(String message) {
        super(message);
    }

    public CTKException(Throwable cause) {
        super(cause);
    }
}

/*
 * Unchecked harness failure carrying either a message or a wrapped cause, never both.
 */
package com.renmeno.qa;

/**
 * Unchecked exception of the harness.
 */
public class CTKRuntimeException extends RuntimeException {

    public CTKRuntimeException(String message) {
        super(message);
    }

    public CTKRuntimeException(Throwable cause) {
        super(cause);
    }
}

/*
 * Checked exception thrown when a given working-directory path is not a directory.
 */
package com.renmeno.qa.accessobject.console;

public class NoSuchDirectoryException extends Exception {
    public NoSuchDirectoryException(final String message) {
	super(message);
    }
}

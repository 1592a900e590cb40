/*
 * Checked exception that carries a caller-supplied message and no cause.
 */
package com.renmeno.qa.accessobject.console;

public class NoProcessException extends Exception {
	public NoProcessException(String msg) {
		super(msg);
	}
}

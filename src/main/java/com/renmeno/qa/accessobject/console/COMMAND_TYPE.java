/*
 * Chooses whether the invoker resolves the first command word against the JEUS bin directory.
 */
package com.renmeno.qa.accessobject.console;

public enum COMMAND_TYPE {JEUS, OTHER}

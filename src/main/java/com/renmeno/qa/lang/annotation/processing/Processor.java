/*
 * Contract for processors that fill annotated fields of a class or object.
 */
package com.renmeno.qa.lang.annotation.processing;

public interface Processor {
	public void init();
	public void shutdown();
	public void setProcessEnvironment(ProcessorEnvironment pe);
	public void process(Class classToProcess, Object objectToProcess) ;
}

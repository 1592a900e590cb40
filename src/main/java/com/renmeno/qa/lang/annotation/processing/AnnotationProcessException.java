/*
 * Unchecked exception raised by the annotation processors. Each constructor passes the message and
 * cause to RuntimeException, and also keeps the annotation type, message and cause in
 * package-private fields.
 */
package com.renmeno.qa.lang.annotation.processing;

import java.lang.annotation.Annotation;

public class AnnotationProcessException extends RuntimeException {
	Class<? extends Annotation> annotation;
	String exceptionMessage;
	Throwable th;
	static final long serialVersionUID = -1520337045139869976L;

	public AnnotationProcessException(String message) {
		super(message);
		this.exceptionMessage = message;
	}
	public AnnotationProcessException(Class<? extends Annotation> c, String message) {
		super(message);
		this.annotation = c;
		this.exceptionMessage = message;
	}
	/**
	 * With only a cause, the inherited message becomes the cause's toString, while
	 * exceptionMessage stays null.
	 */
	public AnnotationProcessException(Class<? extends Annotation> c, Throwable cause) {
		super(cause);
		this.annotation = c;
		this.th = cause;
	}
	public AnnotationProcessException(Class<? extends Annotation> c, String message, Throwable cause) {
		super(message, cause);
		this.annotation = c;
		this.exceptionMessage = message;
		this.th = cause;
	}
	@Override
	public int hashCode() {
 		return 65314;
	}

}

/*
 * Runtime-visible annotation for types, methods and fields that carries four string settings for
 * locating a target. Each setting defaults to an empty string.
 */
package com.renmeno.qa.accessobject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AccessObject {
    public String host() default "";
    public String mappedName() default "";
    public String connectionFactory() default "";
    public String destination() default "";
}

package com.renmeno.qa.accessobject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * all methods which would be executed in harness are better be marked with annotation,
 * describing values like <code>{execution time in milliseconds, reporting jira issue,
 * title or description of method}</code>.
 *
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface TestInfo {
    /**
     * milliseconds, execution time of single method.
     */
    long tms() default -1;

    // Defaults to -1, the same as tms.
    long ims() default -1;

    // Per the type comment, the issue reported for this test; empty by default.
    String jira() default "";

    /**
     * summary of test
     */
    String desc() default "";
}

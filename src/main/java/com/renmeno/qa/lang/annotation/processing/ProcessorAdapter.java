/*
 * Base for processors that inject a value into every declared field carrying one annotation type.
 * process forwards to processFieldAnnotation, which picks the class to scan, opens each matching
 * field for access, asks the subclass's getValue for the value, sets it and restores access. The
 * environment must be set through setProcessEnvironment before processing whenever getValue reads
 * it.
 */
package com.renmeno.qa.lang.annotation.processing;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

public abstract class ProcessorAdapter implements Processor {

    protected ProcessorEnvironment pe;
    /**
     * Fixed at construction; a null here makes every processFieldAnnotation call fail at once.
     */
    Class<? extends Annotation> annotationClass;
    Class classToProcess;
    Object objectToProcess;

    public ProcessorAdapter(Class<? extends Annotation> ac) {
        this.annotationClass = ac;
    }

    public void init() {
    }

    public void shutdown() {
    }

    public void setProcessEnvironment(ProcessorEnvironment pe) {
        this.pe = pe;
    }

    protected ProcessorEnvironment getProcessEnvironment() {
        return this.pe;
    }

    public void process(Class classToProcess, Object objectToProcess) {
        processFieldAnnotation(classToProcess, objectToProcess);
    }

    public void processFieldAnnotation(Class classToProcess, Object objectToProcess) {
        if (annotationClass == null) {
            throw new AnnotationProcessException("You should specify annotation class.");
        }

        // The given class wins over the object's runtime class. With a null class and an object of
        // type Foo, Foo's own declared fields are scanned and inherited ones never are.
        if (classToProcess == null && objectToProcess == null) {
            throw new AnnotationProcessException("all name of class and annotaion are null.");
        } else if (classToProcess == null) {
            this.classToProcess = objectToProcess.getClass();
        } else {
            this.classToProcess = classToProcess;
        }

        // Both are stored on the instance and overwritten by each call.
        this.objectToProcess = objectToProcess;

        Field[] fields = this.classToProcess.getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(annotationClass)) {
                try {
                    boolean wasAccessible = true;
                    // first attempt to make a field accessible
                    if (!field.isAccessible()) {
                        final Field finalF = field;
                        AccessController
                                .doPrivileged(new PrivilegedExceptionAction<Object>() {
                                    public Object run() throws Exception {
                                        if (!finalF.isAccessible()) {
                                            finalF.setAccessible(true);
                                        }
                                        return null;
                                    }
                                });
                        // Recorded only when access was opened here, so a field that was already
                        // accessible is left as it was.
                        wasAccessible = false;
                    }
                    // A null target works only for static fields; for an instance field Field.set
                    // throws NullPointerException.
                    field.set(objectToProcess, getValue(field));

                    // return it to original state
                    if (!wasAccessible) {
                        field.setAccessible(false);
                    }
                } catch (IllegalAccessException iae) {
                    throw new AnnotationProcessException(annotationClass, iae);
                } catch (NullPointerException npe) {
                    // Also catches a NullPointerException thrown inside getValue, which is
                    // reported under this same message.
                    throw new AnnotationProcessException(annotationClass, "An instance field is set with null object.");
                } catch (PrivilegedActionException pae) {
                    throw new AnnotationProcessException(annotationClass, pae);
                }
            }
        }
    }

    public abstract Object getValue(Field field) throws IllegalArgumentException, IllegalAccessException;
}

/*
 * Injects EJB references into static fields annotated with EJB by looking them up through JNDI.
 * processFieldAnnotation picks the class to scan, rejects non-static annotated fields, opens
 * access, sets each field from getValue and restores access. getValue looks up the mapped name, or
 * the field type's name, in a fresh context built from the environment map. Failures are wrapped
 * in AnnotationProcessException and stop the scan, leaving fields already set as they are.
 */
package com.renmeno.qa.lang.annotation.processing.javaee;

import com.renmeno.qa.lang.annotation.processing.AnnotationProcessException;
import com.renmeno.qa.lang.annotation.processing.Processor;
import com.renmeno.qa.lang.annotation.processing.ProcessorEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Hashtable;

import javax.ejb.EJB;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class EJBProcessor implements Processor {

    /**
     * Must be set before processing; a null environment fails inside getValue and is reported
     * through the NullPointerException branch.
     */
    ProcessorEnvironment pe;
    Class classToProcess;
    Object objectToProcess;

    public void init() {
    }

    public void shutdown() {
    }

    public void setProcessEnvironment(ProcessorEnvironment pe) {
        this.pe = pe;
    }

    public void process(Class classToProcess, Object objectToProcess) {
        processFieldAnnotation(classToProcess, objectToProcess);
    }

    public void processFieldAnnotation(Class classToProcess, Object objectToProcess) {
        // The given class wins over the object's runtime class, and only that class's own declared
        // fields are scanned.
        if (classToProcess == null && objectToProcess == null) {
            throw new AnnotationProcessException("all name of class and annotaion are null.");
        } else if (classToProcess == null) {
            this.classToProcess = objectToProcess.getClass();
        } else {
            this.classToProcess = classToProcess;
        }

        this.objectToProcess = objectToProcess;
        Field[] fields = this.classToProcess.getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(EJB.class)) {
                try {
                    boolean wasAccessible = true;
                    // only static fields are injected
                    if ((field.getModifiers() & Modifier.STATIC) == 0) {
                        throw new IllegalAccessException("'" + field.getName() + "' is not static member.");
                    }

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
                        // Marks access as opened here, so only then is it switched back off after
                        // the set.
                        wasAccessible = false;
                    }
                    field.set(objectToProcess, getValue(field));

                    // return it to original state
                    if (!wasAccessible) {
                        field.setAccessible(false);
                    }
                } catch (IllegalAccessException iae) {
                    throw new AnnotationProcessException(EJB.class, iae);
                } catch (NamingException ne) {
                    throw new AnnotationProcessException(EJB.class, ne);
                } catch (NullPointerException npe) {
                    // Covers null pointers raised anywhere in the try, including a missing
                    // environment in getValue.
                    throw new AnnotationProcessException(EJB.class, "An instance field injected is null.");
                } catch (PrivilegedActionException pae) {
                    throw new AnnotationProcessException(EJB.class, pae);
                }
            }
        }
    }

    /**
     * Runs once per annotated field; naming errors propagate to the caller's NamingException
     * branch.
     */
    private Object getValue(Field field) throws NamingException, IllegalArgumentException, IllegalAccessException {
        javax.ejb.EJB ejbAnnotation = field.getAnnotation(javax.ejb.EJB.class);
        String exportName;
        Context ctx;
        Object obj;

        // Without a mapped name, the field's fully qualified type name is the JNDI name; a field
        // of type a.b.Calc looks up "a.b.Calc".
        if ((exportName = ejbAnnotation.mappedName()) == null || exportName.length() == 0) {
            try {
                exportName = field.getType().getName();
            } catch (Exception e) {
                throw new NamingException(e.getMessage());
            }
        }

        // The environment map must be a Hashtable, or this cast fails; a new context is opened and
        // closed for each field, also when the lookup fails.
        ctx = new InitialContext((Hashtable) this.pe.getMap());
        try {
            obj = ctx.lookup(exportName);
        } finally {
            ctx.close();
        }
        return obj;
    }
}

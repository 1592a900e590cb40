/*
 * Injects resources into static fields annotated with Resource, choosing by the field's type first
 * and the annotation's name second.
 */
package com.renmeno.qa.lang.annotation.processing.javaee;

import com.renmeno.qa.lang.annotation.processing.ProcessorAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

import javax.annotation.Resource;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ResourceProcessor extends ProcessorAdapter {

    Resource resourceAnnotation;

    public ResourceProcessor() {
        super(Resource.class);
    }

    public Object getValue(Field field) throws IllegalArgumentException, IllegalAccessException {
        Object obj = null;

        // A non-static field gives IllegalAccessException, which the base class wraps.
        if ((field.getModifiers() & Modifier.STATIC) == 0) {
            throw new IllegalAccessException("'" + field.getName() + "' is not static member.");
        }
        resourceAnnotation = field.getAnnotation(Resource.class);
        Class memberType = field.getType();
        // The type checks come first, so a Context, UserTransaction or TransactionManager field
        // ignores any name in the annotation.
        if (memberType.equals(javax.naming.Context.class)) {
            return returnInitialContext();
        } else if (memberType.equals(javax.transaction.UserTransaction.class)) {
            return returnReferencedObject("java:comp/UserTransaction");
        } else if (memberType.equals(javax.transaction.TransactionManager.class)) {
            return returnReferencedObject("java:/TransactionManager");
        } else if (!resourceAnnotation.name().equals("")) {
            return returnReferencedObject(resourceAnnotation.name());
        }

        // With no matching type and an empty name, the field is set to null.
        return obj;
    }

    /**
     * A naming failure is printed and yields null rather than an exception.
     */
    private Object returnInitialContext() {
        Context ctx = null;
        try {
            ctx = new InitialContext((Hashtable) this.pe.getMap());
        } catch (NamingException e) {
            e.printStackTrace();
        }

        return ctx;
    }

    /**
     * Lookup failures are printed too, so the field receives null instead of an error; the context
     * is closed after every lookup attempt.
     */
    private Object returnReferencedObject(String exportName) {
        Context ctx = (Context) returnInitialContext();
        if (ctx == null) {
            return null;
        }

        Object obj = null;
		try {
			try {
				obj = ctx.lookup(exportName);
			} finally {
		        ctx.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        return obj;
    }
}

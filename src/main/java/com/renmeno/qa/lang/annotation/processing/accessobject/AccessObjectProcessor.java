/*
 * Injects access objects into fields annotated with AccessObject, choosing what to build from the
 * field's declared type. A WAO gets a host. An EAO is created against a mapped name, using JNDI
 * settings from the environment. A JAO becomes a queue or topic variant after a JNDI lookup
 * reveals the destination kind. Errors become either IllegalAccessException, which the base class
 * wraps, or IllegalArgumentException, which escapes unwrapped.
 */
package com.renmeno.qa.lang.annotation.processing.accessobject;

import com.renmeno.qa.CTKException;
import com.renmeno.qa.accessobject.AccessObject;
import com.renmeno.qa.accessobject.AccessObjectFactory;
import com.renmeno.qa.accessobject.CAO;
import com.renmeno.qa.accessobject.EAO;
import com.renmeno.qa.accessobject.JAO;
import com.renmeno.qa.accessobject.WAO;
import com.renmeno.qa.lang.annotation.processing.ProcessorAdapter;
import com.renmeno.qa.lang.annotation.processing.ProcessorEnvironment;

import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

public class AccessObjectProcessor extends ProcessorAdapter {

    /**
     * Holds the annotation of the field handled last; each getValue call overwrites it.
     */
    AccessObject accessObject;

    public AccessObjectProcessor() {
        super(AccessObject.class);
    }

    public Object getValue(Field field) throws IllegalArgumentException, IllegalAccessException {
        Object obj = null;
        accessObject = field.getAnnotation(AccessObject.class);
        // Types are matched by exact name, so a field declared as a subtype or supertype of WAO,
        // CAO, EAO or JAO falls through to the final error branch.
        String className = field.getType().getName();

        if (className.equals(WAO.class.getName())) {
            String host = accessObject.host();
            if (host.equals("")) {
                // An empty host falls back to the system property, then to a built-in default
                // address.
                host = System.getProperty("jeus.web.url", "localhost:8088");
            }

            obj = AccessObjectFactory.createWAO(host);
        } else if (className.equals(CAO.class.getName())) {
            obj = AccessObjectFactory.createCAO();
        } else if (className.equals(EAO.class.getName())) {
            ProcessorEnvironment pe = getProcessEnvironment();
            String mappedName = accessObject.mappedName();
            if (mappedName.equalsIgnoreCase("")) {
                throw new IllegalArgumentException("@AccessObject for EAO needs 'mappedName'.");
            }

            Hashtable env = new Hashtable();
            env.put("java.naming.factory.initial", "jeus.jndi.JEUSContextFactory");
            // Hashtable rejects null values, so an environment without a provider URL makes this
            // put throw NullPointerException. The base class reports that as its null-object
            // error.
            env.put("java.naming.provider.url", pe.get("java.naming.provider.url"));
            String baseport = (String) pe.get("jeus.baseport");
            // The base port must be stored as a String or the cast fails; when it is absent, the
            // default port is used.
            env.put("jeus.baseport", (baseport != null) ? baseport : "9736");

            EAO eao = AccessObjectFactory.createEAO(env);

            try {
                eao.create(mappedName);
                obj = eao;
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalAccessException(e.getMessage());
            }
        } else if (className.equals(JAO.class.getName())) {
            ProcessorEnvironment pe = getProcessEnvironment();
            Object lookedTmpObj = null;
            javax.jms.Destination destinationObject;
            JAO jao;
            Context ctx;
            String connectionFactoryName = accessObject.connectionFactory();
            String destinationName = accessObject.destination();

            if (connectionFactoryName.equals("") || destinationName.equals("")) {
                throw new IllegalArgumentException(
                        "@AccessObject for JAO needs both of 'connectionFactory' and 'destination'.");
            }

            Hashtable env = new Hashtable();
            env.put("java.naming.factory.initial", "jeus.jndi.JEUSContextFactory");
            env.put("java.naming.provider.url", pe.get("java.naming.provider.url"));
            String baseport = (String) pe.get("jeus.baseport");
            env.put("jeus.baseport", (baseport != null) ? baseport : "9736");

            // The lookup only decides between the queue and topic factories, which receive the
            // names, not the looked-up object.
            try {
                ctx = new InitialContext(env);
                lookedTmpObj = ctx.lookup(destinationName);
                destinationObject = (javax.jms.Destination) lookedTmpObj;
            } catch (ClassCastException cce) {
                // Reached only with a non-null lookup result, since casting null succeeds; a null
                // result instead lands in the final else below.
                System.err.println("Looked class: " + lookedTmpObj.getClass().getName());
                throw new IllegalAccessException("Class is mismatched.");
            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalAccessException("Fail to operate JNDI.");
            }

            // ctx is assigned here because every catch above throws; close errors are ignored.
            try {
                ctx.close();
            } catch (Exception e) {
            }

            if (destinationObject instanceof javax.jms.Queue) {
                try {
                    jao = AccessObjectFactory.createQueueJAO(connectionFactoryName, destinationName);
                } catch (CTKException e) {
                    e.printStackTrace();
                    throw new IllegalAccessException("Fail to create QueueJAO");
                }
            } else if (destinationObject instanceof javax.jms.Topic) {
                try {
                    jao = AccessObjectFactory.createTopicJAO(connectionFactoryName, destinationName);
                } catch (CTKException e) {
                    e.printStackTrace();
                    throw new IllegalAccessException("Fail to create QueueDAO");
                }
            } else {
                throw new IllegalArgumentException("Destination specified is not a Destination object.");
            }
            obj = jao;
        } else {
            throw new IllegalArgumentException(
                    "@AccessObject annotation must be used with AccessObject interface(EAO, JAO, WAO).");
        }

        return obj;
    }
}

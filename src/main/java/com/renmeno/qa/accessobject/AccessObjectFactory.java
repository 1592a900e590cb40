/*
 * Builds access objects for EJB, web, console, JMS queue or topic, and SQL tests. The overloads
 * that take a table read the provider URL, "jeus.baseport", URL package prefixes and initial
 * context factory from it. Missing values become empty strings, and the port becomes 9736. The
 * values are then pushed into the new object's setters. The no-argument overloads return
 * unconfigured instances. The create*JAO methods also call create(factory, dest) before returning.
 * No state is kept between calls.
 */
package com.renmeno.qa.accessobject;

import com.renmeno.qa.CTKException;
import com.renmeno.qa.CTKRuntimeException;
import com.renmeno.qa.accessobject.console.ConsoleCommandInvoker;
import com.renmeno.qa.accessobject.ejb.EJBInvoker;
import com.renmeno.qa.accessobject.jms.QueueJAO;
import com.renmeno.qa.accessobject.jms.TopicJAO;
import com.renmeno.qa.accessobject.sql.SQLDAO;
import com.renmeno.qa.accessobject.web.HttpInvoker;

import java.util.Hashtable;

import javax.naming.Context;
import javax.sql.DataSource;

/**
 * creates Invocator of corresponding component.
 *
 */
public class AccessObjectFactory {
    public static EAO createEAO(Hashtable<?, ?> env) {
        // Each value is cast to String, so a non-String entry throws ClassCastException, and a
        // null table throws NullPointerException.
        String providerURL = (String) env.get(Context.PROVIDER_URL);
        if (providerURL == null) {
            providerURL = "";
        }

        String tmp = (String) env.get("jeus.baseport");
        int jeusBasePort;
        // For example, "9746" gives 9746, while an absent or unparsable value such as "abc" falls
        // back to 9736. Negative numbers are accepted as they are.
        if (tmp == null) {
            jeusBasePort = 9736;
        } else {
            try {
                jeusBasePort = Integer.parseInt(tmp);
            } catch (NumberFormatException ex) {
                jeusBasePort = 9736;
            }
        }

        String urlPkgPrefixes = (String) env.get(Context.URL_PKG_PREFIXES);
        if (urlPkgPrefixes == null) {
            urlPkgPrefixes = "";
        }

        String contextFactory = (String) env.get(Context.INITIAL_CONTEXT_FACTORY);
        if (contextFactory == null) {
            contextFactory = "";
        }
        // The settings go straight into EJBInvoker's own setters, while the JMS variants go
        // through getNaming().
        EJBInvoker eao = new EJBInvoker();
        eao.setProviderURL(providerURL);
        eao.setJeusBasePort(jeusBasePort);
        eao.setUrlPkg(urlPkgPrefixes);
        eao.setContextFactory(contextFactory);

        return eao;
    }

    public static EAO createEAO() {
        return new EJBInvoker();
    }

    public static WAO createWAO() {
        return new HttpInvoker();
    }

    public static CAO createCAO() {
        return new ConsoleCommandInvoker();
    }

    /**
     * A null argument becomes "localhost:8088". Any other string is passed on with no format
     * check.
     */
    public static WAO createWAO(String hostNport) {
        String jeusWebUrl = null;
        if (hostNport == null) {
            jeusWebUrl = "localhost:8088";
        } else {
            jeusWebUrl = hostNport;
        }
        return new HttpInvoker(jeusWebUrl);
    }

    public static JAO createQueue(Hashtable<?, ?> env) {
        String providerURL = (String) env.get(Context.PROVIDER_URL);
        if (providerURL == null) {
            providerURL = "";
        }

        String tmp = (String) env.get("jeus.baseport");
        int jeusBasePort;
        if (tmp == null) {
            jeusBasePort = 9736;
        } else {
            try {
                jeusBasePort = Integer.parseInt(tmp);
            } catch (NumberFormatException ex) {
                jeusBasePort = 9736;
            }
        }

        String urlPkgPrefixes = (String) env.get(Context.URL_PKG_PREFIXES);
        if (urlPkgPrefixes == null) {
            urlPkgPrefixes = "";
        }

        String contextFactory = (String) env.get(Context.INITIAL_CONTEXT_FACTORY);
        if (contextFactory == null) {
            contextFactory = "";
        }

        // The same four values as in createEAO are applied, but to the queue's naming service.
        JAO jao = new QueueJAO();
        jao.getNaming().setProviderURL(providerURL);
        jao.getNaming().setJeusBasePort(jeusBasePort);
        jao.getNaming().setUrlPkg(urlPkgPrefixes);
        jao.getNaming().setContextFactory(contextFactory);

        return jao;
    }

    public static JAO createQueue() {
        return new QueueJAO();
    }

    public static JAO createQueueJAO(String factory, String dest)
    throws CTKRuntimeException, CTKException {
        QueueJAO jao = new QueueJAO();
        try {
            // Lookup happens here, so on failure the caller gets an exception and no object.
            jao.create(factory, dest);
        } catch (CTKException ex) {
            // CTKException passes through unchanged, while any other failure is wrapped as an
            // unchecked CTKRuntimeException.
            throw ex;
        } catch (Exception ex) {
            throw new CTKRuntimeException(ex);
        }
        return jao;
    }

    /**
     * Same steps as createQueue(Hashtable), but it yields a TopicJAO.
     */
    public static JAO creatTopic(Hashtable<?, ?> env) {
        String providerURL = (String) env.get(Context.PROVIDER_URL);
        if (providerURL == null) {
            providerURL = "";
        }

        String tmp = (String) env.get("jeus.baseport");
        int jeusBasePort;
        if (tmp == null) {
            jeusBasePort = 9736;
        } else {
            try {
                jeusBasePort = Integer.parseInt(tmp);
            } catch (NumberFormatException ex) {
                jeusBasePort = 9736;
            }
        }

        String urlPkgPrefixes = (String) env.get(Context.URL_PKG_PREFIXES);
        if (urlPkgPrefixes == null) {
            urlPkgPrefixes = "";
        }

        String contextFactory = (String) env.get(Context.INITIAL_CONTEXT_FACTORY);
        if (contextFactory == null) {
            contextFactory = "";
        }

        JAO jao = new TopicJAO();
        jao.getNaming().setProviderURL(providerURL);
        jao.getNaming().setJeusBasePort(jeusBasePort);
        jao.getNaming().setUrlPkg(urlPkgPrefixes);
        jao.getNaming().setContextFactory(contextFactory);

        return jao;
    }

    public static JAO createTopic() {
        return new TopicJAO();
    }

    public static JAO createTopicJAO(String factory, String dest)
    throws CTKRuntimeException, CTKException {
        TopicJAO jao = new TopicJAO();
        try {
            // Same lookup and exception handling as createQueueJAO, for a topic.
            jao.create(factory, dest);
        } catch (CTKException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new CTKRuntimeException(ex);
        }
        return jao;

    }

    /**
     * Both SQL overloads hand the argument to SQLDAO unchanged.
     */
    public static DAO createSQLDAO(DataSource ds) {
        return new SQLDAO(ds);
    }

    public static DAO createSQLDAO(String ds) {
        return new SQLDAO(ds);
    }
}

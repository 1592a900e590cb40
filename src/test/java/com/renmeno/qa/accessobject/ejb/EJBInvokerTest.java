/*
 * Drives the EJB access object against homes bound by name in the initial context before the
 * tests. Each test takes a fresh EAO from eao(), calls create with a bound name to pick a bean,
 * and then invoke with a method name and arguments given as a Parameters object or as one
 * comma-separated string. Create must come before invoke, and a later create replaces the bean an
 * EAO points at.
 */
package com.renmeno.qa.accessobject.ejb;

import static org.testng.Assert.*;

import com.renmeno.qa.accessobject.AccessObjectFactory;
import com.renmeno.qa.accessobject.EAO;
import example.SnmpSlbExample;
import fixtures.Beans;
import fixtures.Run;
import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class EJBInvokerTest {

    /**
     * Runs once before the tests, and rebind replaces anything already under these names, so
     * repeated runs in one JVM do not clash.
     */
    @BeforeClass
    public void deploy() throws Exception {
        Context context = new InitialContext();
        context.rebind("ejb/greeter", new SnmpSlbExample.Home());
        context.rebind("ejb/counter", new Beans.CounterHome());
        context.rebind("ejb/account", new Beans.AccountHome());
        context.rebind("ejb/tally", new Beans.TallyHome());
        context.rebind("ejb/ledger", new Beans.LedgerHome());
    }

    /**
     * Every test builds its EAO from this same environment, which names only the context factory
     * class.
     */
    static EAO eao() {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JEUSContextFactory");
        return AccessObjectFactory.createEAO(env);
    }

    @Test
    public void invokesARemoteSessionBeanWithParametersAndCommaStrings() throws Exception {
        EAO eao = eao().create("ejb/greeter");
        Parameters params = new Parameters();
        params.setParam("Jamie");
        assertEquals(eao.invoke("greeting", params), "Hello, Jamie");
        assertEquals(eao.invoke("greeting", "Kim"), "Hello, Kim");
        // For sleep the EAO returns null rather than a value.
        assertNull(eao.invoke("sleep", "5"));
        // The single string "2.5,true" is split at the comma into two arguments for rate.
        assertEquals(eao.invoke("rate", "2.5,true"), "3");
        assertNotNull(eao.getEJBObject());
    }

    @Test
    public void passesALongTokenToALongParameter() throws Exception {
        // The trailing L marks the first token as a long; the expected 15000000000 equals
        // 5000000000 times 3, beyond the int range.
        assertEquals(eao().create("ejb/tally").invoke("total", "5000000000L,3"), 15000000000L);
    }

    @Test
    public void picksTheMatchingOverloadAmongThoseOfOneArity() throws Exception {
        EAO eao = eao().create("ejb/tally");
        // Both tag overloads take one argument; "crate" and "8" must each reach a different one,
        // shown by the colon or hash separator in the result.
        assertEquals(eao.invoke("tag", "crate"), "north:crate");
        assertEquals(eao.invoke("tag", "8"), "north#8");
    }

    @Test
    public void passesCreateArguments() throws Exception {
        // Arguments after the name go to the home's create, so the greeting uses "Hi" in place of
        // "Hello".
        EAO eao = eao().create("ejb/greeter", "Hi");
        assertEquals(eao.invoke("greeting", "Lee"), "Hi, Lee");
    }

    @Test
    public void invokesALocalBean() throws Exception {
        EAO eao = eao().create("ejb/counter");
        assertEquals(eao.invoke("increment", "2"), 2);
        // 2 then 3 adds up to 5, so both calls reach the same local bean instance.
        assertEquals(eao.invoke("increment", "3"), 5);
        assertNotNull(eao.getEJBLocalObject());
        assertNull(eao.getEJBObject());
        // Creating from ledger replaces the counter, so the local object goes and increment is no
        // longer found.
        eao.create("ejb/ledger");
        assertNull(eao.getEJBLocalObject());
        assertThrows(NoSuchMethodException.class, () -> eao.invoke("increment", "1"));
    }

    @Test
    public void reachesAnEntityOnlyAfterItIsFound() throws Exception {
        EAO eao = eao().create("ejb/account");
        assertNull(eao.getEJBObject());
        // Create alone gives no EJB object for an entity home, so business methods stay
        // unreachable until a finder runs.
        assertThrows(NoSuchMethodException.class, () -> eao.invoke("owner"));
        eao.invoke("findByPrimaryKey", "A-1");
        assertEquals(eao.invoke("owner"), "owner of A-1");
    }

    @Test
    public void refusesCallsBeforeCreateUnknownMethodsAndNullArguments() throws Exception {
        // Invoking before any create is refused with IllegalAccessException, not
        // NoSuchMethodException.
        assertThrows(IllegalAccessException.class, () -> eao().invoke("greeting", "Kim"));
        EAO eao = eao().create("ejb/greeter");
        assertThrows(NoSuchMethodException.class, () -> eao.invoke("farewell", "Kim"));
        // A null argument string is refused with IllegalAccessException too.
        assertThrows(IllegalAccessException.class, () -> eao.invoke("greeting", (String) null));
    }

    @Test
    public void mainPrintsTheGreetingOfTheDeployedBean() throws Exception {
        // Run.stdout gives the text printed while the lambda runs, here the output of the
        // example's main.
        String printed = Run.stdout(() -> {
            SnmpSlbExample.main(new String[0]);
            return null;
        });
        assertTrue(printed.contains("Output: Hello, Jamie"), printed);
    }
}

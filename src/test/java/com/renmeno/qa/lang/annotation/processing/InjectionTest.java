/*
 * Checks that the TestNG listener fills static fields of fixture classes from the initial context:
 * an access object, EJB homes by name and by type, the naming context itself, transaction objects
 * and a data source. Objects are bound under the expected names first, and then the fixture is run
 * through TestNG so the listener processes it. Further tests cover class-level annotations and
 * refusal of instance fields.
 */
package com.renmeno.qa.lang.annotation.processing;

import static org.testng.Assert.*;

import com.renmeno.qa.lang.annotation.processing.javaee.EJBProcessor;
import com.renmeno.qa.testng.QATestAnnotationListener;
import example.SnmpSlbExample;
import fixtures.Beans;
import fixtures.Injected;
import fixtures.InjectedWeb;
import fixtures.Run;
import java.lang.reflect.Proxy;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;
import org.h2.jdbcx.JdbcDataSource;
import org.testng.annotations.Test;

public class InjectionTest {

    /**
     * Every method of the proxy returns null; only the object's identity is checked, so no
     * behavior is needed.
     */
    static Object proxy(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> null);
    }

    @Test
    public void listenerInjectsAccessObjectEjbAndResourceFields() throws Exception {
        Context context = new InitialContext();
        SnmpSlbExample.Home home = new SnmpSlbExample.Home();
        context.rebind("snmp_slb", home);
        // The account home is bound under its class name so the by-type field can find it.
        context.rebind(Beans.AccountHome.class.getName(), new Beans.AccountHome());
        Object userTransaction = proxy(UserTransaction.class);
        Object transactionManager = proxy(TransactionManager.class);
        context.rebind("java:comp/UserTransaction", userTransaction);
        context.rebind("java:/TransactionManager", transactionManager);
        JdbcDataSource dataSource = new JdbcDataSource();
        context.rebind("jdbc/injected", dataSource);

        // Injection happens while TestNG runs the fixture, so every binding above must be in place
        // first.
        Run.testng(Injected.class);

        assertEquals(Injected.eao.invoke("greeting", "Jamie"), "Hello, Jamie");
        // assertSame shows the field holds the bound object itself, not a new lookup result of
        // another kind.
        assertSame(Injected.byName, home);
        assertNotNull(Injected.byType);
        assertSame(Injected.context.lookup("snmp_slb"), home);
        assertSame(Injected.userTransaction, userTransaction);
        assertSame(Injected.transactionManager, transactionManager);
        assertSame(Injected.dataSource, dataSource);
    }

    @Test
    public void listenerInjectsTheClassOfAClassLevelTest() {
        // Clearing the field first makes the assertion prove that transform set it.
        InjectedWeb.ByClass.console = null;
        // TestNG hands the annotation of a class to the listener with no method or constructor.
        new QATestAnnotationListener().transform(null, InjectedWeb.ByClass.class, null, null);
        assertNotNull(InjectedWeb.ByClass.console);
    }

    @Test
    public void ejbProcessorRefusesANonStaticField() {
        EJBProcessor processor = new EJBProcessor();
        processor.setProcessEnvironment(new ProcessorEnvironment(System.getProperties()));
        AnnotationProcessException refused = expectThrows(AnnotationProcessException.class,
                () -> processor.process(Injected.InstanceField.class, new Injected.InstanceField()));
        assertTrue(refused.getMessage().contains("'home' is not static member."));
    }
}

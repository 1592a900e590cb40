/*
 * Checks name lookup through EJBWrapper and ClientCase: plain lookup, lookup narrowed to a type,
 * the java:comp/env context, and binding and unbinding. Separate InitialContext instances share
 * the same names, so a binding made one way is seen through the other.
 */
package com.renmeno.qa.testcase;

import static org.testng.Assert.*;

import com.renmeno.qa.testng.ClientCase;
import example.SnmpSlbExample;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import org.testng.annotations.Test;

public class EJBWrapperTest {

    @Test
    public void wrapperLooksUpNarrowsAndReadsTheEnvironmentContext() throws Exception {
        SnmpSlbExample.Home home = new SnmpSlbExample.Home();
        InitialContext env = new InitialContext();
        new InitialContext().rebind("ejb/wrapped", home);
        new InitialContext().rebind("java:comp/env", env);
        EJBWrapper wrapper = new EJBWrapper();
        assertSame(wrapper.lookup("ejb/wrapped"), home);
        assertSame(wrapper.lookup("ejb/wrapped", EJBHome.class), home);
        // Narrowing to the wrong type fails in EJBWrapper with NamingException, while ClientCase
        // throws ClassCastException for the same mismatch.
        assertThrows(NamingException.class, () -> wrapper.lookup("ejb/wrapped", EJBLocalHome.class));
        assertSame(wrapper.getEnvironmentNamingContext(), env);
    }

    @Test
    public void clientCaseBindsLooksUpNarrowsAndUnbinds() throws Exception {
        ClientCase client = new ClientCase();
        SnmpSlbExample.Home home = new SnmpSlbExample.Home();
        client.bind("ejb/client", home);
        // A name bound through ClientCase is found through a new EJBWrapper.
        assertSame(new EJBWrapper().lookup("ejb/client"), home);
        assertSame(client.lookup("ejb/client", EJBHome.class), home);
        assertThrows(ClassCastException.class, () -> client.lookup("ejb/client", EJBLocalHome.class));
        client.unbind("ejb/client");
        // After unbind the name is gone, so lookup throws NameNotFoundException.
        assertThrows(NameNotFoundException.class, () -> client.lookup("ejb/client"));
    }
}

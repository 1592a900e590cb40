/*
 * Gives bean classes JNDI lookups through one NamingService per instance, with each call
 * delegating to it.
 */
package com.renmeno.qa.testcase;

import com.renmeno.qa.naming.NamingService;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;

public class EJBWrapper {
  protected NamingService naming = new NamingService();
  public EJBWrapper() {

  }
  public Context getInitialContext() throws Exception {
    // The factory is only used if this call builds the context; once the service has cached one,
    // that context is returned unchanged.
    naming.setContextFactory("jeus.jndi.JNSContextFactory");
    return naming.getNamingContext();
  }
  public Object lookup(String jndiName, Class jndiClass) throws NamingException {
    return naming.lookup(jndiName, jndiClass);
  }
  public Object lookup(String jndiName) throws NamingException {
    return naming.lookup(jndiName);
  }
  public Object lookup(Name jndiName) throws NamingException {
    return naming.lookup(jndiName);
  }
  
  public Context getEnvironmentNamingContext() throws NamingException {
    // Looks up the component environment and casts it, so a non-Context result throws
    // ClassCastException.
    return (Context) naming.lookup("java:comp/env");
  }
}

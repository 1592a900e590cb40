/*
 * Builds and caches one JNDI naming context from four settings, each read from a system property
 * at construction and overridable by setters, then serves lookups through it. Non-empty settings
 * go into the environment given to InitialContext, and empty ones are left out so the defaults
 * apply. The context is created on the first getNamingContext or lookup call and reused after
 * that. Setters called later have no effect unless setNamingContext first replaces or clears the
 * cached context.
 */
package com.renmeno.qa.naming;

import com.renmeno.qa.util.Logger;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class NamingService {

  /**
   * An empty string in any of these four fields means unset, and getNamingContext then leaves the
   * matching key out.
   */
  private String prividerURL;
  private String contextFactory;
  private String jeusBasePort;
  private String urlPkg;

  private Context namingContext = null;

  public NamingService() {
    prividerURL = System.getProperty("java.naming.provider.url", "");
    contextFactory = System.getProperty("java.naming.factory.initial", "");
    jeusBasePort = System.getProperty("jeus.baseport", "");
    urlPkg = System.getProperty("java.naming.factory.url.pkgs", "");
  }

  public String getProviderURL() {
    return prividerURL;
  }

  public void setProviderURL(String providerURL) {
    if (providerURL == null) throw new RuntimeException("providerURL is null");
    this.prividerURL = providerURL;
  }

  public String getContextFactory() {
    return contextFactory;
  }

  public void setContextFactory(String contextFactory) {
    this.contextFactory = contextFactory;
  }

  /**
   * Throws NumberFormatException while the value is still the empty default, for example when the
   * jeus.baseport property was never set.
   */
  public int getJeusBasePort() {
    return Integer.parseInt(this.jeusBasePort);
  }
  public void setJeusBasePort(int jeusBasePort) {
    this.jeusBasePort = Integer.toString(jeusBasePort);
  }

  public void setUrlPkg(String urlPkg) {
    if (urlPkg == null) throw new RuntimeException("urlPkg is null");
    this.urlPkg = urlPkg;
  }

  public String getUrlPkg() {
    return urlPkg;
  }

  public Context getNamingContext() throws NamingException {
    if (namingContext == null) {
      Hashtable env_naming = new Hashtable();
      if (!contextFactory.equals(""))
        env_naming.put(Context.INITIAL_CONTEXT_FACTORY, contextFactory);
      if (!prividerURL.equals(""))
        env_naming.put(Context.PROVIDER_URL, prividerURL);
      if (!urlPkg.equals(""))
        env_naming.put(Context.URL_PKG_PREFIXES, urlPkg);
      if (!jeusBasePort.equals("")) {
        // Any colon counts as a port, so a URL such as host:9736 keeps the base port out of the
        // environment, while host alone gets it.
        if (prividerURL.indexOf(":") == -1) {
          // Set base port only if provider url does not contain port number
          env_naming.put("jeus.baseport", jeusBasePort);
        }
      }
      namingContext = new InitialContext(env_naming);
    }
    return namingContext;
  }
  public void setNamingContext(Context namingContext) {
    this.namingContext = namingContext;
  }
  public Object lookup(String jndi_name) throws NamingException {
    return getNamingContext().lookup(jndi_name);
  }
  public Object lookup(String jndi_name, Class jndi_class) throws NamingException {
    Object ref = null;
    Object home = null;
    try {
      ref = getNamingContext().lookup(jndi_name);
      // Without a class the raw lookup result is returned; with one, narrow converts or checks it,
      // and a mismatch lands in the catch below.
      if (jndi_class != null) home = PortableRemoteObject.narrow(ref, jndi_class);
      return (jndi_class != null) ? home : ref;
    }
    catch (ClassCastException ex) {
      Logger.log(ex.toString());
      Logger.log("Looked up class: " + ref.getClass().getName());
      Logger.log("Narrow to class: " + jndi_class.getName());
      // The cast failure is logged with both class names and rethrown as NamingException, so
      // callers only handle the checked type.
      throw new NamingException(ex.toString());
    }
  }

  public Object lookup(Name jndi_name) throws NamingException {
    return getNamingContext().lookup(jndi_name);
  }

  public void close() {
    if (namingContext != null) {
      // Failures while closing are swallowed, so close itself never throws.
      try { namingContext.close(); } catch (Throwable ex) { }
    }
  }
}

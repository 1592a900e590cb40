/*
 * Abstract base for session beans that adds JNDI lookups from EJBWrapper and stores the
 * SessionContext the container passes in. It gives empty create, remove, activate and passivate
 * callbacks to override.
 */
package com.renmeno.qa.testcase;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public abstract class SessionEJBWrapper extends EJBWrapper implements SessionBean {
  protected SessionContext sessionContext;

  public SessionEJBWrapper() {
  }

  public void ejbCreate() throws CreateException
  {
  }
  public void ejbPostCreate() throws CreateException
  {
  }

  public void setSessionContext(SessionContext sc)
  {
    sessionContext = sc;
  }

  public void unsetSessionContext()
  {
    sessionContext = null;
  }

  public void ejbRemove()
  {
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }
}

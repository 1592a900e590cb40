/*
 * Abstract base for entity beans that adds JNDI lookups from EJBWrapper and keeps the container's
 * EntityContext in a field. It leaves every other lifecycle callback empty for subclasses to
 * override.
 */
package com.renmeno.qa.testcase;

import com.renmeno.qa.util.Logger;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class EntityEJBWrapper extends EJBWrapper implements EntityBean {
  protected EntityContext entityContext;

  public void setEntityContext(EntityContext ctx) throws EJBException {
    Logger.log("[EntityEJBWrapper] setEntityContext is called.");
    entityContext = ctx;
  }

  public void unsetEntityContext() {
    // After this the field stays null until the container sets a context again.
    entityContext = null;
  }

  public void ejbRemove() throws RemoveException
  {
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void ejbLoad() throws EJBException
  {
  }

  public void ejbStore() throws EJBException
  {
  }

}

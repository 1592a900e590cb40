package com.renmeno.qa.accessobject;

import com.renmeno.qa.accessobject.ejb.Parameters;

import java.lang.reflect.InvocationTargetException;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * invokes specified signature of ejb
 *
 */
public interface EAO {
    /**
     * create ean bean accessor from EJBHome object which is bound in registry associated with
     * the string.
     * @param name string value of EJBHome stored in registry
     * @return EAO instance of {@link EJBInvoker}
     */
    public EAO create(String name) throws Exception;

    /**
     * creates ejb access object which is implemented by ejb home interface.
     * @param name the string value of EJB
     * @param parameters parameters set for creating ejb instance
     */
    public EAO create(String name, Parameters parameters) throws Exception;

    /**
     * creates ejb access object which is implemented by ejb home interface.
     * @param name string value of EJB
     * @param params comma-separated arguments of the home's create method, e.g. "5,abc"
     */
    public EAO create(String name, String params) throws Exception;

    /**
     * invokes method with parameter to execute real ejb method.
     *
     * @param methodName name of method implemented in ejb.
     * @param param arguments of method with the primitive types which would be wrapped.
     * @return after executing method, return value will returns.
     * @throws NoSuchMethodException when specified method is not exist.
     */
    public Object invoke(String methodName, Parameters param)
    throws NoSuchMethodException, IllegalAccessException,
           InvocationTargetException;

    /**
     * convenience method of {@link #invoke(String, Parameters)}
     */
    public Object invoke(String methodName, String arg)
    throws NoSuchMethodException, IllegalAccessException,
           InvocationTargetException;

    /**
     * convenience method of {@link #invoke(String, Parameters)}
     */
    public Object invoke(String methodName)
    throws NoSuchMethodException, IllegalAccessException,
           InvocationTargetException;

    /**
     * Remote-view accessors; the local-view pair follows for beans reached through EJBLocalHome.
     */
    public EJBHome getEJBHome();

    public EJBLocalHome getEJBLocalHome();

    public EJBObject getEJBObject();

    public EJBLocalObject getEJBLocalObject();

    /**
     * AccessObjectFactory.createEAO(Hashtable) sets this to 9736 when env has no "jeus.baseport"
     * or it is not a number.
     */
    public void setJeusBasePort(int jeusBasePort);

    /**
     * No matching getter is declared, unlike the other naming settings.
     */
    public void setProviderURL(String url);

    public int getJeusBasePort();

    /**
     * The factory passes an empty string when Context.INITIAL_CONTEXT_FACTORY is absent from env.
     */
    public void setContextFactory(String contextFactory);

    public String getContextFactory();

    /**
     * Receives the Context.URL_PKG_PREFIXES value from the factory, or an empty string when it is
     * absent.
     */
    public void setUrlPkg(String urlPkg);

    public String getUrlPkg();

    public void close();
}

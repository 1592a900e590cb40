package example;

import com.renmeno.qa.accessobject.ejb.EJBInvoker;
import com.renmeno.qa.testcase.SessionEJBWrapper;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.naming.InitialContext;

/**
 * Deploys a session bean named "snmp_slb" into the naming stand-in, as the EJB container would,
 * then runs EJBInvoker's main, which calls greeting("Jamie") and sleep(5000) on it.
 */
public class SnmpSlbExample {

    public static void main(String[] args) throws Exception {
        new InitialContext().rebind("snmp_slb", new Home());
        EJBInvoker.main(args);
    }

    /** The bean's remote home: create() and create(greeting) return its remote view. */
    public static class Home implements EJBHome {
        public Bean create() {
            return new Bean("Hello");
        }

        public Bean create(String greeting) {
            return new Bean(greeting);
        }

        public EJBMetaData getEJBMetaData() {
            return null;
        }

        public HomeHandle getHomeHandle() {
            return null;
        }

        public void remove(Handle handle) {
        }

        public void remove(Object primaryKey) {
        }
    }

    /** The bean, which is also its own remote view. */
    public static class Bean extends SessionEJBWrapper implements EJBObject {
        private final String greeting;

        protected Bean(String greeting) {
            this.greeting = greeting;
        }

        public String greeting(String name) {
            return greeting + ", " + name;
        }

        public void sleep(int millis) throws InterruptedException {
            Thread.sleep(millis);
        }

        public String rate(double rate, boolean rounded) {
            return rounded ? Long.toString(Math.round(rate)) : Double.toString(rate);
        }

        public EJBHome getEJBHome() {
            return null;
        }

        public Object getPrimaryKey() {
            return null;
        }

        public void remove() {
        }

        public Handle getHandle() {
            return null;
        }

        public boolean isIdentical(EJBObject other) {
            return other == this;
        }
    }
}

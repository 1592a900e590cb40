/*
 * Stand-in for JEUS's naming server client, jeus.jndi.JEUSContextFactory. JEUS is not to be had
 * here: every context this factory makes shares one in-memory namespace in the JVM, so what one
 * context binds every other context looks up. Names are kept whole ("java:comp/env" is one
 * entry), and close() keeps the bindings. The environment (provider URL, base port) is kept but
 * no server is reached.
 */
package jeus.jndi;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * Hands out contexts that all read and write one static map, so a binding made through any
 * context, or through the subclass JNSContextFactory, outlives the context that made it. Rename is
 * a bind followed by an unbind. In this stub, list, listBindings, createSubcontext and
 * destroySubcontext all throw OperationNotSupportedException.
 */
public class JEUSContextFactory implements InitialContextFactory {

    private static final ConcurrentMap<String, Object> NAMESPACE = new ConcurrentHashMap<String, Object>();

    public Context getInitialContext(Hashtable<?, ?> environment) {
        return new SharedContext(environment);
    }

    static class SharedContext implements Context {
        private final Hashtable<Object, Object> environment = new Hashtable<Object, Object>();

        SharedContext(Hashtable<?, ?> environment) {
            if (environment != null) {
                this.environment.putAll(environment);
            }
        }

        public Object lookup(String name) throws NamingException {
            if (name.isEmpty()) {
                return new SharedContext(environment);
            }
            Object found = NAMESPACE.get(name);
            if (found == null) {
                throw new NameNotFoundException(name);
            }
            return found;
        }

        public void bind(String name, Object obj) throws NamingException {
            if (NAMESPACE.putIfAbsent(name, obj) != null) {
                throw new NameAlreadyBoundException(name);
            }
        }

        public void rebind(String name, Object obj) {
            NAMESPACE.put(name, obj);
        }

        public void unbind(String name) {
            NAMESPACE.remove(name);
        }

        public void rename(String oldName, String newName) throws NamingException {
            bind(newName, lookup(oldName));
            unbind(oldName);
        }

        public Object lookup(Name name) throws NamingException {
            return lookup(name.toString());
        }

        public void bind(Name name, Object obj) throws NamingException {
            bind(name.toString(), obj);
        }

        public void rebind(Name name, Object obj) {
            rebind(name.toString(), obj);
        }

        public void unbind(Name name) {
            unbind(name.toString());
        }

        public void rename(Name oldName, Name newName) throws NamingException {
            rename(oldName.toString(), newName.toString());
        }

        public Object lookupLink(String name) throws NamingException {
            return lookup(name);
        }

        public Object lookupLink(Name name) throws NamingException {
            return lookup(name);
        }

        public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
            throw new OperationNotSupportedException("list");
        }

        public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
            throw new OperationNotSupportedException("list");
        }

        public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
            throw new OperationNotSupportedException("listBindings");
        }

        public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
            throw new OperationNotSupportedException("listBindings");
        }

        public void destroySubcontext(String name) throws NamingException {
            throw new OperationNotSupportedException("destroySubcontext");
        }

        public void destroySubcontext(Name name) throws NamingException {
            throw new OperationNotSupportedException("destroySubcontext");
        }

        public Context createSubcontext(String name) throws NamingException {
            throw new OperationNotSupportedException("createSubcontext");
        }

        public Context createSubcontext(Name name) throws NamingException {
            throw new OperationNotSupportedException("createSubcontext");
        }

        public NameParser getNameParser(String name) {
            return CompositeName::new;
        }

        public NameParser getNameParser(Name name) {
            return CompositeName::new;
        }

        public Name composeName(Name name, Name prefix) throws NamingException {
            return ((Name) prefix.clone()).addAll(name);
        }

        public String composeName(String name, String prefix) {
            return prefix.isEmpty() ? name : prefix + "/" + name;
        }

        public Object addToEnvironment(String propName, Object propVal) {
            return environment.put(propName, propVal);
        }

        public Object removeFromEnvironment(String propName) {
            return environment.remove(propName);
        }

        public Hashtable<?, ?> getEnvironment() {
            return (Hashtable<?, ?>) environment.clone();
        }

        public void close() {
        }

        public String getNameInNamespace() {
            return "";
        }
    }
}

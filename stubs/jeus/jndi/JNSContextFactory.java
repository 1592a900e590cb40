/*
 * Stand-in for JEUS's jeus.jndi.JNSContextFactory, which EJBWrapper names. Its contexts share the
 * one in-memory namespace of the JEUSContextFactory stand-in.
 */
package jeus.jndi;

public class JNSContextFactory extends JEUSContextFactory {
}

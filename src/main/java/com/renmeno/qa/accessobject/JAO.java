/*
 * Shared interface for queue and topic JMS access objects. It covers looking up a factory and
 * destination with create, building a text message, sending or receiving, registering a listener,
 * and closing, and it reports failures as CTKException.
 */
package com.renmeno.qa.accessobject;

import com.renmeno.qa.CTKException;
import com.renmeno.qa.naming.NamingService;

import javax.jms.MessageListener;

/**
 * JMS AccessObject<p>
 * 큐,톱 모두 이 인터페이스에 의존
 *
 *
 */
public interface JAO {
    public NamingService getNaming();

    public void create(String fname, String dname)
    throws CTKException;

    public void createTextMessage(String text)
    throws CTKException;

    public void send()
    throws CTKException;

    public Object receive()
    throws CTKException;

    public void setMessageListener(MessageListener messageListener)
    throws CTKException;

    public void close()
    throws CTKException;
}

package com.renmeno.qa.accessobject.jms;

import com.renmeno.qa.CTKException;
import com.renmeno.qa.accessobject.JAO;
import com.renmeno.qa.naming.NamingService;
import com.renmeno.qa.util.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageNotReadableException;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

/**
 * <p>The JMS(Java Message Service) topic JAO</p>
 */
public class TopicJAO implements JAO {
    /**
     * create() builds the whole chain, including publisher and subscriber. Every other method
     * assumes it succeeded.
     */
    private TopicConnectionFactory connectionFactory = null;
    private TopicConnection connection = null;
    private TopicSession session = null;
    private Topic topic = null;
    private TopicPublisher publisher = null;
    private TopicSubscriber subscriber = null;
    private Message message = null;
    private NamingService naming = new NamingService();

    public TopicJAO() { }
    
    /**
     * Returns NamingService for reference lookup
     *
     * @return naming service
     * @see com.renmeno.qa.naming.NamingService
     */
    public NamingService getNaming() {
        return naming;
    }

    /**
     * Creates the message service connection together with a publisher and a subscriber.
     *
     * @param factoryName topic connection factory export name.
     * @param topicName topic destination export name.
     * @throws CTKException if any Exceptions.
     */
    public void create(String factoryName, String topicName) throws CTKException {
        try {
            Logger.log("[JAO] Looking up [" + factoryName + "]", "debug");
            connectionFactory = (TopicConnectionFactory) naming.lookup(factoryName);
            Logger.log("[JAO] Connection Factory is looked up: " + connectionFactory, "debug");
            Logger.log("[JAO] Creating connection with [" + connectionFactory + "]", "debug");
            connection = connectionFactory.createTopicConnection();
            Logger.log("[JAO] Connection is created: " + connection, "debug");
            Logger.log("[JAO] Creating session with [" + connection + "]", "debug");
            session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            Logger.log("[JAO] Session is created: " + session, "debug");
            Logger.log("[JAO] Looking up destination [" + topicName + "]", "debug");
            topic = (Topic) naming.lookup(topicName);
            Logger.log("[JAO] Destination is looked up: " + topic, "debug");
            Logger.log("[JAO] Creating publisher with [" + session + "]", "debug");
            // Publisher and subscriber are made together, so this object's subscriber exists
            // before anything is published. That lets it receive its own messages, because
            // createSubscriber(topic) does not set noLocal.
            publisher = session.createPublisher(topic);
            Logger.log("[JAO] Publisher is created: " + publisher, "debug");
            Logger.log("[JAO] Creating subscriber with [" + session + "]", "debug");
            // A non-durable subscriber sees only messages published while it exists. Messages sent
            // before create() are not received.
            subscriber = session.createSubscriber(topic);
            Logger.log("[JAO] Subscriber is created: " + subscriber, "debug");
            Logger.log("[JAO] Start connection.", "debug");
            // Started only after the subscriber exists, so delivery begins with the consumer in
            // place.
            connection.start();
        } catch( Exception ex ) {
            // Closing the connection also closes the session made from it.
            try { if ( connection != null ) connection.close(); } catch( JMSException ignored ) { }
            throw new CTKException( ex );
        }

    }

    /**
     * Create new Text message.
     *
     * @param text string for the Text message.
     * @throws CTKException if any JMSExceptions.
     */
    public void createTextMessage(String text) throws CTKException {
    	try {
	        message = session.createTextMessage(text);
    	} catch ( JMSException ex ) {
    		throw new CTKException( ex );
    	}
    }

    /**
     * Publishes the message.
     *
     * @throws CTKException if any Exceptions.
     */
    public void send() throws CTKException {
        try {
	        // Thrown as a JMSException subtype so the catch below turns it into a CTKException.
	        if ( message == null )
	        	throw new MessageNotReadableException( "The message is not initialized." );
            // publisher is set only by a successful create(). Before that this line throws
            // NullPointerException, which the catch does not wrap.
            publisher.publish(message);
        } catch( JMSException ex ) {
            throw new CTKException( ex );
        }
    }

    /**
     * Receives a message from the subscriber, blocking until one arrives.
     *
     * @return the received message
     * @throws CTKException if any Exceptions.
     */
    public Object receive() throws CTKException {
    	try {
    		// Blocks with no timeout. The result replaces the stored message, so a following
    		// send() publishes it again.
    		message = subscriber.receive();
		} catch (JMSException ex) {
            throw new CTKException( ex );
		}
    	return message;
    }

    /**
     * Closes the connection.
     *
     * @throws CTKException if any Exceptions.
     */
    public void close() throws CTKException {
        try {
			// No null checks: calling this before create() throws NullPointerException. Closing
			// the connection also closes its sessions, so the session close that follows acts on
			// an already closed session.
			connection.close();
            session.close();
        } catch(JMSException ex) { 
        	throw new CTKException( ex ); 
        }
    }

    /**
     * Adds listener to receive messages.
     * If the subscriber is not set yet, exception is thrown.
     *
     * @param listener message listener.
     */
    public void setMessageListener(MessageListener listener) throws CTKException {
    	// The subscriber is set in create(), so it is null only before create() or when create()
    	// failed earlier.
    	if ( subscriber == null )
    		throw new CTKException( "Subscriber is not set yet." );
    	try {
    		subscriber.setMessageListener(listener);
		} catch (JMSException ex) {
            throw new CTKException( ex );
		}
    }
    
}

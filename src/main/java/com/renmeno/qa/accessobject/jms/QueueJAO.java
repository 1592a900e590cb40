package com.renmeno.qa.accessobject.jms;

import com.renmeno.qa.CTKException;
import com.renmeno.qa.accessobject.JAO;
import com.renmeno.qa.naming.NamingService;
import com.renmeno.qa.util.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.MessageNotReadableException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;

/**
 * <p>The JMS(Java Message Service) queue JAO</p>
 */
public class QueueJAO implements JAO {
    /**
     * Connection, session and destination are filled by create(); sender and receiver are made on
     * first use. The message field is shared, so a text message is replaced by the next receive().
     */
    private QueueConnectionFactory connectionFactory = null;
    private QueueConnection connection = null;
    private QueueSession session = null;
    private Queue queue = null;
    private QueueSender sender = null;
    private QueueReceiver receiver = null;
    private Message message = null;
    private NamingService naming = new NamingService();

    public QueueJAO() { }
    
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
     * Creates the message service connection.
     *
     * @param factoryName queue connection factory export name.
     * @param queueName queue destination export name.
     * @throws CTKException if any Exceptions.
     */
    public void create(String factoryName, String queueName) throws CTKException {
        try {
            Logger.log("[JAO] Looking up [" + factoryName + "]", "debug");
            connectionFactory = (QueueConnectionFactory) naming.lookup(factoryName);
            Logger.log("[JAO] Connection Factory is looked up: " + connectionFactory, "debug");
            Logger.log("[JAO] Creating connection with [" + connectionFactory + "]", "debug");
            connection = connectionFactory.createQueueConnection();
            Logger.log("[JAO] Connection is created: " + connection, "debug");
            Logger.log("[JAO] Creating session with [" + connection + "]", "debug");
            // Non-transacted with AUTO_ACKNOWLEDGE: each received message is acknowledged
            // automatically and no commit is needed.
            session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            Logger.log("[JAO] Session is created: " + session, "debug");
            Logger.log("[JAO] Looking up destination [" + queueName + "]", "debug");
            queue = (Queue) naming.lookup(queueName);
            Logger.log("[JAO] Destination is looked up: " + queue, "debug");
            Logger.log("[JAO] Start connection.", "debug");
            // Started last because a stopped connection delivers nothing, so receive() would block
            // and a listener would never fire.
            connection.start();
        } catch( Exception ex ) {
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
	        Logger.log("[JAO] Create Text Message with " + text, "debug");
	        message = session.createTextMessage(text);
    	} catch ( JMSException ex ) {
    		throw new CTKException( ex );
    	}
    }

    /**
     * Sends the message.
     * The sender is created on first use.
     *
     * @throws CTKException if any Exceptions.
     */
    public void send() throws CTKException {
        try {
	        // Built once and reused for every later send(). Requires a successful create(), since
	        // session and queue come from it.
	        if ( sender == null ) {
	        	Logger.log("[JAO] Creating sender with [" + session + "]", "debug");
	            sender = session.createSender(queue);
	        	Logger.log("[JAO] Sender is created: " + sender, "debug");
	        }
	        // Thrown as a JMSException subtype so the catch below wraps it in CTKException like
	        // any other send failure.
	        if ( message == null )
	        	throw new MessageNotReadableException( "The message is not initialized." );
        	Logger.log("[JAO] Send message", "debug");
            sender.send(message);
        } catch( JMSException ex ) {
            throw new CTKException( ex );
        }
    }

    /**
     * Receives a message, blocking until one arrives.
     * If the receiver is not set yet, it is created first.
     *
     * @return the received message
     * @throws CTKException if any Exceptions.
     */
    public Object receive() throws CTKException {
    	try {
			if ( receiver == null ) {
	        	Logger.log("[JAO] Creating receiver with [" + session + "]", "debug");
	            receiver = session.createReceiver(queue);
	        	Logger.log("[JAO] Receiver is created: " + receiver, "debug");
			}
	        Logger.log("[JAO] Receive message", "debug");
	    	// Blocks with no timeout. The result overwrites the stored message, so a following
	    	// send() puts that received message back on the queue.
	    	message = receiver.receive();
		} catch (JMSException ex) {
            throw new CTKException( ex );
		}
    	// JMS returns null here if the receiver is closed while waiting.
    	return message;
    }

    /**
     * Closes the session and the connection.
     *
     * @throws CTKException if any Exceptions.
     */
    public void close() throws CTKException {
        CTKException failure = null;
        try { 
        	// The null checks let close() run even when create() failed part way. The session
        	// closes before its connection, and a failure there is thrown after the connection
        	// is closed.
        	if ( session != null ) {
            	Logger.log("[JAO] Closing session", "debug");
            	session.close();
        	}
        } catch(JMSException ex) { 
        	failure = new CTKException( ex ); 
        }
        try { 
        	if ( connection != null ) {
            	Logger.log("[JAO] Closing connection", "debug");
            	connection.close(); 
        	}
        } catch(JMSException ex) { 
        	throw new CTKException( ex ); 
        }
        if ( failure != null )
        	throw failure;
    }

    /**
     * Adds listener to receive messages.
     * If the receiver is not set yet, it is created first.
     *
     * @param listener message listener.
     */
    public void setMessageListener(MessageListener listener) throws CTKException {
    	try {
			if ( receiver == null ) {
	        	Logger.log("[JAO] Creating receiver with [" + session + "]", "debug");
	            receiver = session.createReceiver(queue);
	        	Logger.log("[JAO] Receiver is created: " + receiver, "debug");
			}
        	Logger.log("[JAO] Set message listener", "debug");
    		receiver.setMessageListener(listener);
		} catch (JMSException ex) {
            throw new CTKException( ex );
		}
    }
    
}

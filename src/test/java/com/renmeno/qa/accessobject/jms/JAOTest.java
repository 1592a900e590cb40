/*
 * Tests the JMS access objects for queues and topics over an ActiveMQ broker bound in the initial
 * context before the tests. The helpers show the call order a JAO needs: createTextMessage before
 * send, and then receive or a message listener to read. Further tests check that naming settings
 * passed in an environment reach the JAO, that the TestNG listener injects a queue or topic JAO by
 * the destination, and that misuse and unknown names are refused.
 */
package com.renmeno.qa.accessobject.jms;

import static org.testng.Assert.*;

import com.renmeno.qa.CTKException;
import com.renmeno.qa.accessobject.AccessObjectFactory;
import com.renmeno.qa.accessobject.JAO;
import com.renmeno.qa.lang.annotation.processing.ProcessorEnvironment;
import com.renmeno.qa.lang.annotation.processing.accessobject.AccessObjectProcessor;
import fixtures.InjectedJms;
import fixtures.Run;
import java.util.Hashtable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/** Runs the JAOs against an ActiveMQ broker in this JVM, exported by name in the naming stand-in. */
public class JAOTest {

    /**
     * Runs once for the class; rebind lets the names be bound again on a later run in the same
     * JVM.
     */
    @BeforeClass
    public void export() throws Exception {
        Context context = new InitialContext();
        context.rebind("jms/ConnectionFactory", new ActiveMQConnectionFactory("vm://localhost?broker.persistent=false"));
        context.rebind("jms/Queue", new ActiveMQQueue("qa.queue"));
        context.rebind("jms/Topic", new ActiveMQTopic("qa.topic"));
    }

    static String text(Object message) throws Exception {
        // Every message in these tests is made by createTextMessage, so the cast holds.
        return ((TextMessage) message).getText();
    }

    /**
     * A failure to read the text is queued as the exception's string, so the assertion shows the
     * error instead of waiting out the poll timeout.
     */
    static BlockingQueue<String> listen(JAO jao) throws Exception {
        BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
        jao.setMessageListener(message -> {
            try {
                heard.add(text(message));
            } catch (Exception ex) {
                heard.add(ex.toString());
            }
        });
        return heard;
    }

    static void send(JAO jao, String text) throws Exception {
        // send has no argument and delivers the message created just before; calling send with no
        // created message is refused, as shown below.
        jao.createTextMessage(text);
        jao.send();
    }

    @Test
    public void queueSendsReceivesInOrderAndThenListens() throws Exception {
        JAO jao = AccessObjectFactory.createQueueJAO("jms/ConnectionFactory", "jms/Queue");
        send(jao, "one");
        send(jao, "two");
        // The queue hands back messages in the order sent: "one" before "two".
        assertEquals(text(jao.receive()), "one");
        assertEquals(text(jao.receive()), "two");
        BlockingQueue<String> heard = listen(jao);
        send(jao, "three");
        // poll returns null after 10 seconds without a message, which fails the equality instead
        // of blocking forever.
        assertEquals(heard.poll(10, TimeUnit.SECONDS), "three");
        jao.close();
    }

    @Test
    public void queueListensWithoutAnEarlierReceive() throws Exception {
        JAO jao = AccessObjectFactory.createQueueJAO("jms/ConnectionFactory", "jms/Queue");
        BlockingQueue<String> heard = listen(jao);
        send(jao, "idle");
        assertEquals(heard.poll(10, TimeUnit.SECONDS), "idle");
        jao.close();
    }

    @Test
    public void topicReceivesWhatItPublishesAndThenListens() throws Exception {
        JAO jao = AccessObjectFactory.createTopicJAO("jms/ConnectionFactory", "jms/Topic");
        send(jao, "news");
        // A topic JAO receives its own published message, so its subscriber exists before send.
        assertEquals(text(jao.receive()), "news");
        BlockingQueue<String> heard = listen(jao);
        send(jao, "more");
        assertEquals(heard.poll(10, TimeUnit.SECONDS), "more");
        jao.close();
    }

    @Test
    public void envNamingSettingsReachTheJao() throws Exception {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "jeus.jndi.JEUSContextFactory");
        env.put(Context.PROVIDER_URL, "localhost:9736");
        JAO queue = AccessObjectFactory.createQueue(env);
        JAO topic = AccessObjectFactory.creatTopic(env);
        for (JAO jao : new JAO[] {queue, topic}) {
            assertEquals(jao.getNaming().getProviderURL(), "localhost:9736");
            assertEquals(jao.getNaming().getContextFactory(), "jeus.jndi.JEUSContextFactory");
            // The base port 9736 is taken from the port part of the provider URL "localhost:9736".
            assertEquals(jao.getNaming().getJeusBasePort(), 9736);
        }
        // JAOs made from an environment are bound to their factory and destination only by this
        // later create call.
        queue.create("jms/ConnectionFactory", "jms/Queue");
        topic.create("jms/ConnectionFactory", "jms/Topic");
        send(topic, "env");
        assertEquals(text(topic.receive()), "env");
        send(queue, "env");
        assertEquals(text(queue.receive()), "env");
        queue.close();
        topic.close();
    }

    @Test
    public void listenerInjectsAQueueOrATopicJaoByTheDestination() throws Exception {
        Run.testng(InjectedJms.class);
        // The listener picks QueueJAO or TopicJAO from the destination each field names.
        assertTrue(InjectedJms.queue instanceof QueueJAO);
        assertTrue(InjectedJms.topic instanceof TopicJAO);
        InjectedJms.queue.close();
        InjectedJms.topic.close();
    }

    @Test
    public void refusesMisuseAndUnknownNames() throws Exception {
        JAO jao = AccessObjectFactory.createQueueJAO("jms/ConnectionFactory", "jms/Queue");
        // send before any createTextMessage is refused with CTKException.
        assertThrows(CTKException.class, jao::send);
        jao.close();
        // An unknown connection factory name or destination name fails at creation, not at first
        // use.
        assertThrows(CTKException.class, () -> AccessObjectFactory.createQueueJAO("jms/None", "jms/Queue"));
        assertThrows(CTKException.class, () -> AccessObjectFactory.createTopicJAO("jms/ConnectionFactory", "jms/None"));
        AccessObjectProcessor processor = new AccessObjectProcessor();
        processor.setProcessEnvironment(new ProcessorEnvironment(System.getProperties()));
        // A field without a destination is refused with IllegalArgumentException; no instance is
        // passed, so only static fields are involved.
        assertThrows(IllegalArgumentException.class, () -> processor.process(InjectedJms.NoDestination.class, null));
    }
}

/*
 * Tests ClientCase, the base for harness test cases: loop count and arguments read from
 * test.properties, assertion helpers over exceptions, text and HTTP status, and log and title
 * output. Also checks TraceExceptionCause and the TestNG listener's report of failed, skipped and
 * passed tests. The wasp.log.level and test.path properties are set only around the calls that
 * read them and cleared in finally.
 */
package com.renmeno.qa.testng;

import static org.testng.Assert.*;

import com.renmeno.qa.CTKRuntimeException;
import com.renmeno.qa.TraceExceptionCause;
import com.renmeno.qa.accessobject.web.HttpInvoker;
import fixtures.Outcomes;
import fixtures.Run;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import org.testng.annotations.Test;

public class ClientCaseTest {

    /**
     * ClientCase reads test.path when constructed, so the property is set only around the
     * constructor and cleared in finally.
     */
    static ClientCase load(String properties) throws IOException {
        File dir = Files.createTempDirectory("case").toFile();
        if (properties != null) {
            Files.write(new File(dir, "test.properties").toPath(), properties.getBytes());
        }
        System.setProperty("test.path", dir.getPath());
        try {
            return new ClientCase();
        } finally {
            System.clearProperty("test.path");
        }
    }

    @Test
    public void readsLoopCountAndArgumentsFromTestProperties() throws Exception {
        ClientCase defaults = new ClientCase();
        // With no properties file the loop count defaults to 10, and there are no arguments, so
        // index 0 is refused.
        assertEquals(defaults.getIntLoopCount(), 10);
        assertEquals(load(null).getLongLoopCount(), 10L);
        assertThrows(CTKRuntimeException.class, () -> defaults.getArgument(0));

        ClientCase client = load("test.loopcount=3\ntest.arg.1=alpha\ntest.arg.2=beta\ntest.arg.4=delta\n");
        assertEquals(client.getIntLoopCount(), 3);
        assertEquals(client.getLongLoopCount(), 3L);
        // Arguments stop at the first missing number: with test.arg.3 absent, test.arg.4 is
        // dropped, leaving two.
        assertEquals(client.getArguments(), new String[] {"alpha", "beta"});
        // Indexes start at 0, so index 1 returns test.arg.2, "beta".
        assertEquals(client.getArgument(1), "beta");
        assertThrows(IndexOutOfBoundsException.class, () -> client.getArgument(2));
        assertThrows(IndexOutOfBoundsException.class, () -> client.getArgument(-1));
        // An empty properties file also gives the default of 10.
        assertEquals(load("").getIntLoopCount(), 10);
    }

    @Test
    public void assertionsCheckExceptionsTextAndStatus() {
        Exception wrapped = new RuntimeException("outer", new FileNotFoundException("missing.txt"));
        ClientCase.assertException(wrapped, RuntimeException.class);
        // assertException also accepts the type or message of a cause, here the
        // FileNotFoundException inside the RuntimeException.
        ClientCase.assertException(wrapped, FileNotFoundException.class);
        ClientCase.assertException(wrapped, "missing.txt");
        assertThrows(AssertionError.class, () -> ClientCase.assertException(wrapped, IllegalStateException.class));
        assertThrows(AssertionError.class, () -> ClientCase.assertException(wrapped, "absent"));
        ClientCase.assertContain("harness result", "result");
        assertThrows(AssertionError.class, () -> ClientCase.assertContain("harness", "result"));
        ClientCase.assertStatusOk(200);
        // Only 200 counts as OK; 204 fails.
        assertThrows(AssertionError.class, () -> ClientCase.assertStatusOk(204));
        // An HttpInvoker that has sent no request also fails the status check.
        assertThrows(AssertionError.class, () -> ClientCase.assertStatusOk(new HttpInvoker("127.0.0.1:1")));
        CTKRuntimeException error = expectThrows(CTKRuntimeException.class, () -> new ClientCase().error("stop."));
        // error appends " Test is terminated." to the message and throws it.
        assertEquals(error.getMessage(), "stop. Test is terminated.");
    }

    @Test
    public void traceExceptionCauseSearchesTheWholeTrace() {
        Exception wrapped = new IllegalStateException(new IOException("disk"));
        assertTrue(TraceExceptionCause.isThrowed(wrapped, IllegalStateException.class));
        assertTrue(TraceExceptionCause.isThrowed(wrapped, IOException.class));
        assertFalse(TraceExceptionCause.isThrowed(wrapped, NullPointerException.class));
        assertTrue(TraceExceptionCause.checkMessage(wrapped, "disk"));
        assertFalse(TraceExceptionCause.checkMessage(wrapped, "network"));
    }

    @Test
    public void logPrintsOnlyAtDebugAndTitlePrintsABoundary() throws Exception {
        assertEquals(Run.stdout(() -> {
            // Without wasp.log.level nothing is printed.
            ClientCase.log("quiet");
            return null;
        }), "");
        // The uppercase value still enables output; the later test uses "debug", so case is
        // ignored.
        System.setProperty("wasp.log.level", "DEBUG");
        try {
            assertEquals(Run.stdout(() -> {
                ClientCase.log("loud");
                return null;
            }).trim(), "loud");
        } finally {
            System.clearProperty("wasp.log.level");
        }
        String title = Run.stdout(() -> {
            ClientCase.title("Section");
            return null;
        });
        // (?s) and \R let the pattern match any line separator: a line of '=', the title after a
        // space, then '=' again.
        assertTrue(title.matches("(?s)=+\\R Section\\R=+\\R"), title);
    }

    @Test
    public void listenerReportsFailedAndSkippedTestsAndDebugPasses() throws Exception {
        String report = Run.stdout(() -> Run.testng(Outcomes.class));
        // The listener numbers failed and skipped tests under their headings.
        assertTrue(report.contains("FAILED\n\t1. fails\n"), report);
        assertTrue(report.contains("SKIPPED\n\t1. skipped"), report);
        assertFalse(report.contains("Pass !!"), report);
        System.setProperty("wasp.log.level", "debug");
        try {
            String debug = Run.stdout(() -> Run.testng(Outcomes.class));
            // Passing tests are reported only at debug level.
            assertTrue(debug.contains(" passes\n"), debug);
            assertTrue(debug.contains("-> [passes] : Pass !!"), debug);
        } finally {
            System.clearProperty("wasp.log.level");
        }
    }
}

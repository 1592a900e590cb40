/*
 * Tests the web access object against two local HTTP servers that echo each request as text:
 * server name, method, URI, the X-Test header and the body. Every answer also sets a session
 * cookie naming the server, so cookie, header and charset reading can be checked. The tests cover
 * GET with request headers, POST of form parameters and files, choosing another server by
 * HostConfiguration or URL, and taking the host from the jeus.web.url property.
 */
package com.renmeno.qa.accessobject.web;

import static org.testng.Assert.*;

import com.renmeno.qa.accessobject.AccessObjectFactory;
import com.renmeno.qa.accessobject.WAO;
import com.sun.net.httpserver.HttpServer;
import fixtures.InjectedWeb;
import fixtures.Run;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.apache.commons.httpclient.HostConfiguration;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/** Runs the WAO against two HTTP servers on loopback, each naming itself in its answers. */
public class HttpInvokerTest {
    /**
     * Both servers start once before the tests and stop after them, shared by all tests of the
     * class.
     */
    private HttpServer a;
    private HttpServer b;

    static HttpServer start(String name) throws Exception {
        // Port 0 lets the system choose a free port, read back later through host.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getFirst returns null when X-Test was not sent, which is why expectations without
            // the header read "X-Test=null".
            String body = name + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " X-Test=" + exchange.getRequestHeaders().getFirst("X-Test") + " body="
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
            exchange.getResponseHeaders().add("Set-Cookie", "session=" + name + "; Path=/");
            // The length is the UTF-8 byte count, not the character count, so multi-byte bodies
            // are sent whole.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String host(HttpServer server) {
        // Only host and port, no scheme, as createWAO takes it.
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @BeforeClass
    public void startServers() throws Exception {
        a = start("A");
        b = start("B");
    }

    /**
     * alwaysRun stops the servers even when setup or a test failed.
     */
    @AfterClass(alwaysRun = true)
    public void stopServers() {
        a.stop(0);
        b.stop(0);
    }

    @Test
    public void getsWithHeadersAndReadsTheResponse() {
        WAO wao = AccessObjectFactory.createWAO(host(a));
        wao.setReqHeader("X-Test", "a:80");
        wao.get("/page?q=1");
        assertEquals(wao.getStatusCode(), 200);
        assertEquals(wao.getBodyAsString(), "A GET /page?q=1 X-Test=a:80 body=");
        assertEquals(new String(wao.getBody(), StandardCharsets.UTF_8), wao.getBodyAsString());
        assertEquals(wao.getHeader("Content-Type"), "text/plain; charset=UTF-8");
        // A header the response lacks reads as an empty string rather than null.
        assertEquals(wao.getHeader("X-Missing"), "");
        // getHeaders lists every header as one text; the cookie header appears in the "Set-cookie
        // : value" form.
        assertTrue(wao.getHeaders().contains("Set-cookie : session=A"), wao.getHeaders());
        // The charset is read from the Content-Type header, charset=UTF-8.
        assertEquals(wao.getCharset(), "UTF-8");
        assertEquals(wao.getCookies()[0].getName(), "session");
        assertEquals(wao.getBodyAsStream(), "A GET /page?q=1 X-Test=a:80 body=");
        wao.clearReqHeader();
        wao.get("/page");
        // After clearReqHeader the next request carries no X-Test header.
        assertEquals(wao.getBodyAsString(), "A GET /page X-Test=null body=");
    }

    @Test
    public void postsFormParametersAndFiles() throws Exception {
        HttpInvoker wao = (HttpInvoker) AccessObjectFactory.createWAO(host(a));
        wao.setParam("name", "kim:lee");
        wao.setParam("note", "");
        wao.post("/form");
        // The colon in "kim:lee" is form-encoded as %3A, and the empty note is still sent as
        // "note=".
        assertEquals(wao.getBodyAsString(), "A POST /form X-Test=null body=name=kim%3Alee&note=");
        wao.clearParam();
        wao.post("/form");
        assertEquals(wao.getBodyAsString(), "A POST /form X-Test=null body=");
        File data = File.createTempFile("wao", ".txt");
        // Each of the 3000 Korean characters takes 3 bytes in UTF-8, so the file is 10 + 9000 =
        // 9010 bytes and checks that a multi-byte upload arrives intact.
        String wide = "file body " + "한".repeat(3000);
        Files.write(data.toPath(), wide.getBytes(StandardCharsets.UTF_8));
        wao.post("/upload", data.getPath());
        assertEquals(wao.getBodyAsString(), "A POST /upload X-Test=null body=" + wide);
        assertEquals(wao.getBodyAsStream(), "A POST /upload X-Test=null body=" + wide);
    }

    @Test
    public void hostConfigurationAndUrlChooseTheServer() throws Exception {
        HttpInvoker wao = (HttpInvoker) AccessObjectFactory.createWAO(host(a));
        HostConfiguration other = new HostConfiguration();
        other.setHost("127.0.0.1", b.getAddress().getPort());
        // The HostConfiguration for server B overrides the host the WAO was made with, for this
        // call only.
        wao.get(other, "/x");
        assertEquals(wao.getBodyAsString(), "B GET /x X-Test=null body=");
        wao.setParam("n", "1");
        wao.post(other, "/y");
        assertEquals(wao.getBodyAsString(), "B POST /y X-Test=null body=n=1");
        // The parameter n=1 set before is still sent, so form parameters stay until cleared; post
        // with a URL returns the body text.
        assertEquals(wao.post(new URL("http://" + host(b) + "/z?q=2")), "B POST /z?q=2 X-Test=null body=n=1");
    }

    @Test
    public void aWaoWithoutAHostTakesTheJeusWebUrl() {
        // The property must be set while both the injection run and createWAO take place, since
        // the finally clears it afterward.
        System.setProperty("jeus.web.url", host(a));
        WAO plain;
        try {
            Run.testng(InjectedWeb.class);
            plain = AccessObjectFactory.createWAO();
        } finally {
            System.clearProperty("jeus.web.url");
        }
        plain.get("/q");
        assertEquals(plain.getBodyAsString(), "A GET /q X-Test=null body=");
        InjectedWeb.byProperty.get("/p");
        assertEquals(InjectedWeb.byProperty.getBodyAsString(), "A GET /p X-Test=null body=");
        InjectedWeb.byHost.get("/p");
        // The WAO in byHost gets status -1 for this path instead of an HTTP code.
        assertEquals(InjectedWeb.byHost.getStatusCode(), -1);
    }
}

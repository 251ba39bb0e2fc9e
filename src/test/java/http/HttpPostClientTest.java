/*
 * Exercises HttpPostClient against a local HttpServer started fresh before each test. post sets
 * the URL, two headers and a JSON body, opens the connection, writes the body and reads the reply.
 * The handler records the method, headers and body for the assertions, and the status field picks
 * the reply code.
 */
package http;

import static org.junit.Assert.*;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpPostClientTest {
    private HttpServer srv;
    private Headers heads;
    private String method, body;
    private int status;

    @Before
    public void start() throws Exception {
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/p", x -> {
            method = x.getRequestMethod();
            heads = x.getRequestHeaders();
            body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Mixed CRLF and LF with no final newline. The test expects every line to end with a
            // single "\n" in the result.
            byte[] r = "a\r\nb\nc".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(status, r.length);
            x.getResponseBody().write(r);
            x.close();
        });
        srv.start();
    }

    @After
    public void stop() {
        srv.stop(0);
    }

    private String post(int code) {
        status = code;
        HttpPostClient c = new HttpPostClient();
        c.setUrl("http://127.0.0.1:" + srv.getAddress().getPort() + "/p");
        c.headers(new HashMap<>(Map.of("Content-Type", "application/json", "X-A", "1"))).body("{\"k\":\"v\"}");
        HttpURLConnection con = c.openConnection();
        c.writeBody(con);
        return c.readResponse(con);
    }

    @Test
    public void sendsHeadersAndBodyAndReadsLines() {
        assertEquals("a\nb\nc\n", post(200));
        assertEquals("POST", method);
        assertEquals("application/json", heads.getFirst("Content-Type"));
        assertEquals("1", heads.getFirst("X-A"));
        assertEquals("{\"k\":\"v\"}", body);
    }

    @Test
    public void otherStatusGivesEmpty() {
        // Only 200 yields text. A 201 reply, even with a body, gives an empty string.
        assertEquals("", post(201));
        HttpPostClient c = new HttpPostClient();
        c.setUrl("http://127.0.0.1:1/p");
        // With no server on loopback port 1, the test expects null rather than an exception.
        assertNull(c.openConnection());
    }
}

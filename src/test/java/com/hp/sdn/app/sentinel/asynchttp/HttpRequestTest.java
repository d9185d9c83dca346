/*
 * Runs the asynchronous HTTP client against a real JDK HttpServer on a free loopback port. Its
 * handlers echo the request, send ISO-8859-1 text, send a 10000-byte random body, and return a
 * 404. The server, its base URL and the executor are created once in startServer, shared by all
 * tests and released in stopServer. The tests cover request building, the success-only accessors
 * that turn the 404 into HttpError, chunked body reading, charset lookup, and swapping the global
 * request and connection factories.
 */
package com.hp.sdn.app.sentinel.asynchttp;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sdn.app.sentinel.asynchttp.std.StdHttpRequest.URLConnectionFactory;
import com.hp.sdn.app.sentinel.asynchttp.std.StdHttpRequestFactory;
import com.hp.sdn.app.sentinel.concurrency.DefaultExecutionContextFactory;
import com.hp.sdn.app.sentinel.concurrency.ExecutionContext;
import com.hp.sdn.app.sentinel.data.Result;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpRequestTest {

    /**
     * Filled with seeded random bytes in startServer, so its content is the same on every run;
     * /big serves it and the chunk test reuses it.
     */
    private static final byte[] BIG = new byte[10000];
    private static HttpServer server;
    private static String base;
    private static ExecutionContext executor;

    @BeforeClass
    public static void startServer() throws IOException {
        new Random(7).nextBytes(BIG);
        // Port 0 lets the system pick a free port, and base is built from the port actually bound;
        // a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Replies with method|X-Test|Cookie|body, so a test sees exactly what the client sent. An
        // absent header shows as null, and the method is also echoed in the X-Method response
        // header.
        server.createContext("/echo", exchange -> {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("X-Method", exchange.getRequestMethod());
            reply(exchange, 200, "text/plain; charset=UTF-8", (exchange.getRequestMethod() + "|"
                    + exchange.getRequestHeaders().getFirst("X-Test") + "|"
                    + exchange.getRequestHeaders().getFirst("Cookie") + "|" + body).getBytes(StandardCharsets.UTF_8));
        });
        // The body is encoded as ISO-8859-1 and the Content-Type carries no charset, which lets a
        // test check the client's default decoding.
        server.createContext("/latin", exchange -> reply(exchange, 200, "text/plain",
                "caf\u00e9".getBytes(StandardCharsets.ISO_8859_1)));
        server.createContext("/big", exchange -> reply(exchange, 200, "application/octet-stream", BIG));
        server.createContext("/missing", exchange -> reply(exchange, 404, "text/plain", new byte[0]));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        executor = new DefaultExecutionContextFactory().newExecutionContext("http");
    }

    @AfterClass
    public static void stopServer() {
        // stop(0) closes the server without waiting for open exchanges; shutdown lets queued tasks
        // finish but takes no new ones.
        server.stop(0);
        executor.shutdown();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        // For sendResponseHeaders, -1 means no body and 0 means a chunked body of unknown length,
        // so an empty body must be sent as -1.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        // Closing the response stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Stops at end of stream (-1); read returns 0 only for an empty buffer, and this buffer
        // holds 1024 bytes.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void getWithHeadersAndCookiesThenPostWithBody() throws Exception {
        // Two cookies added separately must arrive as one Cookie header, a=1; b=2, and result(5,
        // SECONDS) waits at most five seconds for the future.
        HttpResponse get = HttpRequest.builder().withURL(base + "/echo").withHeader("X-Test", "yes")
                .withCookie("a", "1").withCookie("b", "2").withConnectTimeout(2000).withReadTimeout(2000)
                .execute(executor).result(5, SECONDS);
        assertEquals(200, get.getResponseCode());
        assertEquals("GET", get.getHeader("X-Method"));
        // The trailing empty field is the empty GET body.
        assertEquals("GET|yes|a=1; b=2|", get.getContentAsString().result(5, SECONDS));

        // The method is given in lower case, yet the server sees POST; no header or cookie carries
        // over from the earlier request.
        HttpResponse post = HttpRequest.builder().withURL(new URL(base + "/echo")).withMethod("post")
                .withContent("d\u00e9j\u00e0 vu", "text/plain; charset=UTF-8").execute(executor).result(5, SECONDS);
        // The UTF-8 charset given with the content lets the accented text make the round trip
        // intact.
        assertEquals("POST|null|null|d\u00e9j\u00e0 vu", post.getContentAsString().result(5, SECONDS));
    }

    @Test
    public void successOnlyAccessorsDecodeAndRejectErrorStatuses() throws Exception {
        HttpRequest echo = HttpRequest.builder().withURL(base + "/echo").build();
        assertEquals("GET|null|null|", echo.getSuccessString(executor).result(5, SECONDS).content());
        HttpResponseWithContent<byte[]> big = HttpRequest.builder().withURL(base + "/big").build()
                .getSuccessBytes(executor).result(5, SECONDS);
        assertArrayEquals(BIG, big.content());
        assertEquals(200, big.response().getResponseCode());

        try {
            // The 404 fails the future, and result rethrows the HttpError itself, carrying the
            // code and the message Not Found.
            HttpRequest.builder().withURL(base + "/missing").build().getSuccessString(executor).result(5, SECONDS);
            fail("404 accepted");
        } catch (HttpError e) {
            assertEquals(404, e.getCode());
            assertEquals("Not Found", e.getMessage());
        }
        // safeResult returns the failure inside a Result instead of throwing it.
        Result<HttpResponse> missing = HttpRequest.builder().withURL(base + "/missing").build()
                .getSuccessResponse(executor).safeResult(5, SECONDS);
        assertTrue(missing.failure() instanceof HttpError);
    }

    @Test
    public void bodyStreamsAsChunks() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The reader pulls the stream in chunks on the executor, and the writer copies each chunk
        // to out; the bytes must match BIG exactly, whatever the chunk size.
        ByteChunkWriter.write(out, ByteChunkReader.get(executor, new ByteArrayInputStream(BIG))).result(5, SECONDS);
        assertArrayEquals(BIG, out.toByteArray());

        assertArrayEquals("abc".getBytes(StandardCharsets.UTF_8),
                          ByteChunkAggregator.get(new SimpleContentProvider("abc")).result(1, SECONDS));
    }

    @Test
    public void aFailedChunkFailsTheWholeBody() throws Exception {
        // The first read(byte[]) returns one byte and every later read throws, so one good chunk
        // comes before the failure.
        InputStream breaksAfterOneRead = new InputStream() {
            private boolean first = true;

            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }

            @Override
            public int read(byte[] b) throws IOException {
                if (!first) {
                    throw new IOException("broken");
                }
                first = false;
                b[0] = 1;
                return 1;
            }
        };
        // The aggregated body fails with the stream's IOException message instead of returning the
        // single byte read.
        Result<byte[]> body = ByteChunkAggregator.get(ByteChunkReader.get(executor, breaksAfterOneRead))
                .safeResult(5, SECONDS);
        assertEquals("broken", body.failure().getMessage());
    }

    @Test
    public void charsetComesFromTheContentType() throws Exception {
        // These four checks show how getParameter reads a Content-Type. Names match
        // case-sensitively, quotes stay on values, and spaces around '=' are trimmed. The first
        // segment is the media type and is never read as a parameter.
        assertEquals("UTF-8", HeaderParser.getParameter("text/html; charset=UTF-8", "charset"));
        assertEquals("\"a b\"", HeaderParser.getParameter("text/html;q=1; name = \"a b\" ", "name"));
        assertNull(HeaderParser.getParameter("text/html; Charset=UTF-8", "charset"));
        assertNull(HeaderParser.getParameter("charset=UTF-8", "charset"));

        // Without a charset parameter the body is ISO-8859-1.
        assertEquals("caf\u00e9", HttpRequest.builder().withURL(base + "/latin").build()
                .getSuccessString(executor).result(5, SECONDS).content());
    }

    @Test
    public void transportCanBeSwapped() throws Exception {
        final List<String> trail = new ArrayList<>();
        // Records each request and then delegates to the standard factory, so the real transport
        // still runs.
        HttpRequestFactory recording = builder -> {
            trail.add("request " + builder.getMethod());
            return StdHttpRequestFactory.INSTANCE.create(builder);
        };
        try {
            // Both factories are global state, and the finally block resets them so later tests
            // get the defaults.
            DefaultHttpRequestFactory.set(recording);
            assertSame(recording, DefaultHttpRequestFactory.get());
            // Every connection is redirected to the local /echo, while the trail still records the
            // host of the requested URL.
            URLConnectionFactory.setURLConnectionFactory(new URLConnectionFactory() {
                @Override
                protected URLConnection create(URL url) throws IOException {
                    trail.add("connect " + url.getHost());
                    return new URL(base + "/echo").openConnection();
                }
            });
            HttpResponse resp = HttpRequest.builder().withURL("http://example.invalid/x").execute(executor)
                    .result(5, SECONDS);
            assertEquals("GET|null|null|", resp.getContentAsString().result(5, SECONDS));
            // The order shows that the request factory runs before any connection is opened.
            assertEquals(Arrays.asList("request GET", "connect example.invalid"), trail);
        } finally {
            // Setting null restores the default, as the assertSame after the block confirms.
            DefaultHttpRequestFactory.set(null);
            URLConnectionFactory.setURLConnectionFactory(null);
        }
        assertSame(StdHttpRequestFactory.INSTANCE, DefaultHttpRequestFactory.get());
        // Only HTTP(S) connections are accepted; anything else fails the future.
        Result<HttpResponse> file = HttpRequest.builder().withURL("file:///tmp").execute(executor)
                .safeResult(5, SECONDS);
        assertTrue(file.failure().getMessage().startsWith("Unsupported connection type"));
        // A malformed URL fails only when the request runs.
        assertTrue(HttpRequest.builder().withURL("nonsense").execute(executor).safeResult(5, SECONDS).isFailure());
    }
}

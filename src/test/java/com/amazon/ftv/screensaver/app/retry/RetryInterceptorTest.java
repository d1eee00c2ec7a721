/*
 * Runs the OkHttp client that ClientCache builds with PandaRetryPolicy against a local JDK
 * HttpServer on a free port. In the first test the server answers 503 with a body twice and then
 * 200, and the caller must see only the final response after exactly three requests. In the second
 * it answers 500 every time and the call must end in MaxRetriesExceededException. The millis
 * callback passed to ClientCache does nothing.
 */
package com.amazon.ftv.screensaver.app.retry;

import static org.junit.Assert.assertEquals;

import com.amazon.ftv.screensaver.app.network.client.ClientCache;
import com.amazon.ftv.screensaver.app.network.panda.PandaRetryPolicy;
import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import app.logging.PrefixedLogger;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.SocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Panda client's retry path: ClientCache builds the client with the Kotlin PandaRetryPolicy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetryInterceptorTest {

    @Test
    public void failedResponseIsClosedAndRetried() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system pick a free port, read back through getAddress; a backlog of 0
        // uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/profile", exchange -> {
            // The first two answers fail with a retryable status and a body left to read.
            boolean fail = calls.incrementAndGet() < 3;
            byte[] body = (fail ? "busy" : "{\"email\":\"a@b.c\"}").getBytes(StandardCharsets.UTF_8);
            // The body length is given so the response goes out with a Content-Length.
            exchange.sendResponseHeaders(fail ? 503 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            OkHttpClient client = new ClientCache(SocketFactory.getDefault(), millis -> { },
                    new PrefixedLogger("test")).transform(PandaRetryPolicy.INSTANCE).getClient();
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/user/profile").build();
            // try-with-resources closes the final response once it has been read.
            try (Response response = client.newCall(request).execute()) {
                assertEquals(200, response.code());
                assertEquals("{\"email\":\"a@b.c\"}", response.body().string());
            }
            // Three requests in all: two failures and the success.
            assertEquals(3, calls.get());
        } finally {
            // Runs even when an assertion fails, so the server is always stopped; 0 means no
            // delay.
            server.stop(0);
        }
    }

    @Test(expected = MaxRetriesExceededException.class)
    public void stopsAtTheAttemptLimit() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends no body, and close ends the exchange.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new ClientCache(SocketFactory.getDefault(), millis -> { },
                    new PrefixedLogger("test")).transform(PandaRetryPolicy.INSTANCE).getClient();
            // The expected exception is thrown from execute, so no response is returned to close.
            client.newCall(new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/").build()).execute();
        } finally {
            server.stop(0);
        }
    }
}

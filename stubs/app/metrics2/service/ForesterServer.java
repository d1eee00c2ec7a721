// Stand-in for the Forester customer-metrics service that ForesterRecorder uploads to (the
// regional fls-* hosts, which can't be reached from here). A JDK HttpServer on 127.0.0.1 that
// takes POST /1/clouddrive-photos/1/OE/{datetime} with a JSON array of metric records, keeps
// each record and answers 204 No Content, as the service does. Other methods get 405, other paths
// 404, a body that is not an array of objects 400. failNext(n) makes the next n uploads fail with
// 503, as the service does when it is unavailable, so retries can be seen.
// The app is pointed at it with the system property forester.serviceUrl = getBaseUrl().
package app.metrics2.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForesterServer implements Closeable {
    private static final String PATH = "/1/clouddrive-photos/1/OE/";

    private final HttpServer server;
    private final ObjectMapper mapper = new ObjectMapper();
    private final List<Map<String, Object>> metrics = new ArrayList<>();
    private final List<String> uploadTimes = new ArrayList<>();
    private int failuresLeft;
    private int uploads;

    private ForesterServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at the port, 0 for any free one. */
    public static ForesterServer start(int port) throws IOException {
        HttpServer httpServer =
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ForesterServer forester = new ForesterServer(httpServer);
        httpServer.createContext("/", forester::handle);
        httpServer.start();
        return forester;
    }

    /** The base URL to set as the endpoint, ending in '/'. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The metric records accepted so far, oldest first, each as its JSON fields. */
    public synchronized List<Map<String, Object>> getMetrics() {
        return new ArrayList<>(metrics);
    }

    /** The {datetime} path segments of the accepted uploads, oldest first. */
    public synchronized List<String> getUploadTimes() {
        return new ArrayList<>(uploadTimes);
    }

    /** How many uploads arrived, accepted or not. */
    public synchronized int getUploadCount() {
        return uploads;
    }

    /** The next count uploads are answered 503 Service Unavailable. */
    public synchronized void failNext(int count) {
        failuresLeft = count;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            exchange.sendResponseHeaders(answer(exchange), -1);
        } finally {
            exchange.close();
        }
    }

    private int answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(PATH) || path.length() == PATH.length()
                || path.indexOf('/', PATH.length()) >= 0) {
            return 404;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            return 405;
        }
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        synchronized (this) {
            uploads++;
            if (failuresLeft > 0) {
                failuresLeft--;
                return 503;
            }
        }
        List<Map<String, Object>> records = new ArrayList<>();
        try {
            JsonNode root = mapper.readTree(body);
            if (root == null || !root.isArray()) {
                return 400;
            }
            for (JsonNode record : root) {
                if (!record.isObject()) {
                    return 400;
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> fields = mapper.convertValue(record, LinkedHashMap.class);
                records.add(fields);
            }
        } catch (IOException e) {
            return 400;
        }
        synchronized (this) {
            metrics.addAll(records);
            uploadTimes.add(path.substring(PATH.length()));
        }
        return 204;
    }
}

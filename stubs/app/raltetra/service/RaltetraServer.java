// Stand-in for the mobile weblab ("raltetra") service behind /mwl/assignments/v2 and
// /mwl/triggers/v2: an HTTP/1.1 server on 127.0.0.1 (a JDK ServerSocket, so headers keep their
// usual spelling, "Content-Type", which the client looks up case-sensitively on a JDK host) that
// holds one allocation (treatment, allocation version, may-trigger) per weblab and answers from
// it. The app reaches it through the system property raltetra.serviceUrl (see baseUrl()).
package app.raltetra.service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each accepted connection is served on a pool thread: one request is read, answered and the
 * connection closed. Every request counts toward getRequestCount, and the unavailable flag (503)
 * then throttling (429) are checked before anything else. A request then needs POST, session-id
 * and marketplace-id query values and an x-client-id header, or it gets 405 or 400, even on an
 * unknown path. The assignments path returns the held allocation for each named weblab and lists
 * unknown names under InvalidWeblabs. The triggers path records each trigger whose treatment and
 * version match, answering 204 if all match and otherwise 200 with the current allocations. Each
 * 200 JSON reply carries a one-hour Cache-Control max-age. baseUrl needs start first.
 */
public class RaltetraServer {

    /** One weblab's allocation as the service holds it. */
    public static final class Allocation {
        public final String treatment;
        public final String version;
        public final boolean mayTrigger;

        public Allocation(String treatment, String version, boolean mayTrigger) {
            this.treatment = treatment;
            this.version = version;
            this.mayTrigger = mayTrigger;
        }
    }

    /** A trigger the service has recorded. */
    public static final class Trigger {
        public final String sessionId;
        public final String weblab;
        public final String treatment;
        public final String version;

        Trigger(String sessionId, String weblab, String treatment, String version) {
            this.sessionId = sessionId;
            this.weblab = weblab;
            this.treatment = treatment;
            this.version = version;
        }
    }

    private final Map<String, Allocation> allocations = new ConcurrentHashMap<>();
    private final List<Trigger> triggers = new CopyOnWriteArrayList<>();
    private final int maxAgeSeconds = 3600;
    private volatile boolean unavailable;
    private volatile boolean throttling;
    private final AtomicInteger requests = new AtomicInteger();
    private ServerSocket socket;
    private ExecutorService pool;

    public void putAllocation(String weblab, Allocation allocation) {
        allocations.put(weblab, allocation);
    }

    /** While set, every call is answered 503, as the service does when it is down. */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    /** While set, every call is answered 429, as the service does with a client that calls too often. */
    public void setThrottling(boolean throttling) {
        this.throttling = throttling;
    }

    /** How many calls reached the service. */
    public int getRequestCount() {
        return requests.get();
    }

    public List<Trigger> getTriggers() {
        return new ArrayList<>(triggers);
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public void start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "RaltetraServer");
            thread.setDaemon(true);
            return thread;
        });
        pool.execute(this::acceptLoop);
    }

    public void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            pool.shutdownNow();
            socket = null;
        }
    }

    /** The value for the raltetra.serviceUrl setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/mwl";
    }

    private void acceptLoop() {
        ServerSocket server = socket;
        while (server != null && !server.isClosed()) {
            try {
                Socket connection = server.accept();
                pool.execute(() -> serve(connection));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** One HTTP/1.1 exchange per connection; headers go out in their usual spelling. */
    private void serve(Socket connection) {
        try (Socket c = connection) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            for (int read = 0; read < body.length; ) {
                int n = in.read(body, read, body.length - read);
                if (n < 0) {
                    throw new IOException("Request body cut short");
                }
                read += n;
            }
            Reply reply = answer(requestLine[0], URI.create(requestLine[1]), headers, new String(body, StandardCharsets.UTF_8));
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.code).append(' ').append(reply.reason).append("\r\n");
            if (reply.type != null) {
                head.append("Content-Type: ").append(reply.type).append("\r\n");
            }
            if (reply.code == 200 && "application/json".equals(reply.type)) {
                head.append("Cache-Control: max-age=").append(maxAgeSeconds).append("\r\n");
            }
            head.append("Content-Length: ").append(bytes.length).append("\r\nConnection: close\r\n\r\n");
            OutputStream out = c.getOutputStream();
            out.write(head.toString().getBytes(StandardCharsets.US_ASCII));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // A broken request ends its connection.
        }
    }

    private Reply answer(String method, URI uri, Map<String, String> headers, String body) throws IOException {
        requests.incrementAndGet();
        if (unavailable) {
            return new Reply(503, "Service Unavailable", "text/plain", "Service Unavailable");
        }
        if (throttling) {
            return new Reply(429, "Too Many Requests", "text/plain", "Too Many Requests");
        }
        if (!"POST".equals(method)) {
            return new Reply(405, "Method Not Allowed", "text/plain", "Method Not Allowed");
        }
        Map<String, String> query = parseQuery(uri.getRawQuery());
        String sessionId = query.get("session-id");
        if (isEmpty(sessionId) || isEmpty(query.get("marketplace-id")) || isEmpty(headers.get("x-client-id"))) {
            return new Reply(400, "Bad Request", "text/plain", "session-id, marketplace-id and x-client-id are required");
        }
        try {
            JSONObject request = new JSONObject(body);
            if (uri.getPath().equals("/mwl/assignments/v2")) {
                return answerAssignments(request);
            } else if (uri.getPath().equals("/mwl/triggers/v2")) {
                return answerTriggers(sessionId, request);
            }
            return new Reply(404, "Not Found", "text/plain", "Not Found");
        } catch (JSONException e) {
            return new Reply(400, "Bad Request", "text/plain", "Malformed JSON: " + e.getMessage());
        }
    }

    private Reply answerAssignments(JSONObject body) throws JSONException {
        JSONArray weblabs = body.getJSONArray("Weblabs");
        JSONObject assignments = new JSONObject();
        JSONObject invalid = new JSONObject();
        for (int i = 0; i < weblabs.length(); i++) {
            String name = weblabs.getString(i);
            Allocation allocation = allocations.get(name);
            if (allocation == null) {
                invalid.put(name, "Weblab not found");
            } else {
                assignments.put(name, toJson(allocation));
            }
        }
        return assignmentsReply(assignments, invalid);
    }

    /** Records each trigger; one whose treatment or version is stale is answered with the current allocation. */
    private Reply answerTriggers(String sessionId, JSONObject body) throws JSONException {
        JSONArray list = body.getJSONArray("Triggers");
        JSONObject mismatched = new JSONObject();
        JSONObject invalid = new JSONObject();
        for (int i = 0; i < list.length(); i++) {
            JSONObject trigger = list.getJSONObject(i);
            String name = trigger.getString("Raltetra");
            Allocation allocation = allocations.get(name);
            if (allocation == null) {
                invalid.put(name, "Weblab not found");
                continue;
            }
            String treatment = trigger.optString("Treatment");
            String version = trigger.optString("AllocationVersion");
            if (allocation.treatment.equals(treatment) && allocation.version.equals(version)) {
                triggers.add(new Trigger(sessionId, name, treatment, version));
            } else {
                mismatched.put(name, toJson(allocation));
            }
        }
        if (mismatched.length() == 0 && invalid.length() == 0) {
            return new Reply(204, "No Content", null, "");
        }
        return assignmentsReply(mismatched, invalid);
    }

    private static Reply assignmentsReply(JSONObject assignments, JSONObject invalid) throws JSONException {
        JSONObject response = new JSONObject();
        response.put("Assignments", assignments);
        response.put("InvalidWeblabs", invalid);
        return new Reply(200, "OK", "application/json", response.toString());
    }

    private static JSONObject toJson(Allocation allocation) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Treatment", allocation.treatment);
        json.put("AllocationVersion", allocation.version);
        json.put("MayTrigger", allocation.mayTrigger);
        return json;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("Connection closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static final class Reply {
        final int code;
        final String reason;
        final String type;
        final String body;

        Reply(int code, String reason, String type, String body) {
            this.code = code;
            this.reason = reason;
            this.type = type;
            this.body = body;
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

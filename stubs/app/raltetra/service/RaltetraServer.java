// Stand-in for the mobile weblab ("raltetra") service behind /mwl/assignments/v2 and
// /mwl/triggers/v2: a JDK HttpServer on 127.0.0.1 that holds one allocation (treatment, allocation
// version, may-trigger) per weblab and answers from it. The app reaches it through the system
// property raltetra.serviceUrl (see baseUrl()).
package app.raltetra.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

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
    private volatile int maxAgeSeconds = 3600;
    private volatile boolean unavailable;
    private volatile boolean throttling;
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    public void putAllocation(String weblab, Allocation allocation) {
        allocations.put(weblab, allocation);
    }

    /** The Cache-Control max-age sent with assignments. */
    public void setMaxAgeSeconds(int maxAgeSeconds) {
        this.maxAgeSeconds = maxAgeSeconds;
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
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mwl/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The value for the raltetra.serviceUrl setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mwl";
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        try {
            if (unavailable) {
                send(exchange, 503, "text/plain", "Service Unavailable");
                return;
            }
            if (throttling) {
                send(exchange, 429, "text/plain", "Too Many Requests");
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", "Method Not Allowed");
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String sessionId = query.get("session-id");
            if (isEmpty(sessionId) || isEmpty(query.get("marketplace-id"))
                    || isEmpty(exchange.getRequestHeaders().getFirst("x-client-id"))) {
                send(exchange, 400, "text/plain", "session-id, marketplace-id and x-client-id are required");
                return;
            }
            JSONObject body;
            try {
                body = new JSONObject(readBody(exchange.getRequestBody()));
            } catch (JSONException e) {
                send(exchange, 400, "text/plain", "Malformed JSON");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/mwl/assignments/v2")) {
                answerAssignments(exchange, body);
            } else if (path.equals("/mwl/triggers/v2")) {
                answerTriggers(exchange, sessionId, body);
            } else {
                send(exchange, 404, "text/plain", "Not Found");
            }
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", e.getMessage());
        }
    }

    private void answerAssignments(HttpExchange exchange, JSONObject body) throws IOException, JSONException {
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
        sendAssignments(exchange, assignments, invalid);
    }

    /** Records each trigger; one whose treatment or version is stale is answered with the current allocation. */
    private void answerTriggers(HttpExchange exchange, String sessionId, JSONObject body) throws IOException, JSONException {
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
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else {
            sendAssignments(exchange, mismatched, invalid);
        }
    }

    private void sendAssignments(HttpExchange exchange, JSONObject assignments, JSONObject invalid)
            throws IOException, JSONException {
        JSONObject response = new JSONObject();
        response.put("Assignments", assignments);
        response.put("InvalidWeblabs", invalid);
        exchange.getResponseHeaders().set("Cache-Control", "max-age=" + maxAgeSeconds);
        send(exchange, 200, "application/json", response.toString());
    }

    private static JSONObject toJson(Allocation allocation) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Treatment", allocation.treatment);
        json.put("AllocationVersion", allocation.version);
        json.put("MayTrigger", allocation.mayTrigger);
        return json;
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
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

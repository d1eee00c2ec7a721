// Stand-in for the Alexa hint service: a JDK HttpServer on 127.0.0.1 that holds hint captions per
// locale and answers GET requests from them. The app reaches it through the Android system property
// alexa.hintServiceUrl (read on debug builds; see url()).
package app.hints.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * handle checks in order: GET or 405; the bearer token or 401; then it stores the query as
 * lastQuery; empty domain or eventType gives 400; a locale with no held hints gives 204. Otherwise
 * it returns the first limit hints as _embedded.hints, each with id and localizedContent keyed by
 * the underscore locale. For example, locale en-US with limit=1 and three hints held returns only
 * the first, under "en_US". Every response gets a new random X-Amzn-RequestId. Query pairs with no
 * "=" or an empty name are dropped.
 */
public class HintServer {

    private static final class Hint {
        final String id;
        final String caption;
        final String description;

        Hint(String id, String caption, String description) {
            this.id = id;
            this.caption = caption;
            this.description = description;
        }
    }

    /** Hints by locale tag, e.g. "en-US". */
    private final Map<String, List<Hint>> hints = new ConcurrentHashMap<>();
    private final String token;
    private volatile Map<String, String> lastQuery = new HashMap<>();
    private HttpServer server;

    /** Requests must carry "Authorization: Bearer " + token. */
    public HintServer(String token) {
        this.token = token;
    }

    public void addHint(String localeTag, String id, String caption, String description) {
        hints.computeIfAbsent(localeTag, k -> new CopyOnWriteArrayList<>())
                .add(new Hint(id, caption, description));
    }

    /** The query parameters of the last request answered. */
    public Map<String, String> getLastQuery() {
        return lastQuery;
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/hints", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The value for the alexa.hintServiceUrl setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/hints";
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("X-Amzn-RequestId", UUID.randomUUID().toString());
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "Method Not Allowed");
            return;
        }
        if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "text/plain", "Missing or invalid access token");
            return;
        }
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        lastQuery = query;
        if (isEmpty(query.get("domain")) || isEmpty(query.get("eventType"))) {
            send(exchange, 400, "text/plain", "domain and eventType are required");
            return;
        }
        String localeTag = query.get("locale");
        List<Hint> found = localeTag == null ? null : hints.get(localeTag);
        if (found == null || found.isEmpty()) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : found.size();
        // Localized content is keyed by the underscore form of the locale, e.g. "en_US".
        String contentKey = localeTag.replace('-', '_');
        try {
            JSONArray array = new JSONArray();
            for (Hint hint : found.subList(0, Math.min(limit, found.size()))) {
                JSONObject text = new JSONObject();
                text.put("captionText", hint.caption);
                text.put("descriptionText", hint.description);
                JSONObject content = new JSONObject();
                content.put(contentKey, text);
                JSONObject json = new JSONObject();
                json.put("id", hint.id);
                json.put("localizedContent", content);
                array.put(json);
            }
            JSONObject embedded = new JSONObject();
            embedded.put("hints", array);
            JSONObject body = new JSONObject();
            body.put("_embedded", embedded);
            send(exchange, 200, "application/json", body.toString());
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.getMessage());
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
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

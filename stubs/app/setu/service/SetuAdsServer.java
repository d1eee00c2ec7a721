// Stand-in for the Setu ads proxy service: a JDK HttpServer on 127.0.0.1 that holds "__type"-tagged
// ads per placement and answers the JSON operation GetAdsByPlacements from them, one ad per
// requested item, taking the held ads of a placement in turn. A placement it holds no ad for gets
// an entry in the response's errorList. Failures come back as the service's error types on a
// non-2xx status: a missing or wrong bearer token is AccessForbiddenException (403), a body without
// items or placement names is InvalidRequestException (400), any other operation is
// UnknownOperationException (400). The app reaches it through the system property
// setu.ads.endpoint (read by the client runtime stand-in, sdk.blackbird.client.core.BlackbirdClient).
package app.setu.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SetuAdsServer {
    public static final String ENDPOINT_PROPERTY = "setu.ads.endpoint";
    private static final String OPERATION = "GetAdsByPlacements";
    private static final String ERROR_NAMESPACE = "com.amazon.adssetuservice#";

    private final Map<String, List<JsonObject>> ads = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> nextAd = new ConcurrentHashMap<>();
    private final String token;
    private volatile JsonObject lastRequest;
    private HttpServer server;

    /** Requests must carry "Authorization: Bearer " + token. */
    public SetuAdsServer(String token) {
        this.token = token;
    }

    /** Holds an ad, a JSON object with its "__type" tag, for the given placement. */
    public void addAd(String placementName, String adJson) {
        ads.computeIfAbsent(placementName, k -> new CopyOnWriteArrayList<>())
                .add(JsonParser.parseString(adJson).getAsJsonObject());
    }

    /** The body of the last request answered, or null. */
    public JsonObject getLastRequest() {
        return lastRequest;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (token != null && !("Bearer " + token).equals(auth)) {
                error(exchange, 403, "AccessForbiddenException", "Missing or invalid credentials");
                return;
            }
            String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
            if (!"POST".equals(exchange.getRequestMethod()) || target == null
                    || !target.endsWith("." + OPERATION)) {
                error(exchange, 400, "UnknownOperationException", "Unknown operation " + target);
                return;
            }
            JsonObject request;
            try (InputStream in = exchange.getRequestBody()) {
                JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                request = body.isJsonObject() ? body.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                request = null;
            }
            JsonArray items = request != null && request.has("items") && request.get("items").isJsonArray()
                    ? request.getAsJsonArray("items") : null;
            if (items == null || items.size() == 0) {
                error(exchange, 400, "InvalidRequestException", "items must not be empty");
                return;
            }
            lastRequest = request;
            JsonArray answered = new JsonArray();
            JsonArray errors = new JsonArray();
            for (JsonElement element : items) {
                String placement = placementName(element);
                if (placement == null) {
                    error(exchange, 400, "InvalidRequestException", "item without placementName");
                    return;
                }
                List<JsonObject> held = ads.get(placement);
                if (held == null || held.isEmpty()) {
                    JsonObject noFill = new JsonObject();
                    JsonObject item = element.getAsJsonObject();
                    noFill.addProperty("identifier", item.has("id") ? item.get("id").getAsString() : placement);
                    noFill.addProperty("statusCode", "404");
                    errors.add(noFill);
                } else {
                    int index = nextAd.computeIfAbsent(placement, k -> new AtomicInteger()).getAndIncrement();
                    answered.add(held.get(index % held.size()));
                }
            }
            JsonObject response = new JsonObject();
            response.add("ads", answered);
            response.add("errorList", errors);
            send(exchange, 200, response);
        } finally {
            exchange.close();
        }
    }

    private static String placementName(JsonElement item) {
        if (!item.isJsonObject() || !item.getAsJsonObject().has("placement")) {
            return null;
        }
        JsonElement placement = item.getAsJsonObject().get("placement");
        if (!placement.isJsonObject() || !placement.getAsJsonObject().has("placementName")) {
            return null;
        }
        return placement.getAsJsonObject().get("placementName").getAsString();
    }

    private static void error(HttpExchange exchange, int status, String type, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("__type", ERROR_NAMESPACE + type);
        body.addProperty("message", message);
        send(exchange, status, body);
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

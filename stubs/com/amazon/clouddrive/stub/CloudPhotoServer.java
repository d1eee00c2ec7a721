// Stand-in for the cloud photo services behind the cdasdk client (CDS metadata, the thumbnail
// service, DPS device personalization, APS, CDRS and Prompto groups): a JDK HttpServer on
// 127.0.0.1 that holds accounts (keyed by access token) with their photo collections, photos
// (generated JPEG images, drawn at the size they are served), groups, devices and settings, and
// answers the calls the app makes from that data. The app reaches it through its endpoint
// configuration: the URLs this server reports (getMetadataUrl(), getDpsUrl(), ...) go into a
// SpecificEndpointConfiguration, either through CDClient.updateEndpointConfiguration or the
// endpoint configuration cached in settings.
package com.amazon.clouddrive.stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.MemoryCacheImageOutputStream;

/**
 * Use: {@code server = new CloudPhotoServer().start();} then load data with
 * {@link #addAccount(String, String)} (or {@link #loadSampleAccount(String, String)}), point the
 * client at the URLs below and {@link #stop()} when done. Every call needs
 * "Authorization: Bearer &lt;token&gt;" of a loaded account.
 */
public final class CloudPhotoServer {
    /** Paths of the services under the base URL. */
    public static final String METADATA_PATH = "drive/v1/";
    public static final String CONTENT_PATH = "content/";
    public static final String DPS_PATH = "drive/v2/device-personalization/";
    public static final String PROMPTO_PATH = "drive/v2/photosGroups/";
    public static final String SULI_PATH = "drive/v2/memories/";
    public static final String CDRS_PATH = "drive/v2/";
    public static final String APS_PATH = "photoapp/";

    private static final int DEFAULT_LIMIT = 50;
    private static final int MAX_LIMIT = 200;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, Account> accountsByToken = new LinkedHashMap<>();
    private final AtomicInteger requestCount = new AtomicInteger();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private volatile int maxPageSize = MAX_LIMIT;
    private HttpServer server;

    // ---------------------------------------------------------------- lifecycle

    /** Starts on a free port of 127.0.0.1. */
    public CloudPhotoServer start() throws IOException {
        return start(0);
    }

    public CloudPhotoServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** "http://127.0.0.1:PORT/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String getMetadataUrl() {
        return getBaseUrl() + METADATA_PATH;
    }

    /** Content and thumbnails. */
    public String getContentUrl() {
        return getBaseUrl() + CONTENT_PATH;
    }

    public String getDpsUrl() {
        return getBaseUrl() + DPS_PATH;
    }

    public String getPromptoUrl() {
        return getBaseUrl() + PROMPTO_PATH;
    }

    public String getSuliUrl() {
        return getBaseUrl() + SULI_PATH;
    }

    public String getCdrsUrl() {
        return getBaseUrl() + CDRS_PATH;
    }

    public String getApsUrl() {
        return getBaseUrl() + APS_PATH;
    }

    /** Requests answered so far, failed ones included. */
    public int getRequestCount() {
        return requestCount.get();
    }

    /** The largest page any list answers, whatever limit a request asks for (default 200). */
    public void setMaxPageSize(int size) {
        maxPageSize = size;
    }

    // ---------------------------------------------------------------- data

    /** Adds an account reached with this access token. */
    public synchronized Account addAccount(String token, String customerId) {
        Account account = new Account(customerId);
        accountsByToken.put(token, account);
        return account;
    }

    public synchronized Account getAccount(String token) {
        return accountsByToken.get(token);
    }

    /**
     * A small account: an album of 3 photos, a group of 2, the recent photos (all 5), one device
     * and one feature flag. The photos have camera sizes: landscape, portrait, wide and square.
     */
    public Account loadSampleAccount(String token, String customerId) {
        Account account = addAccount(token, customerId);
        Collection album = account.addCollection("album-summer", "Summer", "ALBUM");
        album.addPhoto("node-beach", "beach.jpg", 4032, 3024, "2021-07-04T10:15:30.000Z");
        album.addPhoto("node-hills", "hills.jpg", 3024, 4032, "2021-07-05T18:02:11.000Z");
        album.addPhoto("node-lake", "lake.jpg", 4032, 2520, "2021-07-06T08:45:00.000Z");
        Collection group = account.addGroup("family", "Family");
        group.addPhoto("node-cake", "cake.jpg", 3024, 3024, "2020-12-24T19:30:00.000Z");
        group.addPhoto("node-snow", "snow.jpg", 4032, 3024, "2021-01-02T12:00:00.000Z");
        Collection recent = account.addCollection("recent-default", "Recent", "RECENT");
        for (String id : new String[] {"node-lake", "node-hills", "node-beach", "node-snow", "node-cake"}) {
            recent.addExistingPhoto(id);
        }
        account.addDevice("ATESTDEVICETYPE", "TESTSERIAL0001", "Test TV", "fireTv", "device-account-1");
        account.addFeature("groups", "enabled");
        return account;
    }

    /** One customer's cloud drive as the services hold it. */
    public final class Account {
        private final String customerId;
        private String countryAtSignup = "US";
        private boolean setUp = true;
        private long quota = 5L * 1024 * 1024 * 1024;
        private final List<Collection> collections = new ArrayList<>();
        private final Map<String, Photo> photos = new LinkedHashMap<>();
        private final List<ObjectNode> devices = new ArrayList<>();
        private final List<String> registeredSoftware = new ArrayList<>();
        private final Map<String, String> features = new LinkedHashMap<>();
        private final List<String> benefits = new ArrayList<>();
        private final Map<String, JsonNode> settings = new HashMap<>();
        private final List<JsonNode> events = new ArrayList<>();
        private final List<JsonNode> notifications = new ArrayList<>();
        private final List<JsonNode> messages = new ArrayList<>();
        private final List<ObjectNode> onboardingContexts = new ArrayList<>();

        Account(String customerId) {
            this.customerId = customerId;
        }

        public String getCustomerId() {
            return customerId;
        }

        /** Type as DPS names it: ALBUM, GROUP, RECENT, FOLDER, FAVORITE, ... */
        public Collection addCollection(String collectionId, String name, String type) {
            synchronized (CloudPhotoServer.this) {
                Collection collection = new Collection(this, collectionId, name, type);
                collections.add(collection);
                return collection;
            }
        }

        /** A group; DPS lists it as collection "group-&lt;groupId&gt;" of type GROUP. */
        public Collection addGroup(String groupId, String name) {
            return addCollection("group-" + groupId, name, "GROUP");
        }

        public Collection getCollection(String collectionId) {
            synchronized (CloudPhotoServer.this) {
                for (Collection collection : collections) {
                    if (collection.id.equals(collectionId)) {
                        return collection;
                    }
                }
                return null;
            }
        }

        public void addDevice(String deviceTypeId, String dsn, String name, String type, String deviceAccount) {
            synchronized (CloudPhotoServer.this) {
                ObjectNode device = mapper.createObjectNode();
                device.put("deviceTypeId", deviceTypeId);
                device.put("dsn", dsn);
                device.put("name", name);
                device.put("type", type);
                device.put("deviceAccount", deviceAccount);
                devices.add(device);
            }
        }

        public void addFeature(String name, String state) {
            synchronized (CloudPhotoServer.this) {
                features.put(name, state);
            }
        }

        public void setCountryAtSignup(String country) {
            synchronized (CloudPhotoServer.this) {
                countryAtSignup = country;
            }
        }

        /** An account not set up answers ACCOUNT_NOT_FOUND until setupAccount is called. */
        public void setSetUp(boolean setUp) {
            synchronized (CloudPhotoServer.this) {
                this.setUp = setUp;
            }
        }

        /** The provider collections stored for a device account; kind "screensaver" or "wallpaper". */
        public JsonNode getSettings(String deviceAccount, String kind) {
            synchronized (CloudPhotoServer.this) {
                return settings.get("deviceAccounts/" + deviceAccount + "/" + kind);
            }
        }

        public List<JsonNode> getRecordedEvents() {
            synchronized (CloudPhotoServer.this) {
                return new ArrayList<>(events);
            }
        }

        public List<JsonNode> getSentNotifications() {
            synchronized (CloudPhotoServer.this) {
                return new ArrayList<>(notifications);
            }
        }

        public List<JsonNode> getSentMessages() {
            synchronized (CloudPhotoServer.this) {
                return new ArrayList<>(messages);
            }
        }
    }

    /** A collection: an ordered list of the account's photos. */
    public final class Collection {
        private final Account account;
        private final String id;
        private final String name;
        private final String type;
        private final List<String> photoIds = new ArrayList<>();

        Collection(Account account, String id, String name, String type) {
            this.account = account;
            this.id = id;
            this.name = name;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        /** Adds a new photo of this pixel size, with a generated image, to the account and here. */
        public Collection addPhoto(String nodeId, String name, int width, int height, String contentDate) {
            synchronized (CloudPhotoServer.this) {
                account.photos.put(nodeId, new Photo(nodeId, name, account.customerId, width, height, contentDate,
                        account.photos.size()));
                photoIds.add(nodeId);
                return this;
            }
        }

        /** Adds a photo the account already has. */
        public Collection addExistingPhoto(String nodeId) {
            synchronized (CloudPhotoServer.this) {
                if (!account.photos.containsKey(nodeId)) {
                    throw new IllegalArgumentException("No photo " + nodeId);
                }
                photoIds.add(nodeId);
                return this;
            }
        }
    }

    private static final class Photo {
        final String id;
        final String name;
        final String ownerId;
        final int width;
        final int height;
        final String contentDate;
        final Color color;

        Photo(String id, String name, String ownerId, int width, int height, String contentDate, int index) {
            this.id = id;
            this.name = name;
            this.ownerId = ownerId;
            this.width = width;
            this.height = height;
            this.contentDate = contentDate;
            // Photos get well-separated hues so they tell apart on screen.
            this.color = Color.getHSBColor((index * 0.381966f) % 1f, 0.6f, 0.9f);
        }
    }

    // ---------------------------------------------------------------- HTTP

    /** An answer to send: status and JSON body, or bytes of another type. */
    private static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    private static final class ServiceException extends Exception {
        final int status;
        final String code;

        ServiceException(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        requestCount.incrementAndGet();
        Reply reply;
        try {
            reply = route(exchange);
        } catch (ServiceException e) {
            reply = error(e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, "INTERNAL_ERROR", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply error(int status, String code, String message) {
        ObjectNode body = mapper.createObjectNode();
        body.put("code", code);
        body.put("message", message);
        body.put("logref", "stub-" + requestCount.get());
        return json(status, body);
    }

    private Reply json(int status, JsonNode body) {
        try {
            return new Reply(status, mapper.writeValueAsBytes(body), "application/json; charset=utf-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply ok(JsonNode body) {
        return json(200, body);
    }

    private Reply route(HttpExchange exchange) throws ServiceException, IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        String method = exchange.getRequestMethod();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonNode body = readBody(exchange);
        String[] services = {METADATA_PATH, CONTENT_PATH, DPS_PATH, PROMPTO_PATH, SULI_PATH, CDRS_PATH, APS_PATH};
        String service = null;
        for (String prefix : services) {
            if (path.startsWith(prefix)) {
                service = prefix;
                break;
            }
        }
        if (service == null) {
            throw new ServiceException(404, "NOT_FOUND", "No service at /" + path);
        }
        String[] segments = decodeSegments(path.substring(service.length()));

        synchronized (this) {
            Account account = authenticate(exchange);
            boolean setupCall = service.equals(METADATA_PATH) && segments.length == 2 && segments[0].equals("account")
                    && (segments[1].equals("setup") || segments[1].equals("endpoint"));
            if (!account.setUp && !setupCall) {
                throw new ServiceException(404, "ACCOUNT_NOT_FOUND", "The customer has no cloud drive account");
            }
            switch (service) {
                case METADATA_PATH:
                    return metadata(account, method, segments, query, body);
                case CONTENT_PATH:
                    return content(account, method, segments, query);
                case DPS_PATH:
                    return dps(account, method, segments, query, body);
                case PROMPTO_PATH:
                    return prompto(account, method, segments, body);
                case CDRS_PATH:
                    return cdrs(account, method, segments, query, body);
                case APS_PATH:
                    return aps(account, method, segments, body);
                default:
                    throw new ServiceException(404, "NOT_FOUND", "No resource at /" + path);
            }
        }
    }

    private Account authenticate(HttpExchange exchange) throws ServiceException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            throw new ServiceException(401, "UNAUTHORIZED", "Missing bearer token");
        }
        Account account = accountsByToken.get(header.substring("Bearer ".length()));
        if (account == null) {
            throw new ServiceException(401, "UNAUTHORIZED", "Invalid or expired token");
        }
        return account;
    }

    private static ServiceException notFound(String what) {
        return new ServiceException(404, "NOT_FOUND", what + " not found");
    }

    private static ServiceException badRequest(String message) {
        return new ServiceException(400, "INVALID_PARAMETER", message);
    }

    private static boolean is(String[] segments, String method, String expectedMethod, String... expected) {
        if (!method.equals(expectedMethod) || segments.length != expected.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            if (!expected[i].equals("*") && !expected[i].equals(segments[i])) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- CDS (metadata)

    private Reply metadata(Account account, String method, String[] s, Map<String, String> query, JsonNode body)
            throws ServiceException {
        if (is(s, method, "GET", "account", "endpoint")) {
            ObjectNode result = mapper.createObjectNode();
            result.put("metadataUrl", getMetadataUrl());
            result.put("contentUrl", getContentUrl());
            result.put("countryAtSignup", account.countryAtSignup);
            return ok(result);
        }
        if (is(s, method, "POST", "account", "setup")) {
            account.setUp = true;
            ObjectNode result = mapper.createObjectNode();
            result.put("termsOfUse", body.path("termsOfUse").asText(null));
            return ok(result);
        }
        if (is(s, method, "GET", "account", "quota")) {
            // Used space counts a flat 4096 bytes for each photo of the account, whatever its
            // pixel size, so with the sample account's 5 photos "available" is the 5 GiB quota
            // minus 20480; a real drive's quota counts the bytes it actually stores for each file.
            long used = account.photos.size() * 4096L;
            ObjectNode result = mapper.createObjectNode();
            result.put("quota", account.quota);
            result.put("available", account.quota - used);
            ArrayNode benefits = result.putArray("benefits");
            for (String code : account.benefits) {
                benefits.addObject().put("benefit", code);
            }
            return ok(result);
        }
        if (is(s, method, "GET", "nodes")) {
            List<ObjectNode> matches = new ArrayList<>();
            String filters = query.get("filters");
            for (Photo photo : account.photos.values()) {
                if (filters == null || matchesFilter(photo, filters)) {
                    matches.add(node(photo));
                }
            }
            return ok(nodeList(matches, limit(query), query.get("startToken")));
        }
        if (is(s, method, "POST", "nodes")) {
            String kind = body.path("kind").asText("");
            String name = body.path("name").asText("");
            if (name.isEmpty() || !kind.equals("VISUAL_COLLECTION")) {
                throw badRequest("Only named VISUAL_COLLECTION nodes can be created here");
            }
            // A node id is opaque; DPS names the album it makes "album-<node id>".
            String id = "node-" + nextId.getAndIncrement();
            account.addCollection("album-" + id, name, "ALBUM");
            ObjectNode created = mapper.createObjectNode();
            created.put("id", id);
            created.put("name", name);
            created.put("kind", kind);
            created.put("ownerId", account.customerId);
            return json(201, created);
        }
        if (is(s, method, "GET", "nodes", "*", "children")) {
            Collection album = account.getCollection("album-" + s[1]);
            if (album == null || !album.type.equals("ALBUM")) {
                throw notFound("Node " + s[1]);
            }
            return ok(nodeList(nodes(account, album.photoIds), limit(query), query.get("startToken")));
        }
        if (is(s, method, "GET", "search", "groups", "*")) {
            Collection group = account.getCollection("group-" + s[2]);
            if (group == null) {
                throw notFound("Group " + s[2]);
            }
            return ok(nodeList(nodes(account, group.photoIds), limit(query), query.get("startToken")));
        }
        throw notFound("Resource /" + METADATA_PATH + String.join("/", s));
    }

    /** Terms "field:value" joined by AND; a value may be "(a OR b)"; a trailing * matches a prefix. */
    private static boolean matchesFilter(Photo photo, String filters) {
        Map<String, String> fields = new HashMap<>();
        fields.put("kind", "FILE");
        fields.put("status", "AVAILABLE");
        fields.put("name", photo.name);
        fields.put("contentproperties.contenttype", "image/jpeg");
        for (String term : filters.split("(?i)\\s+and\\s+")) {
            int colon = term.indexOf(':');
            if (colon < 0) {
                return false;
            }
            String value = fields.get(term.substring(0, colon).trim().toLowerCase(Locale.ROOT));
            String wanted = term.substring(colon + 1).trim().replaceAll("^\\(|\\)$", "");
            boolean any = false;
            for (String alternative : wanted.split("(?i)\\s+or\\s+")) {
                String a = alternative.trim().toLowerCase(Locale.ROOT);
                String v = value == null ? null : value.toLowerCase(Locale.ROOT);
                if (v != null && (a.endsWith("*") ? v.startsWith(a.substring(0, a.length() - 1)) : v.equals(a))) {
                    any = true;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private ObjectNode nodeList(List<ObjectNode> all, int limit, String startToken) throws ServiceException {
        int offset = decodeToken(startToken);
        ObjectNode result = mapper.createObjectNode();
        ArrayNode data = result.putArray("data");
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) {
            data.add(all.get(i));
        }
        result.put("count", all.size());
        if (offset + limit < all.size()) {
            result.put("nextToken", encodeToken(offset + limit));
        }
        return result;
    }

    private List<ObjectNode> nodes(Account account, List<String> photoIds) {
        List<ObjectNode> result = new ArrayList<>();
        for (String id : photoIds) {
            result.add(node(account.photos.get(id)));
        }
        return result;
    }

    private ObjectNode node(Photo photo) {
        ObjectNode node = mapper.createObjectNode();
        node.put("id", photo.id);
        node.put("name", photo.name);
        node.put("kind", "FILE");
        node.put("ownerId", photo.ownerId);
        node.put("status", "AVAILABLE");
        ObjectNode properties = node.putObject("contentProperties");
        properties.put("contentType", "image/jpeg");
        properties.put("contentDate", photo.contentDate);
        ObjectNode image = properties.putObject("image");
        image.put("width", photo.width);
        image.put("height", photo.height);
        return node;
    }

    // ---------------------------------------------------------------- thumbnails

    private Reply content(Account account, String method, String[] s, Map<String, String> query)
            throws ServiceException {
        if (!is(s, method, "GET", "nodes", "*", "thumbnail")) {
            throw notFound("Resource /" + CONTENT_PATH + String.join("/", s));
        }
        Photo photo = account.photos.get(s[1]);
        String ownerId = query.get("ownerId");
        if (photo == null || (ownerId != null && !ownerId.equals(photo.ownerId))) {
            throw notFound("Node " + s[1]);
        }
        int boxWidth = photo.width;
        int boxHeight = photo.height;
        String viewBox = query.get("viewBox");
        if (viewBox != null) {
            String[] size = viewBox.split("x");
            try {
                boxWidth = Integer.parseInt(size[0]);
                boxHeight = size.length > 1 ? Integer.parseInt(size[1]) : boxWidth;
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                throw badRequest("Bad viewBox " + viewBox);
            }
            if (boxWidth <= 0 || boxHeight <= 0) {
                throw badRequest("Bad viewBox " + viewBox);
            }
        }
        String fit = query.get("fit");
        if (fit != null && !fit.equals("Bound")) {
            throw badRequest("Unsupported fit " + fit);
        }
        int quality = 85;
        if (query.get("quality") != null) {
            try {
                quality = Integer.parseInt(query.get("quality"));
            } catch (NumberFormatException e) {
                throw badRequest("Bad quality");
            }
            if (quality < 1 || quality > 100) {
                throw badRequest("Quality must be 1-100");
            }
        }
        // Bound: the largest size inside the view box that keeps the photo's aspect ratio.
        double scale = Math.min((double) boxWidth / photo.width, (double) boxHeight / photo.height);
        int width = Math.max(1, (int) Math.round(photo.width * scale));
        int height = Math.max(1, (int) Math.round(photo.height * scale));
        return new Reply(200, render(photo, width, height, quality), "image/jpeg");
    }

    /** The photo's image: its colour, with a darker diagonal band so orientation shows. */
    private static byte[] render(Photo photo, int width, int height, int quality) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(photo.color);
        g.fillRect(0, 0, width, height);
        g.setColor(photo.color.darker().darker());
        g.fillPolygon(new int[] {0, width / 3, width, width - width / 3}, new int[] {height, height, 0, 0}, 4);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality / 100f);
            try (MemoryCacheImageOutputStream stream = new MemoryCacheImageOutputStream(out)) {
                writer.setOutput(stream);
                writer.write(null, new IIOImage(image, null, null), param);
            }
            writer.dispose();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- DPS

    private Reply dps(Account account, String method, String[] s, Map<String, String> query, JsonNode body)
            throws ServiceException {
        if (is(s, method, "GET", "collections")) {
            int limit = limit(query);
            int offset = decodeToken(query.get("nextToken"));
            int covers = parseInt(query.get("coverPhotoCount"), 0);
            ObjectNode result = mapper.createObjectNode();
            ArrayNode list = result.putArray("collections");
            for (int i = offset; i < Math.min(account.collections.size(), offset + limit); i++) {
                list.add(collection(account, account.collections.get(i), covers));
            }
            if (offset + limit < account.collections.size()) {
                result.put("nextToken", encodeToken(offset + limit));
            }
            return ok(result);
        }
        if (is(s, method, "GET", "collections", "byIds")) {
            ObjectNode result = mapper.createObjectNode();
            ArrayNode list = result.putArray("collections");
            for (Collection collection : requireCollections(account, query)) {
                list.add(collection(account, collection, 0));
            }
            return ok(result);
        }
        if (is(s, method, "GET", "collections", "contents")) {
            List<Collection> selected = requireCollections(account, query);
            if (query.get("dsn") == null || query.get("deviceType") == null) {
                throw badRequest("dsn and deviceType are required");
            }
            return ok(contents(account, selected, query));
        }
        if (is(s, method, "GET", "devices")) {
            ObjectNode result = mapper.createObjectNode();
            ArrayNode list = result.putArray("devices");
            for (ObjectNode device : account.devices) {
                if (matches(device, "deviceTypeId", query.get("deviceTypeId")) && matches(device, "dsn", query.get("dsn"))) {
                    list.add(device);
                }
            }
            return ok(result);
        }
        if (is(s, method, "GET", "registeredSoftware")) {
            ObjectNode result = mapper.createObjectNode();
            ArrayNode list = result.putArray("registeredSoftwareList");
            for (String software : account.registeredSoftware) {
                list.addObject().put("softwareName", software);
            }
            return ok(result);
        }
        if (is(s, method, "POST", "events")) {
            if (!body.hasNonNull("eventName")) {
                throw badRequest("eventName is required");
            }
            account.events.add(body);
            return ok(mapper.createObjectNode());
        }
        if (is(s, method, "POST", "notifications")) {
            if (!body.hasNonNull("notificationType")) {
                throw badRequest("notificationType is required");
            }
            account.notifications.add(body);
            return ok(mapper.createObjectNode());
        }
        if (s.length == 5 && s[2].equals("settings") && s[4].equals("providerCollections")
                && (s[3].equals("screensaver") || s[3].equals("wallpaper"))) {
            String key = s[0] + "/" + s[1] + "/" + s[3];
            if (!s[0].equals("deviceAccounts") || !knownDeviceAccount(account, s[1])) {
                throw notFound("Principal " + s[0] + "/" + s[1]);
            }
            if (method.equals("GET")) {
                JsonNode stored = account.settings.get(key);
                ObjectNode result = mapper.createObjectNode();
                result.set("providerCollections", stored == null ? mapper.createArrayNode() : stored);
                return ok(result);
            }
            if (method.equals("PUT")) {
                if (!body.path("providerCollections").isArray()) {
                    throw badRequest("providerCollections is required");
                }
                account.settings.put(key, body.get("providerCollections"));
                return ok(mapper.createObjectNode());
            }
        }
        throw notFound("Resource /" + DPS_PATH + String.join("/", s));
    }

    private boolean knownDeviceAccount(Account account, String deviceAccount) {
        for (ObjectNode device : account.devices) {
            if (deviceAccount.equals(device.path("deviceAccount").asText())) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(ObjectNode device, String field, String wanted) {
        return wanted == null || wanted.equals(device.path(field).asText());
    }

    private List<Collection> requireCollections(Account account, Map<String, String> query) throws ServiceException {
        String ids = query.get("collectionIds");
        if (ids == null || ids.isEmpty()) {
            throw badRequest("collectionIds is required");
        }
        List<Collection> result = new ArrayList<>();
        for (String id : ids.split(",")) {
            Collection collection = account.getCollection(id.trim());
            if (collection == null) {
                throw notFound("Collection " + id.trim());
            }
            result.add(collection);
        }
        return result;
    }

    private ObjectNode collection(Account account, Collection collection, int coverPhotoCount) {
        ObjectNode node = mapper.createObjectNode();
        node.put("collectionId", collection.id);
        node.put("collectionName", collection.name);
        node.put("collectionType", collection.type);
        node.put("count", collection.photoIds.size());
        if (coverPhotoCount > 0) {
            ArrayNode covers = node.putArray("coverPhotos");
            for (int i = 0; i < Math.min(coverPhotoCount, collection.photoIds.size()); i++) {
                covers.add(node(account.photos.get(collection.photoIds.get(i))));
            }
        }
        return node;
    }

    /**
     * The collections' photos merged: roundRobin takes one from each in turn, random shuffles them
     * in an order fixed per device and selection, so the pages stay consistent.
     */
    private ObjectNode contents(Account account, List<Collection> selected, Map<String, String> query)
            throws ServiceException {
        String rule = query.getOrDefault("contentsGenerationRule", "roundRobin");
        List<String[]> merged = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        if (rule.equals("roundRobin")) {
            List<Iterator<String>> iterators = new ArrayList<>();
            for (Collection collection : selected) {
                iterators.add(collection.photoIds.iterator());
            }
            boolean more = true;
            while (more) {
                more = false;
                for (int i = 0; i < iterators.size(); i++) {
                    if (iterators.get(i).hasNext()) {
                        more = true;
                        String id = iterators.get(i).next();
                        if (!seen.contains(id)) {
                            seen.add(id);
                            merged.add(new String[] {id, selected.get(i).id, selected.get(i).name});
                        }
                    }
                }
            }
        } else if (rule.equals("random")) {
            for (Collection collection : selected) {
                for (String id : collection.photoIds) {
                    if (!seen.contains(id)) {
                        seen.add(id);
                        merged.add(new String[] {id, collection.id, collection.name});
                    }
                }
            }
            Collections.shuffle(merged, new Random((query.get("dsn") + query.get("collectionIds")).hashCode()));
        } else {
            throw badRequest("Unknown contentsGenerationRule " + rule);
        }
        int limit = limit(query);
        int offset = decodeToken(query.get("nextToken"));
        ObjectNode result = mapper.createObjectNode();
        ArrayNode nodes = result.putArray("nodes");
        for (int i = offset; i < Math.min(merged.size(), offset + limit); i++) {
            ObjectNode node = node(account.photos.get(merged.get(i)[0]));
            node.put("sourceCollectionId", merged.get(i)[1]);
            node.put("sourceCollectionTitle", merged.get(i)[2]);
            nodes.add(node);
        }
        if (offset + limit < merged.size()) {
            result.put("nextToken", encodeToken(offset + limit));
        }
        if (offset > 0) {
            result.put("previousToken", encodeToken(Math.max(0, offset - limit)));
        }
        return result;
    }

    // ---------------------------------------------------------------- Prompto, CDRS, APS

    private Reply prompto(Account account, String method, String[] s, JsonNode body) throws ServiceException {
        if (is(s, method, "POST", "groups")) {
            String name = body.path("name").asText("");
            if (name.isEmpty()) {
                throw badRequest("name is required");
            }
            String groupId = "g" + nextId.getAndIncrement();
            account.addGroup(groupId, name);
            ObjectNode group = mapper.createObjectNode();
            group.put("groupId", groupId);
            group.put("name", name);
            return json(201, group);
        }
        throw notFound("Resource /" + PROMPTO_PATH + String.join("/", s));
    }

    private Reply cdrs(Account account, String method, String[] s, Map<String, String> query, JsonNode body)
            throws ServiceException {
        if (is(s, method, "POST", "onboarding-context")) {
            if (!body.hasNonNull("contextType")) {
                throw badRequest("contextType is required");
            }
            ObjectNode context = body.deepCopy();
            context.put("contextId", "ctx-" + nextId.getAndIncrement());
            context.put("state", "ACTIVE");
            context.put("version", 1);
            account.onboardingContexts.add(context);
            return json(201, context);
        }
        if (is(s, method, "GET", "onboarding-context")) {
            if (account.onboardingContexts.isEmpty()) {
                throw notFound("Onboarding context");
            }
            return ok(account.onboardingContexts.get(account.onboardingContexts.size() - 1));
        }
        if (is(s, method, "PATCH", "onboarding-context", "*")) {
            for (ObjectNode context : account.onboardingContexts) {
                if (context.path("contextId").asText().equals(s[1])) {
                    if (body.hasNonNull("state")) {
                        context.put("state", body.get("state").asText());
                    }
                    context.put("version", context.path("version").asLong() + 1);
                    return ok(context);
                }
            }
            throw notFound("Onboarding context " + s[1]);
        }
        throw notFound("Resource /" + CDRS_PATH + String.join("/", s));
    }

    private Reply aps(Account account, String method, String[] s, JsonNode body) throws ServiceException {
        if (is(s, method, "GET", "*", "account", "features", "*")) {
            ObjectNode result = mapper.createObjectNode();
            ArrayNode list = result.putArray("features");
            for (Map.Entry<String, String> feature : account.features.entrySet()) {
                list.addObject().put("name", feature.getKey()).put("state", feature.getValue());
            }
            return ok(result);
        }
        if (is(s, method, "POST", "*", "message", "notification", "*")) {
            if (!body.hasNonNull("notificationType") || !body.hasNonNull("address")) {
                throw badRequest("notificationType and address are required");
            }
            // A text message needs a phone number: 10 to 15 digits, with an optional leading '+'
            // and the usual separators.
            String address = body.get("address").asText();
            if (body.get("notificationType").asText().endsWith("_SMS") && !(address.matches("\\+?[\\d ().-]+")
                    && address.replaceAll("\\D", "").matches("\\d{10,15}"))) {
                throw badRequest("address is not a valid phone number");
            }
            account.messages.add(body);
            return ok(mapper.createObjectNode());
        }
        throw notFound("Resource /" + APS_PATH + String.join("/", s));
    }

    // ---------------------------------------------------------------- helpers

    private JsonNode readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            if (out.size() == 0) {
                return mapper.createObjectNode();
            }
            return mapper.readTree(out.toByteArray());
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String[] decodeSegments(String path) {
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (path.isEmpty()) {
            return new String[0];
        }
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++) {
            segments[i] = URLDecoder.decode(segments[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        return segments;
    }

    private int limit(Map<String, String> query) throws ServiceException {
        int limit = parseInt(query.get("limit"), DEFAULT_LIMIT);
        if (limit < 1 || limit > MAX_LIMIT) {
            throw badRequest("limit must be 1-" + MAX_LIMIT);
        }
        return Math.min(limit, maxPageSize);
    }

    private static int parseInt(String value, int fallback) throws ServiceException {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw badRequest("Not a number: " + value);
        }
    }

    /** Page tokens are opaque to clients: the offset, encoded. */
    private static String encodeToken(int offset) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(("offset:" + offset).getBytes(StandardCharsets.UTF_8));
    }

    private static int decodeToken(String token) throws ServiceException {
        if (token == null || token.isEmpty()) {
            return 0;
        }
        try {
            String text = new String(Base64.getUrlDecoder().decode(token), StandardCharsets.UTF_8);
            if (text.startsWith("offset:")) {
                return Integer.parseInt(text.substring("offset:".length()));
            }
        } catch (IllegalArgumentException e) {
            // falls through to the error below
        }
        throw new ServiceException(400, "INVALID_TOKEN", "Unknown page token");
    }
}

// Stand-in for the stock photo CDN that StockPhotoApi reads: a JDK HttpServer on 127.0.0.1 that
// holds stock collections per locale and the image files their photos name. It answers
// GET /manifest/collections_<locale>_v3.json with the manifest it builds from what it holds for
// that locale (404 for a locale it holds nothing for; the app then asks for en_US itself) and
// GET /<file name> with the image bytes (404 when unknown). The app reaches it through the system
// property stockphoto.baseUrl (StockPhotoEndpoint.BASE_URL_PROPERTY), set to baseUrl().
package com.amazon.ftv.screensaver.provider.stockphoto.remote;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StockPhotoCdnServer {

    private static final Pattern MANIFEST_PATH = Pattern.compile("^/manifest/collections_(.+)_v3\\.json$");

    /** One photo of a collection, as the manifest lists it. */
    private static final class Photo {
        final String name;
        final int width;
        final int height;
        final String caption;
        final String compressedName;
        final String stringId;

        Photo(String name, int width, int height, String caption, String compressedName, String stringId) {
            this.name = name;
            this.width = width;
            this.height = height;
            this.caption = caption;
            this.compressedName = compressedName;
            this.stringId = stringId;
        }
    }

    private static final class Collection {
        final String name;
        final String thumbnail;
        final boolean isDefault;
        final List<Photo> photos = new ArrayList<>();

        Collection(String name, String thumbnail, boolean isDefault) {
            this.name = name;
            this.thumbnail = thumbnail;
            this.isDefault = isDefault;
        }
    }

    /** locale (as in the file name, e.g. en_US) → collection key → collection. */
    private final Map<String, Map<String, Collection>> collections = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    private volatile boolean unavailable;
    private HttpServer server;

    /** Adds (or renames) a collection of a locale. */
    public synchronized void putCollection(String locale, String key, String name, String thumbnail, boolean isDefault) {
        Map<String, Collection> byKey = collections.computeIfAbsent(locale, l -> new LinkedHashMap<>());
        Collection old = byKey.get(key);
        Collection collection = new Collection(name, thumbnail, isDefault);
        if (old != null) {
            collection.photos.addAll(old.photos);
        }
        byKey.put(key, collection);
    }

    /**
     * Adds a photo to a collection of a locale and stores a generated image of the photo's size
     * (in the given colour) under its name, and a quarter-size one under its compressed name.
     */
    public synchronized void putPhoto(String locale, String key, String name, int width, int height,
                                      String caption, String compressedName, String stringId, int rgb) {
        Collection collection = collections.get(locale).get(key);
        collection.photos.add(new Photo(name, width, height, caption, compressedName, stringId));
        files.put(name, solidPng(width, height, rgb));
        if (compressedName != null && !compressedName.isEmpty()) {
            files.put(compressedName, solidPng(Math.max(1, width / 4), Math.max(1, height / 4), rgb));
        }
    }

    /** Forgets every collection, file and request count, and becomes available again. */
    public synchronized void clear() {
        collections.clear();
        files.clear();
        requests.clear();
        unavailable = false;
    }

    /** While set, every request is answered 503, as the CDN does when it is down. */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    /** How many requests were made for a path, e.g. "/manifest/collections_en_US_v3.json". */
    public int requestCount(String path) {
        AtomicInteger count = requests.get(path);
        return count == null ? 0 : count.get();
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL to give StockPhotoEndpoint, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            if (unavailable) {
                send(exchange, 503, "text/plain", "Service Unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            Matcher manifest = MANIFEST_PATH.matcher(path);
            if (manifest.matches()) {
                byte[] body = manifestJson(manifest.group(1));
                if (body == null) {
                    send(exchange, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", body);
                }
                return;
            }
            byte[] file = files.get(path.substring(1));
            if (file == null) {
                send(exchange, 404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", file);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized byte[] manifestJson(String locale) {
        Map<String, Collection> byKey = collections.get(locale);
        if (byKey == null) {
            return null;
        }
        try {
            JSONArray contents = new JSONArray();
            for (Map.Entry<String, Collection> entry : byKey.entrySet()) {
                Collection collection = entry.getValue();
                JSONArray photos = new JSONArray();
                for (Photo photo : collection.photos) {
                    photos.put(new JSONObject()
                            .put("name", photo.name)
                            .put("width", photo.width)
                            .put("height", photo.height)
                            .put("caption", photo.caption)
                            .put("compressed_name", photo.compressedName)
                            .put("string_id", photo.stringId));
                }
                contents.put(new JSONObject()
                        .put("default", collection.isDefault)
                        .put("thumbnail", collection.thumbnail)
                        .put("name", collection.name)
                        .put("key", entry.getKey())
                        .put("photos", photos));
            }
            return new JSONObject().put("contents", contents).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A PNG of one colour: 8-bit RGB, no filter. */
    public static byte[] solidPng(int width, int height, int rgb) {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}

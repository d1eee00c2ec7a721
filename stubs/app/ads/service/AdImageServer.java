// Stand-in for the image CDN that sponsored ads point at (the background, title and provider
// image URLs an ad carries). A JDK HttpServer on 127.0.0.1 that holds PNG images by path and
// answers GET <path> with the image (404 for a path it does not hold, 405 for other methods),
// counting the requests per path. Ads reach it by carrying url(path) as their image URLs.
package app.ads.service;

import com.amazon.ftv.screensaver.provider.stockphoto.remote.StockPhotoCdnServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AdImageServer {
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Holds a one-colour PNG of the given size under the path, e.g. "/hero.png". */
    public void putImage(String path, int width, int height, int rgb) {
        images.put(path, StockPhotoCdnServer.solidPng(width, height, rgb));
    }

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

    /** The URL of a path on this server, e.g. http://127.0.0.1:40123/hero.png */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            byte[] image = images.get(path);
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
            } else if (image == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, image.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(image);
                }
            }
        } finally {
            exchange.close();
        }
    }
}

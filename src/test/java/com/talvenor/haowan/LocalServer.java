package com.talvenor.haowan;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP server on this machine that stands in for the outside hosts the app names: the JVM's
 * http.proxyHost/http.proxyPort point every plain-HTTP request at it, and it answers by the request's
 * path, whatever host the URL names. Unknown paths get 404.
 */
public class LocalServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, Object[]> pages = new ConcurrentHashMap<>();
    /** Paths asked for, in order, so tests can count requests. */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** How long each answer waits, for a slow network. */
    public volatile long delayMillis;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Object[] page = pages.get(path);
            byte[] body = page == null ? new byte[0] : (byte[]) page[1];
            if (page != null) {
                exchange.getResponseHeaders().set("Content-Type", (String) page[0]);
            }
            exchange.sendResponseHeaders(page == null ? 404 : (Integer) page[2], body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public LocalServer serve(String path, String contentType, byte[] body) {
        return serve(path, contentType, body, 200);
    }

    public LocalServer serve(String path, String contentType, byte[] body, int status) {
        pages.put(path, new Object[]{contentType, body, status});
        return this;
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}

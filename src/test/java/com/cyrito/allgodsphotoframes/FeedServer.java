/*
 * Starts a JDK HTTP server that answers each request with the file at the same path under
 * stubs/feed, relative to the working directory. The port is fixed, so only one server can run at
 * a time, and each caller must stop it.
 */
package com.cyrito.allgodsphotoframes;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Serves the promotion feed stand-in (stubs/feed) on 127.0.0.1:8765, where the suryafreeurl and suryabackurl strings point. */
public class FeedServer {
    public static HttpServer start() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            Path file = Paths.get("stubs/feed", exchange.getRequestURI().getPath());
            // A missing or empty file gets a 404 with length -1, meaning no body; the empty write
            // after it sends nothing.
            byte[] body = Files.exists(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}

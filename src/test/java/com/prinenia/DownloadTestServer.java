/*
 * Runs an in-process HTTP server on a free loopback port whose handler threads look up each
 * request path in shared concurrent maps: a set status wins over a body, a body is sent whole or
 * from a Range offset, and an unknown path gets its connection closed without an answer. Tests
 * fill the maps and gates, request url(path), then read hits, inFlight, maxInFlight and ranges.
 * They must call stop so that held handlers are released before the server shuts. waitFor drives
 * the Robolectric main looper while a test waits on a result.
 */
package com.prinenia;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * A local HTTP server on 127.0.0.1 for the download tests: serves bodies by path with byte ranges,
 * can hold answers until released, answers set statuses, drops the connection for unknown paths and counts requests.
 */
public class DownloadTestServer {
    public final HttpServer server;
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public final Map<String, String> ranges = new ConcurrentHashMap<>();
    public final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    public final AtomicInteger hits = new AtomicInteger();
    public final AtomicInteger inFlight = new AtomicInteger();
    public final AtomicInteger maxInFlight = new AtomicInteger();
    public volatile Semaphore gate;
    public final Map<String, Semaphore> pathGates = new ConcurrentHashMap<>();
    public volatile boolean ignoreRange;

    public DownloadTestServer() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each request its own thread, so requests held at a gate do not block
        // others and maxInFlight can exceed one.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            hits.incrementAndGet();
            // Counted before the gates, so requests waiting on a permit count as in flight;
            // maxInFlight keeps the highest count seen.
            maxInFlight.accumulateAndGet(inFlight.incrementAndGet(), Math::max);
            try {
                // A held request takes one permit from the global gate and then one from its
                // path's gate; a test releases permits to let requests through one at a time.
                if (gate != null) {
                    gate.acquireUninterruptibly();
                }
                if (pathGates.containsKey(path)) {
                    pathGates.get(path).acquireUninterruptibly();
                }
                if (statuses.containsKey(path)) {
                    // Length -1 sends the status with no body.
                    exchange.sendResponseHeaders(statuses.get(path), -1);
                    exchange.close();
                    return;
                }
                byte[] body = bodies.get(path);
                if (body == null) {
                    // Closing without headers makes the client see a dropped connection rather
                    // than an HTTP error status.
                    exchange.close();
                    return;
                }
                String range = exchange.getRequestHeaders().getFirst("Range");
                if (range != null) {
                    // The header is recorded even when ignoreRange is set, so tests can check what
                    // a resumed download asked for.
                    ranges.put(path, range);
                }
                int status = 200;
                if (range != null && !ignoreRange) {
                    // All non-digits are stripped, so "bytes=100-" gives 100 and the reply is the
                    // body from byte 100 with status 206.
                    int from = Integer.parseInt(range.replaceAll("\\D", ""));
                    body = java.util.Arrays.copyOfRange(body, from, body.length);
                    status = 206;
                }
                // HEAD requests and empty bodies declare no body; otherwise the exact remaining
                // length is sent.
                exchange.sendResponseHeaders(status, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                // Runs on every exit, including the early returns, so inFlight drops back to zero
                // once all handlers finish.
                inFlight.decrementAndGet();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        if (gate != null) {
            // Releasing a surplus of permits wakes any handlers still blocked, so stop does not
            // hang on them.
            gate.release(100);
        }
        pathGates.values().forEach(g -> g.release(100));
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Each round idles the main looper so posted callbacks run, then sleeps 20 ms before
        // checking again.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

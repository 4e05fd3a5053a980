// Stand-in for the consent-config server that the consent module fetches its settings from and
// posts its audit entries to: a small HTTP server on 127.0.0.1. It issues a token for each app
// that asks for its config, serves that app's modes and host data with the audit address, and
// stores the audit entries that carry an issued token. Only a test's own call makes it refuse.
package consent.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ConsentConfigServer {
    private final HttpServer server;
    private final JSONArray modes;
    private final JSONObject host;
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JSONObject> audits = new ArrayList<>();
    private int refusals = 0;
    private int configRequests = 0;

    // modes: the consent modes served, e.g. ["ccpa"]; host: the data for each mode.
    public ConsentConfigServer(final JSONArray modes, final JSONObject host) throws IOException {
        this.modes = modes;
        this.host = host;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", this::config);
        server.createContext("/audit", this::audit);
        server.start();
    }

    public String url(final String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<JSONObject> getAudits() {
        return new ArrayList<>(audits);
    }

    // The next count audit posts are answered 503.
    public synchronized void refuseAudits(final int count) {
        refusals = count;
    }

    public synchronized int refusalsLeft() {
        return refusals;
    }

    public synchronized int configRequests() {
        return configRequests;
    }

    private synchronized void config(final HttpExchange exchange) throws IOException {
        configRequests++;
        final JSONObject request = readJson(exchange);
        final String pkg = request == null ? "" : request.optString("pkg");
        final JSONObject ids = request == null ? null : request.optJSONObject("ids");
        if (pkg.isEmpty() || ids == null || ids.length() == 0) {
            answer(exchange, 400, "{}");
            return;
        }
        String token = tokens.get(pkg);
        if (token == null) {
            token = UUID.randomUUID().toString();
            tokens.put(pkg, token);
        }
        try {
            final JSONObject config = new JSONObject()
                    .put("modes", modes)
                    .put("host", host)
                    .put("token", token)
                    .put("audit", new JSONObject().put("enabled", true).put("url", url("/audit")))
                    .put("config", new JSONObject().put("refresh_minimum", 60).put("refresh_maximum", 3600))
                    .put("networking", new JSONObject().put("seconds_per_request", 0));
            answer(exchange, 200, config.toString());
        } catch (final Exception e) {
            answer(exchange, 500, "{}");
        }
    }

    private synchronized void audit(final HttpExchange exchange) throws IOException {
        final JSONObject entry = readJson(exchange);
        final String token = exchange.getRequestHeaders().getFirst("Token");
        if (refusals > 0) {
            refusals--;
            answer(exchange, 503, "{}");
        } else if (token == null || !tokens.containsValue(token)) {
            answer(exchange, 401, "{}");
        } else if (entry == null) {
            answer(exchange, 400, "{}");
        } else {
            audits.add(entry);
            answer(exchange, 200, "{}");
        }
    }

    private static JSONObject readJson(final HttpExchange exchange) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        }
        try {
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (final Exception e) {
            return null;
        }
    }

    private static void answer(final HttpExchange exchange, final int code, final String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

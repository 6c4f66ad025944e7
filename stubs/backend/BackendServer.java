package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend: a small HTTP+JSON server on the JDK's HTTP server. Its state lives in
 * memory, seeded at start from seed.json beside this class. Every answer is the envelope
 * {"code": "ok" or an error code, "message": ..., "data": ...}, computed from the state and the request.
 * Requests carry the session as the "sessionid" parameter.
 *
 * Run on its own: java ... backend.BackendServer [port]   (default port 8787)
 */
public class BackendServer {

    /** An endpoint: reads the request's parameters, returns the envelope's data or throws ApiError. */
    public interface Endpoint {
        Object handle(Request request) throws ApiError;
    }

    public static class ApiError extends Exception {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public class Request {
        public final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String param(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError("E_PARAM", "Missing parameter " + name);
            }
            return value;
        }

        public int intParam(String name, int def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }

        /** The signed-in user of this request's session. */
        public JsonObject user() throws ApiError {
            String name = sessions.get(params.get("sessionid"));
            if (name == null) {
                throw new ApiError("E_SESSION", "Session expired, please sign in again");
            }
            return users.get(name);
        }
    }

    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    /** The app's server-side settings, from seed.json's "config". */
    public final JsonObject config;
    /** Every gift given, {anchor, fan, coins, time in ms}: seeded from seed.json's "contributions", added to by gift/send. */
    public final List<Object[]> gifts = new ArrayList<>();
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final SoloRoomEndpoints rooms;
    private final Gson gson = new Gson();
    private HttpServer server;

    public BackendServer() {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("name").getAsString(), user.getAsJsonObject());
        }
        config = seed.getAsJsonObject("config");
        UserEndpoints.register(this);
        HomeEndpoints.register(this);
        ImEndpoints im = ImEndpoints.register(this);
        rooms = SoloRoomEndpoints.register(this, seed);
        SoloEndpoints.register(this, im);
        SoloCallEndpoints.register(this, im);
        UserCacheEndpoints.register(this, seed);
        RankEndpoints.register(this, seed);
        SettingEndpoints.register(this, seed);
        GiftEndpoints.register(this, seed);
        GuardEndpoints.register(this, seed);
        VideoEndpoints.register(this, seed);
        UserCenterEndpoints.register(this, seed);
    }

    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public String newSession(String userName) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, userName);
        return id;
    }

    /** Starts on the given port (0 picks a free one) on this machine's loopback address. */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        JsonObject envelope = new JsonObject();
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        try {
            if (endpoint == null) {
                throw new ApiError("E_NOT_FOUND", "No such endpoint");
            }
            Object data;
            synchronized (this) {
                data = endpoint.handle(new Request(params));
            }
            envelope.addProperty("code", "ok");
            envelope.add("data", gson.toJsonTree(data));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        }
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static JsonArray array(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        new BackendServer().start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }
}

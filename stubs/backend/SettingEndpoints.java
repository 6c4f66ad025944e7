package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The settings and live prepare screens: the user's switches, logout, live topics, the cover wall and taking
 * solo calls while live (a solo wait with a price). From seed.json: "topics", and "covers" as [user, picture].
 */
final class SettingEndpoints {

    /** The switches in the order the app sends them; on (1) by default: the first three. */
    static final String[] SWITCHES = {"live", "follow_notice", "all_notice", "no_disturb_mode", "pickup_auto_reply",
            "live_stealth", "list_stealth"};

    private SettingEndpoints() {
    }

    static void register(BackendServer server, JsonObject seed) {
        // Stealth is a privilege: entering live rooms unseen for nobles, off the rank lists for VIPs; -1 = not theirs.
        server.route("/user/setting", request -> {
            JsonObject user = request.user();
            JsonObject answer = switches(user).deepCopy();
            if (!user.has("nobleLevel") || user.get("nobleLevel").getAsInt() < 1) {
                answer.addProperty("live_stealth", -1);
            }
            if (!user.has("vip") || !user.get("vip").getAsBoolean()) {
                answer.addProperty("list_stealth", -1);
            }
            return answer;
        });
        server.route("/user/setting/update", request -> {
            JsonObject user = request.user();
            Map<String, Integer> values = new LinkedHashMap<>();
            for (String key : SWITCHES) {
                String value = request.param(key);
                if (!value.equals("OPEN") && !value.equals("CLOSE")) {
                    throw new BackendServer.ApiError("E_PARAM", "Unknown value " + value + " of " + key);
                }
                values.put(key, value.equals("OPEN") ? 1 : 0);
            }
            values.forEach(switches(user)::addProperty);
            return null;
        });
        server.route("/user/logout", request -> {
            request.user();
            server.sessions.remove(request.params.get("sessionid"));
            return null;
        });
        // The version code of the newest build, from the config's "latestVersion".
        server.route("/app/version", request -> server.config.get("latestVersion").getAsInt());
        server.route("/live/topics", request -> seed.get("topics"));
        JsonArray covers = seed.getAsJsonArray("covers");
        server.route("/user/cover/wall", request -> wall(covers, request.user()));
        server.route("/user/cover/set", request -> {
            JsonObject user = request.user();
            JsonPrimitive cover = new JsonPrimitive(request.param("cover"));
            if (!wall(covers, user).contains(cover)) {
                throw new BackendServer.ApiError("E_COVER", "That picture is not on your cover wall");
            }
            user.add("cover", cover);
            return user;
        });
        // Certified anchors wait for solo calls at their price while live.
        server.route("/solo/anchor/start", request -> {
            JsonObject user = request.user();
            int price = request.intParam("price", 0);
            if (!user.has("certified") || !user.get("certified").getAsBoolean()) {
                throw new BackendServer.ApiError("E_SOLO_AUTH", "Only certified anchors take 1v1 calls");
            }
            if (price < 1) {
                throw new BackendServer.ApiError("E_PARAM", "The price must be at least 1 coin a minute");
            }
            Object started = server.endpoints.get("/solo/wait").handle(request);
            user.getAsJsonObject("solo").addProperty("price", price);
            return started;
        });
        server.route("/solo/anchor/stop", request -> {
            if (!request.user().has("solo")) {
                throw new BackendServer.ApiError("E_SOLO_NOT_WAITING", "Not taking 1v1 calls");
            }
            return server.endpoints.get("/solo/cancel").handle(request);
        });
    }

    /** The user's stored switches (1 on, 0 off). */
    static JsonObject switches(JsonObject user) {
        if (!user.has("settings")) {
            JsonObject settings = new JsonObject();
            for (int i = 0; i < SWITCHES.length; i++) {
                settings.addProperty(SWITCHES[i], i < 3 ? 1 : 0);
            }
            user.add("settings", settings);
        }
        return user.getAsJsonObject("settings");
    }

    private static JsonArray wall(JsonArray covers, JsonObject user) {
        JsonArray wall = new JsonArray();
        for (JsonElement pair : covers) {
            if (pair.getAsJsonArray().get(0).equals(user.get("name"))) {
                wall.add(pair.getAsJsonArray().get(1));
            }
        }
        return wall;
    }
}

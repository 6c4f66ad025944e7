package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Solo (paid one-to-one call): a user waits for calls (the wait is kept on the user as "solo": mlId,
 * heartBtInt, the last heartbeat "beat" in ms and the pending "calls"); it lapses after three heartbeat
 * intervals without a beat. Another user's call, and the answer to it, reach the other side over IM; an accept
 * answers, and tells the caller, the address of the call's chat room (SoloRoomEndpoints).
 */
final class SoloEndpoints {

    static final int HEARTBEAT_SECONDS = 5;

    private long lastMlId;

    private SoloEndpoints() {
    }

    static void register(BackendServer server, ImEndpoints im) {
        SoloEndpoints solo = new SoloEndpoints();
        server.route("/solo/wait", request -> {
            JsonObject wait = new JsonObject();
            wait.addProperty("mlId", ++solo.lastMlId);
            wait.addProperty("heartBtInt", HEARTBEAT_SECONDS);
            wait.addProperty("beat", System.currentTimeMillis());
            wait.add("calls", new JsonArray());
            request.user().add("solo", wait);
            return started(wait);
        });
        server.route("/solo/heartbeat", request -> {
            waiting(request.user()).addProperty("beat", System.currentTimeMillis());
            return null;
        });
        // The wait of the signed-in user, or null.
        server.route("/solo/state", request -> {
            JsonObject user = request.user();
            return alive(user) ? started(user.getAsJsonObject("solo")) : null;
        });
        server.route("/solo/cancel", request -> {
            JsonObject user = request.user();
            JsonElement wait = user.remove("solo");
            if (wait != null) {
                for (JsonElement caller : wait.getAsJsonObject().getAsJsonArray("calls")) {
                    im.push(caller.getAsString(), message("anchor_cancel", user));
                }
            }
            return null;
        });
        // The signed-in user calls user "name", who must be waiting.
        server.route("/solo/call", request -> {
            JsonObject caller = request.user();
            JsonObject anchor = server.users.get(request.param("name"));
            if (anchor == null || !alive(anchor)) {
                throw new BackendServer.ApiError("E_SOLO_OFFLINE", "The anchor can't take calls now");
            }
            JsonArray calls = anchor.getAsJsonObject("solo").getAsJsonArray("calls");
            JsonPrimitive name = caller.getAsJsonPrimitive("name");
            if (!calls.contains(name)) {
                calls.add(name);
            }
            im.push(anchor.get("name").getAsString(), message("user_call", caller));
            return null;
        });
        server.route("/solo/accept", request -> answer(server, im, request, "anchor_accept"));
        server.route("/solo/refuse", request -> answer(server, im, request, "anchor_refuse"));
    }

    /** The waiting user answers the call of user "name". */
    private static Object answer(BackendServer server, ImEndpoints im, BackendServer.Request request, String module) throws BackendServer.ApiError {
        JsonObject anchor = request.user();
        String caller = request.param("name");
        if (!waiting(anchor).getAsJsonArray("calls").remove(new JsonPrimitive(caller))) {
            throw new BackendServer.ApiError("E_SOLO_NO_CALL", "The call has ended");
        }
        JsonObject message = message(module, anchor);
        JsonObject body = message.getAsJsonObject(module);
        body.add("ml_id", anchor.getAsJsonObject("solo").get("mlId"));
        JsonObject chat = null;
        if (module.equals("anchor_accept")) {
            SoloCallEndpoints.begin(anchor, server.users.get(caller), anchor.getAsJsonObject("solo").get("mlId").getAsLong());
            chat = server.rooms.address();
            chat.entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
        }
        im.push(caller, message);
        return chat;
    }

    private static JsonObject waiting(JsonObject user) throws BackendServer.ApiError {
        if (!alive(user)) {
            throw new BackendServer.ApiError("E_SOLO_NOT_WAITING", "Not waiting for calls");
        }
        return user.getAsJsonObject("solo");
    }

    static boolean alive(JsonObject user) {
        return user.has("solo") && System.currentTimeMillis() - user.getAsJsonObject("solo").get("beat").getAsLong()
                < 3000L * HEARTBEAT_SECONDS;
    }

    private static JsonObject started(JsonObject wait) {
        JsonObject answer = new JsonObject();
        answer.add("mlId", wait.get("mlId"));
        answer.add("heartBtInt", wait.get("heartBtInt"));
        return answer;
    }

    /** {"module": "solo", part: {name, nickname, avatar of the user}} */
    private static JsonObject message(String part, JsonObject user) {
        JsonObject body = new JsonObject();
        for (String key : new String[]{"name", "nickname", "avatar"}) {
            body.add(key, user.get(key));
        }
        JsonObject message = new JsonObject();
        message.addProperty("module", "solo");
        message.add(part, body);
        return message;
    }
}

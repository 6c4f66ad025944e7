package backend;

import com.google.gson.JsonObject;

import java.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The solo call after the anchor accepted: both sides hold "soloCall" {anchor, caller, mlId, started, paid}.
 * The anchor starts billing once the caller is in; each started minute then moves the anchor's price
 * (soloPrice, else PRICE e-coins) from the caller's e-coins to the anchor's barley, counted on the
 * caller's heartbeats. A caller who can't pay a minute ends the call, and both sides get "user_run_out".
 * Leaving ends it for both; the other side gets "stop_solo" naming the caller. An anchor whose solo wait has
 * lapsed (it no longer beats) is offline: the caller's next heartbeat ends the call with "anchor_offline".
 */
final class SoloCallEndpoints {

    static final long PRICE = 100;
    static final long MINUTE = 60_000L;

    private SoloCallEndpoints() {
    }

    /** Called when the anchor accepts the caller. */
    static void begin(JsonObject anchor, JsonObject caller, long mlId) {
        JsonObject call = new JsonObject();
        call.add("anchor", anchor.get("name"));
        call.add("caller", caller.get("name"));
        call.addProperty("mlId", mlId);
        call.addProperty("started", 0L);
        call.addProperty("paid", 0);
        anchor.add("soloCall", call);
        caller.add("soloCall", call);
    }

    static void register(BackendServer server, ImEndpoints im) {
        server.route("/solo/id/upload", request -> {
            if (!String.valueOf(call(request.user()).get("mlId")).equals(request.param("soloId"))) {
                throw new BackendServer.ApiError("E_SOLO_NO_CALL", "No such call");
            }
            return null;
        });
        server.route("/solo/billing/start", request -> {
            JsonObject call = call(request.user());
            if (!call.get("anchor").equals(request.user().get("name"))) {
                throw new BackendServer.ApiError("E_SOLO_NOT_ANCHOR", "Only the anchor starts billing");
            }
            if (call.get("started").getAsLong() == 0) {
                call.addProperty("started", System.currentTimeMillis());
            }
            return bill(server, im, call);
        });
        server.route("/solo/call/heartbeat", request -> {
            JsonObject call = call(request.user());
            if (!SoloEndpoints.alive(server.users.get(call.get("anchor").getAsString()))) {
                end(server, call);
                im.push(call.get("caller").getAsString(), message("anchor_offline", new JsonObject()));
                throw new BackendServer.ApiError("E_SOLO_OFFLINE", "The anchor has left");
            }
            return call.get("started").getAsLong() == 0 ? null : bill(server, im, call);
        });
        server.route("/solo/leave", request -> {
            JsonObject me = request.user();
            if (me.has("soloCall")) {
                JsonObject call = me.getAsJsonObject("soloCall");
                String other = call.get(call.get("anchor").equals(me.get("name")) ? "caller" : "anchor").getAsString();
                end(server, call);
                JsonObject stop = new JsonObject();
                stop.add("user", call.get("caller"));
                im.push(other, message("stop_solo", stop));
            }
            return null;
        });
        server.route("/trtc/sign", request -> Map.of("userSign", Base64.getEncoder().encodeToString(
                (request.user().get("name").getAsString() + ":" + request.param("userId")).getBytes(StandardCharsets.UTF_8))));
        server.route("/runway/horn/send", request -> {
            String content = request.params.getOrDefault("content", "").trim();
            if (content.isEmpty()) {
                return Map.of("retval", "error", "reterr", "The horn message is empty");
            }
            request.user().addProperty("horn", content);
            return Map.of("retval", "ok", "reterr", "Sent");
        });
    }

    private static JsonObject call(JsonObject user) throws BackendServer.ApiError {
        if (!user.has("soloCall")) {
            throw new BackendServer.ApiError("E_SOLO_NO_CALL", "The call has ended");
        }
        return user.getAsJsonObject("soloCall");
    }

    /** Charges every started minute not paid yet; {minutes, ecoin} of the caller. */
    private static Object bill(BackendServer server, ImEndpoints im, JsonObject call) throws BackendServer.ApiError {
        JsonObject anchor = server.users.get(call.get("anchor").getAsString());
        JsonObject caller = server.users.get(call.get("caller").getAsString());
        long price = anchor.has("soloPrice") ? anchor.get("soloPrice").getAsLong() : PRICE;
        long due = 1 + (System.currentTimeMillis() - call.get("started").getAsLong()) / MINUTE;
        for (int paid = call.get("paid").getAsInt(); paid < due; paid++) {
            if (GiftEndpoints.num(caller, "ecoin") < price) {
                end(server, call);
                for (JsonObject user : new JsonObject[]{anchor, caller}) {
                    im.push(user.get("name").getAsString(), message("user_run_out", new JsonObject()));
                }
                throw new BackendServer.ApiError("E_ASSET_ECOIN_NOT_ENOUGH", "Not enough ecoin");
            }
            caller.addProperty("ecoin", GiftEndpoints.num(caller, "ecoin") - price);
            anchor.addProperty("barley", GiftEndpoints.num(anchor, "barley") + price);
            call.addProperty("paid", paid + 1);
        }
        return Map.of("minutes", call.get("paid").getAsInt(), "ecoin", GiftEndpoints.num(caller, "ecoin"));
    }

    private static void end(BackendServer server, JsonObject call) {
        server.users.get(call.get("anchor").getAsString()).remove("soloCall");
        server.users.get(call.get("caller").getAsString()).remove("soloCall");
    }

    private static JsonObject message(String part, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("module", "solo");
        message.add(part, body);
        return message;
    }
}

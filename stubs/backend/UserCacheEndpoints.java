package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What the app keeps of the signed-in user: its relation lists, the remarks it gave other users and its
 * IM token. Relations come from seed.json: "follows" and "blacks" as [from, to] pairs, "remarks" as
 * [owner, user, remark].
 */
final class UserCacheEndpoints {

    static final long IM_TOKEN_SECONDS = 30L * 24 * 60 * 60;

    private UserCacheEndpoints() {
    }

    static void register(BackendServer server, JsonObject seed) {
        JsonArray follows = seed.getAsJsonArray("follows");
        JsonArray blacks = seed.getAsJsonArray("blacks");
        JsonArray remarks = seed.getAsJsonArray("remarks");
        // kind: follow (whom I follow), fans (who follows me), friend (both ways) or black (whom I blocked).
        server.route("/user/relation/list", request -> {
            String me = request.user().get("name").getAsString();
            Set<String> following = linked(follows, me, 0, 1);
            Set<String> fans = linked(follows, me, 1, 0);
            switch (request.param("kind")) {
                case "follow":
                    return following;
                case "fans":
                    return fans;
                case "friend":
                    following.retainAll(fans);
                    return following;
                case "black":
                    return linked(blacks, me, 0, 1);
                default:
                    throw new BackendServer.ApiError("E_PARAM", "No list " + request.param("kind"));
            }
        });
        server.route("/user/remarks", request -> {
            String me = request.user().get("name").getAsString();
            List<Map<String, String>> list = new ArrayList<>();
            for (JsonElement e : remarks) {
                JsonArray r = e.getAsJsonArray();
                if (me.equals(r.get(0).getAsString())) {
                    list.add(Map.of("name", r.get(1).getAsString(), "remarks", r.get(2).getAsString()));
                }
            }
            return Map.of("remarkList", list);
        });
        // The remark the signed-in user gives user name; an empty remark removes it.
        server.route("/user/remarks/set", request -> {
            String me = request.user().get("name").getAsString();
            String name = request.param("name");
            for (int i = remarks.size() - 1; i >= 0; i--) {
                JsonArray r = remarks.get(i).getAsJsonArray();
                if (me.equals(r.get(0).getAsString()) && name.equals(r.get(1).getAsString())) {
                    remarks.remove(i);
                }
            }
            String remark = request.params.getOrDefault("remarks", "");
            if (!remark.isEmpty()) {
                JsonArray r = new JsonArray();
                r.add(me);
                r.add(name);
                r.add(remark);
                remarks.add(r);
            }
            return null;
        });
        server.route("/user/im/token", request -> imToken(request.user().get("name").getAsString()));
    }

    /** A new IM token for the user, valid for 30 days. */
    static JsonObject imToken(String name) {
        JsonObject token = new JsonObject();
        token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("path", "im/login");
        token.addProperty("expireTime", System.currentTimeMillis() / 1000 + IM_TOKEN_SECONDS);
        token.addProperty("channel", "user_" + name);
        return token;
    }

    /** The other ends of the pairs whose end number `from` is the user. */
    private static Set<String> linked(JsonArray pairs, String user, int from, int to) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement e : pairs) {
            JsonArray pair = e.getAsJsonArray();
            if (user.equals(pair.get(from).getAsString())) {
                names.add(pair.get(to).getAsString());
            }
        }
        return names;
    }
}

/*
 * Serves a user's profile, follow and block toggles, cover choice, paged lists and a one-time
 * password over the seed's "follows" and "blacks" pairs, which the routes change in place.
 * register keeps those arrays and shareBase in static fields, so seen() and UserEndpoints.own()
 * read them and need register to have run first. Until then shareBase is null, and own() builds
 * its share link from it. Profiles are looked up in server.users by the "name" param, and an
 * unknown name throws E_USER_NOT_EXISTS.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The user centre: profiles as the asking user sees them, follows, blocks, the active cover, a user's lists
 * (trends, images, lives, cycle posts) and the first login password. Follows and blocks are seed.json's
 * [from, to] pairs, shared with UserCacheEndpoints.
 */
final class UserCenterEndpoints {

    static final int TRENDS_PAGE = 5;

    private static JsonArray follows;
    private static JsonArray blacks;
    static String shareBase;

    private UserCenterEndpoints() {
    }

    static void register(BackendServer server, JsonObject seed) {
        follows = seed.getAsJsonArray("follows");
        blacks = seed.getAsJsonArray("blacks");
        shareBase = seed.get("shareBase").getAsString();
        server.route("/user/follow", request -> {
            boolean follow = Boolean.parseBoolean(request.param("follow"));
            return Map.of("data", link(follows, request.user(), other(server, request), follow));
        });
        server.route("/user/black", request -> {
            boolean black = Boolean.parseBoolean(request.param("black"));
            return Map.of("data", link(blacks, request.user(), other(server, request), black));
        });
        // The cover picked on the owner's wall shows first.
        server.route("/user/cover/active", request -> {
            String id = request.param("id");
            JsonArray wall = request.user().has("coverWall") ? request.user().getAsJsonArray("coverWall") : new JsonArray();
            boolean found = false;
            for (JsonElement cover : wall) {
                boolean active = id.equals(cover.getAsJsonObject().get("id").getAsString());
                cover.getAsJsonObject().addProperty("active", active);
                found |= active;
            }
            if (!found) {
                throw new BackendServer.ApiError("E_COVER", "No cover " + id);
            }
            return null;
        });
        // The user's activity feed, newest first, five entries a page; next is the page after (past the end: an empty list).
        server.route("/user/trends", request -> {
            JsonArray trends = list(profile(server, request), "trends");
            int page = request.intParam("start", 0);
            JsonArray list = new JsonArray();
            for (int i = page * TRENDS_PAGE; i < Math.min(trends.size(), (page + 1) * TRENDS_PAGE); i++) {
                JsonObject trend = new JsonObject();
                trend.add("content", trends.get(trends.size() - 1 - i));
                list.add(trend);
            }
            return Map.of("list", list, "total", trends.size(), "next", page + 1);
        });
        // The user's recorded lives and audio rooms ("audio": true), and cycle posts: newest first.
        for (String kind : new String[]{"lives", "cycles"}) {
            server.route("/user/" + kind, request -> {
                JsonArray items = list(profile(server, request), kind);
                JsonArray newest = new JsonArray();
                for (int i = items.size() - 1; i >= 0; i--) {
                    newest.add(items.get(i));
                }
                return newest;
            });
        }
        // The user's pictures, the last added first.
        server.route("/user/images", request -> {
            JsonArray images = list(profile(server, request), "images");
            JsonArray list = new JsonArray();
            int start = request.intParam("start", 0);
            for (int i = start; i < Math.min(images.size(), start + request.intParam("count", 20)); i++) {
                JsonObject image = new JsonObject();
                image.add("url", images.get(images.size() - 1 - i));
                list.add(image);
            }
            return Map.of("images", list);
        });
        // The first login password: once only, six characters at least.
        server.route("/user/password/init", request -> {
            JsonObject user = request.user();
            String password = request.param("password");
            if (user.has("passwordSet") && user.get("passwordSet").getAsBoolean()) {
                throw new BackendServer.ApiError("E_PASSWORD_SET", "The password is set already");
            }
            if (password.length() < 6) {
                throw new BackendServer.ApiError("E_PASSWORD", "The password is too short");
            }
            user.addProperty("password", password);
            user.addProperty("passwordSet", true);
            return null;
        });
    }

    /** The profile of user as the session's user sees it: follow and block state, counts, bound accounts, real name, share link. */
    static JsonObject seen(BackendServer server, BackendServer.Request request, JsonObject user) {
        JsonObject seen = UserEndpoints.own(user);
        String name = user.get("name").getAsString();
        String me = server.sessions.get(request.params.get("sessionid"));
        seen.addProperty("followed", has(follows, me, name));
        seen.addProperty("blocked", has(blacks, me, name));
        seen.addProperty("fansCount", count(name, 1));
        seen.addProperty("followCount", count(name, 0));
        seen.addProperty("bindingPhone", user.has("phone"));
        seen.addProperty("realNameAuth", user.has("certified") && user.get("certified").getAsBoolean());
        seen.addProperty("imUser", "user_" + name);
        int audios = 0;
        for (JsonElement live : list(user, "lives")) {
            audios += live.getAsJsonObject().has("audio") && live.getAsJsonObject().get("audio").getAsBoolean() ? 1 : 0;
        }
        seen.addProperty("livingCount", list(user, "lives").size() - audios);
        seen.addProperty("audioCount", audios);
        seen.addProperty("trendsCount", list(user, "trends").size());
        seen.addProperty("imagesCount", list(user, "images").size());
        seen.addProperty("cycleCount", list(user, "cycles").size());
        return seen;
    }

    private static JsonArray list(JsonObject user, String key) {
        return user.has(key) ? user.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject profile(BackendServer server, BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject user = server.users.get(request.param("name"));
        if (user == null) {
            throw new BackendServer.ApiError("E_USER_NOT_EXISTS", "No user " + request.param("name"));
        }
        return user;
    }

    private static JsonObject other(BackendServer server, BackendServer.Request request) throws BackendServer.ApiError {
        JsonObject other = profile(server, request);
        if (other == request.user()) {
            throw new BackendServer.ApiError("E_SELF", "That is you");
        }
        return other;
    }

    /** Adds or removes the pair [me, other]; the answer is the new state. */
    private static boolean link(JsonArray pairs, JsonObject me, JsonObject other, boolean on) {
        String from = me.get("name").getAsString();
        String to = other.get("name").getAsString();
        for (int i = pairs.size() - 1; i >= 0; i--) {
            if (from.equals(pairs.get(i).getAsJsonArray().get(0).getAsString()) && to.equals(pairs.get(i).getAsJsonArray().get(1).getAsString())) {
                pairs.remove(i);
            }
        }
        if (on) {
            JsonArray pair = new JsonArray();
            pair.add(from);
            pair.add(to);
            pairs.add(pair);
        }
        return on;
    }

    private static boolean has(JsonArray pairs, String from, String to) {
        for (JsonElement pair : pairs) {
            if (pair.getAsJsonArray().get(0).getAsString().equals(from) && pair.getAsJsonArray().get(1).getAsString().equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** The follows with the user at end `end` (1: fans, 0: followed users). */
    private static int count(String name, int end) {
        int count = 0;
        for (JsonElement pair : follows) {
            count += name.equals(pair.getAsJsonArray().get(end).getAsString()) ? 1 : 0;
        }
        return count;
    }
}

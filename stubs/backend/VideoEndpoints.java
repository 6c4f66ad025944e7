/*
 * Serves clips and trends from the seed's "videos" and "trends" arrays and changes those objects
 * in place: likes, buyers, shares, comments and the coin balances of buyer and anchor. A follow is
 * checked by building a fresh [viewer, author] JsonArray and calling contains on "follows". This
 * works because Gson compares arrays by content. find throws E_VIDEO_NOT_EXISTS for any id it does
 * not match, trend ids included, and paging clamps to the list size, so an offset past the end
 * gives an empty list.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Short videos (clips) and trend videos from seed.json's "videos" and "trends": lists, details, likes, shares,
 * comments, buying a paid clip with coins, following the author (seed "follows" pairs).
 */
public final class VideoEndpoints {

    private VideoEndpoints() {
    }

    static void register(BackendServer server, JsonObject seed) {
        JsonArray videos = seed.getAsJsonArray("videos");
        JsonArray trends = seed.getAsJsonArray("trends");
        JsonArray follows = seed.getAsJsonArray("follows");
        String shareBase = seed.get("shareBase").getAsString();
        // type "4": the clips of user; "1": of the anchors the viewer follows; else all. 20 a page from offset.
        server.route("/video/list", request -> {
            String me = name(request.user());
            String type = request.params.getOrDefault("type", "");
            List<Map<String, Object>> page = new ArrayList<>();
            int offset = request.intParam("offset", 0);
            List<JsonObject> shown = new ArrayList<>();
            for (JsonElement e : videos) {
                String anchor = e.getAsJsonObject().get("anchor").getAsString();
                if ("4".equals(type) ? anchor.equals(request.params.get("user"))
                        : !"1".equals(type) || follows.contains(pair(me, anchor))) {
                    shown.add(e.getAsJsonObject());
                }
            }
            for (int i = offset; i < Math.min(shown.size(), offset + 20); i++) {
                page.add(clip(server, shareBase, shown.get(i), me, follows));
            }
            return page;
        });
        server.route("/video/detail", request -> clip(server, shareBase, find(videos, "clipsId", request.param("clipsId")),
                name(request.user()), follows));
        // Moves the price from the buyer to the anchor; the clip is then the buyer's to watch.
        server.route("/video/buy", request -> {
            JsonObject user = request.user();
            JsonObject video = find(videos, "clipsId", request.param("clipsId"));
            long price = video.get("price").getAsLong();
            if (price <= 0 || name(user).equals(video.get("anchor").getAsString()) || video.getAsJsonArray("buyers").contains(user.get("name"))) {
                throw new BackendServer.ApiError("E_NO_NEED_PAY", "This video needs no purchase");
            }
            if (user.get("ecoin").getAsLong() < price) {
                throw new BackendServer.ApiError("E_ECOIN_NOT_ENOUGH", "Not enough coins");
            }
            JsonObject anchor = server.users.get(video.get("anchor").getAsString());
            user.addProperty("ecoin", user.get("ecoin").getAsLong() - price);
            anchor.addProperty("ecoin", anchor.get("ecoin").getAsLong() + price);
            video.getAsJsonArray("buyers").add(user.get("name"));
            return Map.of("ecoin", user.get("ecoin").getAsLong());
        });
        server.route("/video/like", request -> toggle(find(videos, "clipsId", request.param("clipsId")), request.user()));
        server.route("/video/share", request -> {
            JsonObject video = find(videos, "clipsId", request.param("clipsId"));
            video.addProperty("shares", video.get("shares").getAsInt() + 1);
            return video.get("shares").getAsInt();
        });
        // id: a clip id, or "t" + a trend id.
        server.route("/video/comment/list", request -> {
            request.user();
            return commented(videos, trends, request.param("id")).getAsJsonArray("comments");
        });
        server.route("/video/comment/add", request -> {
            JsonObject item = commented(videos, trends, request.param("id"));
            item.getAsJsonArray("comments").add(request.user().get("nickname").getAsString() + ": " + request.param("content"));
            return item.getAsJsonArray("comments").size();
        });
        // dir "around": the page of 10 holding tid (the first page when tid isn't there); "pre"/"next": up to 10 before/after tid.
        server.route("/trend/list", request -> {
            String me = name(request.user());
            List<JsonObject> shown = new ArrayList<>();
            for (JsonElement e : trends) {
                String author = e.getAsJsonObject().get("user").getAsString();
                if (!Boolean.parseBoolean(request.params.get("follow")) || follows.contains(pair(me, author))) {
                    shown.add(e.getAsJsonObject());
                }
            }
            int at = -1;
            for (int i = 0; i < shown.size(); i++) {
                if (shown.get(i).get("tid").getAsInt() == request.intParam("tid", 0)) {
                    at = i;
                }
            }
            String dir = request.param("dir");
            int from = "next".equals(dir) ? at + 1 : "pre".equals(dir) ? Math.max(0, at - 10) : Math.max(0, at) / 10 * 10;
            int to = "pre".equals(dir) ? Math.max(0, at) : Math.min(shown.size(), from + 10);
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = from; i < to; i++) {
                page.add(trend(server, shareBase, shown.get(i), me, follows));
            }
            return page;
        });
        server.route("/trend/like", request -> {
            JsonObject trend = find(trends, "tid", String.valueOf(request.intParam("tid", 0)));
            toggle(trend, request.user());
            return trend.getAsJsonArray("likes").size();
        });
    }

    private static Map<String, Object> clip(BackendServer server, String shareBase, JsonObject video, String me, JsonArray follows) {
        String anchor = video.get("anchor").getAsString();
        JsonObject user = server.users.get(anchor);
        Map<String, Object> clip = new LinkedHashMap<>();
        for (String field : new String[]{"clipsId", "playUrl", "thumb", "description", "price", "freeTime"}) {
            clip.put(field, video.get(field));
        }
        clip.put("anchorName", anchor);
        clip.put("nickname", user.get("nickname").getAsString());
        clip.put("anchorLogo", user.get("avatar").getAsString());
        clip.put("logoUrl", user.get("avatar").getAsString());
        clip.put("shareUrl", shareBase + "clip/" + video.get("clipsId").getAsString());
        clip.put("needPay", video.get("price").getAsInt() > 0 && !anchor.equals(me)
                && !video.getAsJsonArray("buyers").contains(new JsonPrimitive(me)));
        clip.put("followed", follows.contains(pair(me, anchor)));
        clip.put("liked", video.getAsJsonArray("likes").contains(new JsonPrimitive(me)));
        clip.put("likeCount", video.getAsJsonArray("likes").size());
        clip.put("commentCount", video.getAsJsonArray("comments").size());
        clip.put("shareCount", video.get("shares").getAsInt());
        clip.put("giftCount", video.get("gifts").getAsInt());
        return clip;
    }

    private static Map<String, Object> trend(BackendServer server, String shareBase, JsonObject trend, String me, JsonArray follows) {
        String author = trend.get("user").getAsString();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("tid", trend.get("tid").getAsInt());
        item.put("userInfo", Map.of("name", author, "logoUrl", server.users.get(author).get("avatar").getAsString(),
                "followed", follows.contains(pair(me, author))));
        item.put("video", trend.get("video").getAsString());
        item.put("shareUrl", shareBase + "trend/" + trend.get("tid").getAsInt());
        item.put("replies", trend.getAsJsonArray("comments").size());
        item.put("likes", trend.getAsJsonArray("likes").size());
        item.put("liked", trend.getAsJsonArray("likes").contains(new JsonPrimitive(me)));
        return item;
    }

    /** Adds or removes the user's like; the answer says whether it is liked now. */
    private static boolean toggle(JsonObject item, JsonObject user) {
        JsonArray likes = item.getAsJsonArray("likes");
        if (!likes.remove(user.get("name"))) {
            likes.add(user.get("name"));
            return true;
        }
        return false;
    }

    private static JsonObject commented(JsonArray videos, JsonArray trends, String id) throws BackendServer.ApiError {
        return id.startsWith("t") ? find(trends, "tid", id.substring(1)) : find(videos, "clipsId", id);
    }

    private static JsonObject find(JsonArray items, String key, String id) throws BackendServer.ApiError {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError("E_VIDEO_NOT_EXISTS", "No video " + id);
    }

    private static JsonArray pair(String from, String to) {
        JsonArray pair = new JsonArray();
        pair.add(from);
        pair.add(to);
        return pair;
    }

    private static String name(JsonObject user) {
        return user.get("name").getAsString();
    }
}

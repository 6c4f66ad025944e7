package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Guards, fan groups and gift wishes, from seed.json's "guard", "fanClubs", "fans" and "wishes". A guard
 * (user, anchor, tier) and a fan (user, anchor, level 1 to 3) hold until expireAt; seeds give the days left.
 * Buying moves the price from the buyer's e-coins to the anchor's barley; experience is a tenth of the price.
 */
final class GuardEndpoints {

    static final long DAY = 24L * 60 * 60 * 1000;
    static final long MONTH = 30 * DAY;

    private GuardEndpoints() {
    }

    static void register(BackendServer server, JsonObject seed) {
        JsonObject guard = seed.getAsJsonObject("guard");
        JsonArray tiers = guard.getAsJsonArray("tiers");
        List<JsonObject> guards = expiring(guard.getAsJsonArray("guards"));
        List<JsonObject> managers = objects(guard.getAsJsonArray("managers"));
        List<JsonObject> images = objects(guard.getAsJsonArray("images"));
        List<JsonObject> clubs = objects(seed.getAsJsonArray("fanClubs"));
        List<JsonObject> fans = expiring(seed.getAsJsonArray("fans"));
        List<JsonObject> wishes = objects(seed.getAsJsonArray("wishes"));
        for (JsonObject wish : wishes) {
            wish.addProperty("expireAt", System.currentTimeMillis() + wish.get("seconds").getAsLong() * 1000);
        }
        Map<String, String> chosenImages = new HashMap<>();

        server.route("/guard/options", request -> {
            String me = name(request.user());
            String anchor = request.param("name");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : tiers) {
                JsonObject tier = e.getAsJsonObject();
                Map<String, Object> option = new LinkedHashMap<>();
                for (String key : tier.keySet()) {
                    option.put(key, tier.get(key));
                }
                JsonObject held = find(guards, me, anchor, "tier", tier.get("guardian_id").getAsInt());
                int exp = held == null ? 0 : held.get("exp").getAsInt();
                int level = Math.min(10, 1 + exp / 100);
                option.put("open_status", held == null ? 0 : 1);
                option.put("expire_time", held == null ? 0 : held.get("expireAt").getAsLong());
                option.put("guardian_level", held == null ? 0 : level);
                option.put("upgrade_progress", level == 10 ? 100 : exp % 100);
                option.put("is_level_max", level == 10);
                option.put("upgrade_tips", held == null ? "" : level == 10 ? "Top level" : (100 - exp % 100) + " exp to level " + (level + 1));
                list.add(option);
            }
            String image = chosenImages.get(me + "/" + anchor);
            JsonObject chosen = image == null ? null : find(images, null, anchor, "id", image);
            return Map.of("opened_peoples", guardsOf(guards, anchor).size(), "list", list,
                    "default_image_pic", chosen == null ? "" : chosen.get("url").getAsString());
        });
        // An anchor's guards, the highest level first, a page of "count" from the cursor "start".
        server.route("/guard/list", request -> {
            String anchor = request.param("name");
            List<Object> rows = new ArrayList<>();
            for (String user : guardsOf(guards, anchor)) {
                rows.add(guardRow(server, guards, managers, user, anchor));
            }
            return page(rows, request.intParam("start", 0), request.intParam("count", 20));
        });
        server.route("/guard/managers", request -> {
            String me = name(request.user());
            List<Object> rows = new ArrayList<>();
            for (JsonObject m : managers) {
                if (m.get("anchor").getAsString().equals(me)) {
                    rows.add(guardRow(server, guards, managers, m.get("user").getAsString(), me));
                }
            }
            return Map.of("managers", rows);
        });
        // Only the anchor's guards can be its managers; the answer is how many managers it has now.
        server.route("/guard/manager/set", request -> {
            String me = name(request.user());
            String user = request.param("name");
            managers.removeIf(m -> m.get("anchor").getAsString().equals(me) && m.get("user").getAsString().equals(user));
            if (Boolean.parseBoolean(request.param("manager"))) {
                if (!guardsOf(guards, me).contains(user)) {
                    throw new BackendServer.ApiError("E_NOT_GUARD", "Only your guards can be managers");
                }
                JsonObject m = new JsonObject();
                m.addProperty("anchor", me);
                m.addProperty("user", user);
                managers.add(m);
            }
            return managers.stream().filter(m -> m.get("anchor").getAsString().equals(me)).count();
        });
        // Opens or lengthens a tier by "months", each month at the tier's price.
        server.route("/guard/buy", request -> {
            JsonObject me = request.user();
            String anchor = anchor(server, request, me);
            int id = request.intParam("guardianId", 0);
            JsonObject tier = null;
            for (JsonElement e : tiers) {
                if (e.getAsJsonObject().get("guardian_id").getAsInt() == id) {
                    tier = e.getAsJsonObject();
                }
            }
            int months = request.intParam("months", 1);
            if (tier == null || months < 1) {
                throw new BackendServer.ApiError("E_PARAM", "No guard tier " + id + " for " + months + " months");
            }
            long cost = (long) tier.get("month_guardian_ecoin").getAsInt() * months;
            pay(server, me, anchor, cost, "E_ASSET_ECOIN_NOT_ENOUGH");
            JsonObject held = find(guards, name(me), anchor, "tier", id);
            if (held == null) {
                held = record(guards, name(me), anchor);
                held.addProperty("tier", id);
            }
            held.addProperty("expireAt", Math.max(held.get("expireAt").getAsLong(), System.currentTimeMillis()) + months * MONTH);
            held.addProperty("exp", held.get("exp").getAsInt() + cost / 10);
            return Map.of("ecoin", me.get("ecoin").getAsLong(), "barley", number(me, "barley"));
        });
        // hot: the images most users show first, else the lowest level first.
        server.route("/guard/images", request -> {
            String me = name(request.user());
            String anchor = request.param("name");
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject image : images) {
                if (image.get("anchor").getAsString().equals(anchor)) {
                    String id = image.get("id").getAsString();
                    list.add(Map.of("id", id, "url", image.get("url").getAsString(), "levelRange", image.get("level").getAsInt() + "级",
                            "level", image.get("level").getAsInt(), "uses", chosenImages.values().stream().filter(id::equals).count()));
                }
            }
            list.sort(Boolean.parseBoolean(request.params.get("hot"))
                    ? Comparator.comparingLong(m -> -(Long) m.get("uses")) : Comparator.comparingInt(m -> (Integer) m.get("level")));
            String chosen = chosenImages.get(me + "/" + anchor);
            return Map.of("hideImage", chosen == null, "images", list);
        });
        // "0" goes back to the default image; an image needs a guard of at least its level.
        server.route("/guard/image/set", request -> {
            String me = name(request.user());
            String anchor = request.param("name");
            String id = request.param("imageId");
            if (id.equals("0")) {
                chosenImages.remove(me + "/" + anchor);
                return Map.of("imageId", id);
            }
            JsonObject image = find(images, null, anchor, "id", id);
            if (image == null) {
                throw new BackendServer.ApiError("E_PARAM", "No guard image " + id);
            }
            int level = 0;
            for (JsonObject g : guards) {
                if (g.get("user").getAsString().equals(me) && g.get("anchor").getAsString().equals(anchor) && live(g)) {
                    level = Math.max(level, Math.min(10, 1 + g.get("exp").getAsInt() / 100));
                }
            }
            if (level < image.get("level").getAsInt()) {
                throw new BackendServer.ApiError("E_GUARD_LEVEL", "This image is for guards of level " + image.get("level").getAsInt());
            }
            chosenImages.put(me + "/" + anchor, id);
            return Map.of("imageId", id);
        });

        server.route("/fans/options", request -> {
            String me = name(request.user());
            String anchor = request.param("name");
            JsonObject club = club(clubs, anchor);
            List<JsonObject> members = members(fans, anchor);
            JsonObject mine = find(fans, me, anchor, null, 0);
            List<Map<String, Object>> costs = new ArrayList<>();
            JsonArray clubTiers = club.getAsJsonArray("tiers");
            for (int i = 0; i < clubTiers.size(); i++) {
                JsonObject tier = clubTiers.get(i).getAsJsonObject();
                boolean held = mine != null && live(mine) && mine.get("level").getAsInt() == i + 1;
                costs.add(Map.of("name", tier.get("name").getAsString(), "price", tier.get("price").getAsInt(),
                        "expireAt", held ? mine.get("expireAt").getAsLong() : 0L));
            }
            List<JsonObject> byMonth = new ArrayList<>(clubs);
            byMonth.sort(Comparator.comparingInt(c -> -sum(members(fans, c.get("anchor").getAsString()), "monthExp")));
            Map<String, Object> options = new LinkedHashMap<>();
            options.put("fid", club.get("fid").getAsLong());
            options.put("name", club.get("name").getAsString());
            options.put("level", clubLevel(members));
            options.put("thisMonthExp", sum(members, "monthExp"));
            options.put("thisMonthRank", byMonth.indexOf(club) + 1);
            options.put("totalMembers", members.size());
            options.put("myExp", mine == null ? 0 : mine.get("exp").getAsInt());
            options.put("memberList", page(memberRows(server, members), 0, 3));
            options.put("costList", costs);
            return options;
        });
        server.route("/fans/members", request -> {
            String anchor = request.param("name");
            JsonObject club = club(clubs, anchor);
            List<JsonObject> members = members(fans, anchor);
            return Map.of("memberList", page(memberRows(server, members), request.intParam("start", 0), 20),
                    "level", clubLevel(members), "groupName", club.get("name").getAsString());
        });
        // Joins at level 1 to 3 for a month, or lengthens the level held by a month.
        server.route("/fans/join", request -> {
            JsonObject me = request.user();
            String anchor = anchor(server, request, me);
            JsonArray clubTiers = club(clubs, anchor).getAsJsonArray("tiers");
            int level = request.intParam("level", 0);
            if (level < 1 || level > clubTiers.size()) {
                throw new BackendServer.ApiError("E_PARAM", "No fan level " + level);
            }
            int price = clubTiers.get(level - 1).getAsJsonObject().get("price").getAsInt();
            pay(server, me, anchor, price, "19009");
            JsonObject mine = find(fans, name(me), anchor, null, 0);
            if (mine == null) {
                mine = record(fans, name(me), anchor);
                mine.addProperty("monthExp", 0);
            }
            boolean renew = live(mine) && mine.get("level").getAsInt() == level;
            mine.addProperty("level", level);
            mine.addProperty("expireAt", (renew ? mine.get("expireAt").getAsLong() : System.currentTimeMillis()) + MONTH);
            mine.addProperty("exp", mine.get("exp").getAsInt() + price / 10);
            mine.addProperty("monthExp", mine.get("monthExp").getAsInt() + price / 10);
            return Map.of("balance", me.get("ecoin").getAsLong());
        });
        server.route("/fans/rename", request -> {
            JsonObject club = club(clubs, name(request.user()));
            String groupName = request.param("groupName").trim();
            if (groupName.isEmpty() || groupName.length() > 10) {
                throw new BackendServer.ApiError("E_NAME_LENGTH", "A fan group name has 1 to 10 characters");
            }
            club.addProperty("name", groupName);
            return null;
        });
        // Fan groups by this month's experience, or by all of it (total=true).
        server.route("/fans/rank", request -> {
            String key = Boolean.parseBoolean(request.params.get("total")) ? "exp" : "monthExp";
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonObject club : clubs) {
                List<JsonObject> members = members(fans, club.get("anchor").getAsString());
                JsonObject anchor = server.users.get(club.get("anchor").getAsString());
                rows.add(Map.of("groupName", club.get("name").getAsString(), "nickname", anchor.get("nickname").getAsString(),
                        "logoUrl", anchor.get("avatar").getAsString(), "level", clubLevel(members), "exp", sum(members, key)));
            }
            rows.sort(Comparator.comparingInt(r -> -(Integer) r.get("exp")));
            return rows;
        });

        // The anchor ends its wish, once, when the wish's time is up.
        server.route("/live/wish/end", request -> {
            JsonObject wish = find(wishes, null, null, "wishId", request.intParam("wishId", 0));
            if (wish == null || !wish.get("anchor").getAsString().equals(name(request.user()))) {
                throw new BackendServer.ApiError("E_PARAM", "No wish " + request.params.get("wishId") + " of yours");
            }
            if (wish.has("active")) {
                throw new BackendServer.ApiError("E_WISH_ENDED", "The wish has ended");
            }
            long left = (wish.get("expireAt").getAsLong() - System.currentTimeMillis()) / 1000;
            if (left > 0) {
                throw new BackendServer.ApiError("E_WISH_RUNNING", "The wish still runs for " + left + " s");
            }
            wish.addProperty("active", false);
            return null;
        });
    }

    private static String name(JsonObject user) {
        return user.get("name").getAsString();
    }

    private static long number(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsLong() : 0;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    /** The records with their seeded days left turned into an expiry. */
    private static List<JsonObject> expiring(JsonArray array) {
        List<JsonObject> list = objects(array);
        for (JsonObject o : list) {
            o.addProperty("expireAt", System.currentTimeMillis() + o.get("days").getAsLong() * DAY);
        }
        return list;
    }

    private static boolean live(JsonObject record) {
        return record.get("expireAt").getAsLong() > System.currentTimeMillis();
    }

    /** The live record of user (any when null) with anchor (any when null) whose key is value (no key: any). */
    private static JsonObject find(List<JsonObject> records, String user, String anchor, String key, Object value) {
        for (JsonObject r : records) {
            if ((user == null || (r.get("user").getAsString().equals(user) && live(r)))
                    && (anchor == null || r.get("anchor").getAsString().equals(anchor))
                    && (key == null || r.get(key).getAsString().equals(String.valueOf(value)))) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject record(List<JsonObject> records, String user, String anchor) {
        JsonObject r = new JsonObject();
        r.addProperty("user", user);
        r.addProperty("anchor", anchor);
        r.addProperty("expireAt", 0L);
        r.addProperty("exp", 0);
        records.add(r);
        return r;
    }

    /** The anchor of the request ("name"), another user than the buyer. */
    private static String anchor(BackendServer server, BackendServer.Request request, JsonObject me) throws BackendServer.ApiError {
        String anchor = request.param("name");
        if (!server.users.containsKey(anchor) || anchor.equals(name(me))) {
            throw new BackendServer.ApiError("E_PARAM", "No anchor " + anchor + " to buy for");
        }
        return anchor;
    }

    /** Moves cost from the buyer's e-coins to the anchor's barley, or refuses with the code given. */
    private static void pay(BackendServer server, JsonObject me, String anchor, long cost, String notEnough) throws BackendServer.ApiError {
        if (me.get("ecoin").getAsLong() < cost) {
            throw new BackendServer.ApiError(notEnough, "Not enough e-coins, please recharge");
        }
        me.addProperty("ecoin", me.get("ecoin").getAsLong() - cost);
        JsonObject to = server.users.get(anchor);
        to.addProperty("barley", number(to, "barley") + cost);
    }

    /** The users with a live guard of the anchor, the highest experience first. */
    private static List<String> guardsOf(List<JsonObject> guards, String anchor) {
        Map<String, Integer> exp = new LinkedHashMap<>();
        for (JsonObject g : guards) {
            if (g.get("anchor").getAsString().equals(anchor) && live(g)) {
                exp.merge(g.get("user").getAsString(), g.get("exp").getAsInt(), Math::max);
            }
        }
        List<String> users = new ArrayList<>(exp.keySet());
        users.sort(Comparator.comparingInt(u -> -exp.get(u)));
        return users;
    }

    private static Map<String, Object> guardRow(BackendServer server, List<JsonObject> guards, List<JsonObject> managers, String user, String anchor) {
        int exp = 0;
        for (JsonObject g : guards) {
            if (g.get("user").getAsString().equals(user) && g.get("anchor").getAsString().equals(anchor) && live(g)) {
                exp = Math.max(exp, g.get("exp").getAsInt());
            }
        }
        JsonObject u = server.users.get(user);
        boolean manager = managers.stream().anyMatch(m -> m.get("anchor").getAsString().equals(anchor) && m.get("user").getAsString().equals(user));
        return Map.of("name", user, "nickname", u.get("nickname").getAsString(), "logourl", u.get("avatar").getAsString(),
                "guardian_level", Math.min(10, 1 + exp / 100), "manager", manager);
    }

    private static Map<String, Object> page(List<?> rows, int start, int count) {
        int end = Math.min(rows.size(), start + count);
        return Map.of("list", rows.subList(Math.min(start, end), end), "total", rows.size(), "next", end < rows.size() ? end : -1);
    }

    private static JsonObject club(List<JsonObject> clubs, String anchor) throws BackendServer.ApiError {
        JsonObject club = find(clubs, null, anchor, null, null);
        if (club == null) {
            throw new BackendServer.ApiError("E_NO_FANS_GROUP", "No fan group");
        }
        return club;
    }

    /** The anchor's live fans, the highest experience first. */
    private static List<JsonObject> members(List<JsonObject> fans, String anchor) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject f : fans) {
            if (f.get("anchor").getAsString().equals(anchor) && live(f)) {
                members.add(f);
            }
        }
        members.sort(Comparator.comparingInt(f -> -f.get("exp").getAsInt()));
        return members;
    }

    private static List<Object> memberRows(BackendServer server, List<JsonObject> members) {
        List<Object> rows = new ArrayList<>();
        for (JsonObject f : members) {
            JsonObject u = server.users.get(f.get("user").getAsString());
            rows.add(Map.of("nickname", u.get("nickname").getAsString(), "logoUrl", u.get("avatar").getAsString(),
                    "stealth", f.has("stealth") && f.get("stealth").getAsBoolean(), "exp", f.get("exp").getAsInt()));
        }
        return rows;
    }

    private static int sum(List<JsonObject> members, String key) {
        return members.stream().mapToInt(f -> f.get(key).getAsInt()).sum();
    }

    /** A group's level: 1, and one more for each 1000 experience of its fans, at most 9. */
    private static int clubLevel(List<JsonObject> members) {
        return Math.min(9, 1 + sum(members, "exp") / 1000);
    }
}

package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts, backpack tools and noble levels, from seed.json's "giftShop". Balances ("ecoin", "barley"),
 * backpacks ("backpack": tool id to count), tool records, noble level and what a user received
 * ("riceroll", the last "graffiti") live on the users; each sending joins the server's gifts, which the ranks read.
 */
final class GiftEndpoints {

    private GiftEndpoints() {
    }

    static void register(BackendServer server, JsonObject seed) {
        JsonObject shop = seed.getAsJsonObject("giftShop");
        Map<Integer, JsonObject> gifts = byId(shop.getAsJsonArray("gifts"), "id");
        Map<Integer, JsonObject> tools = byId(shop.getAsJsonArray("tools"), "tool_id");
        JsonArray nobles = shop.getAsJsonArray("nobles");
        shop.getAsJsonObject("barley").entrySet().forEach(e -> server.users.get(e.getKey()).add("barley", e.getValue()));
        shop.getAsJsonObject("backpacks").entrySet().forEach(e -> server.users.get(e.getKey()).add("backpack", e.getValue().deepCopy()));

        server.route("/gift/list", request -> {
            JsonObject all = new JsonObject();
            all.add("list", shop.get("gifts"));
            all.add("types", shop.get("types"));
            all.add("canvas", shop.get("canvas"));
            return all;
        });
        server.route("/gift/send", request -> charge(server, request,
                Map.of(find(gifts, request, "giftId"), positive(request, "giftNum"))));
        // gifts[i].giftId / gifts[i].giftNum: the gifts drawn; msg: the drawing, kept for the room
        server.route("/gift/graffiti/send", request -> {
            Map<JsonObject, Integer> drawn = new LinkedHashMap<>();
            for (int i = 0; request.params.containsKey("gifts[" + i + "].giftId"); i++) {
                drawn.merge(find(gifts, request, "gifts[" + i + "].giftId"), positive(request, "gifts[" + i + "].giftNum"), Integer::sum);
            }
            String msg = request.param("msg");
            Object asset = charge(server, request, drawn);
            server.users.get(request.param("name")).addProperty("graffiti", msg);
            return asset;
        });

        server.route("/tool/package/list", request -> {
            List<JsonObject> owned = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : backpack(request.user()).entrySet()) {
                if (e.getValue().getAsInt() > 0) {
                    JsonObject tool = tools.get(Integer.valueOf(e.getKey())).deepCopy();
                    tool.add("number", e.getValue());
                    owned.add(tool);
                }
            }
            int start = Math.min(request.intParam("start", 0), owned.size());
            return Map.of("list", owned.subList(start, Math.min(owned.size(), start + request.intParam("count", 20))));
        });
        server.route("/tool/use", request -> {
            JsonObject user = request.user();
            JsonObject tool = find(tools, request, "toolid");
            int number = positive(request, "number");
            if (tool.has("use_number") && number != tool.get("use_number").getAsInt()) {
                throw new BackendServer.ApiError("E_TOOL_COMPOSE", "Composing takes exactly " + tool.get("use_number") + " pieces");
            }
            take(user, tool, number);
            record(user, tool, number, "use", request.params.getOrDefault("touser", ""));
            return null;
        });
        server.route("/tool/donate", request -> {
            JsonObject user = request.user();
            JsonObject tool = find(tools, request, "toolid");
            int number = positive(request, "number");
            JsonObject to = server.users.get(request.param("touser"));
            if (to == null || to == user) {
                throw new BackendServer.ApiError("E_USER_NOT_EXISTS", "No user " + request.param("touser") + " to give to");
            }
            if (!tool.has("transfer")) {
                throw new BackendServer.ApiError("E_TOOL_NOT_TRANSFER", tool.get("tool_name").getAsString() + " can't be given");
            }
            take(user, tool, number);
            String id = tool.get("tool_id").getAsString();
            backpack(to).addProperty(id, (backpack(to).has(id) ? backpack(to).get(id).getAsInt() : 0) + number);
            record(user, tool, number, "donate", to.get("name").getAsString());
            record(to, tool, number, "receive", user.get("name").getAsString());
            return null;
        });
        server.route("/tool/records", request -> request.user().has("toolRecords") ? request.user().get("toolRecords") : new JsonArray());

        server.route("/noble/info", request -> {
            JsonObject user = request.user();
            JsonObject info = new JsonObject();
            info.add("nobleList", nobles);
            info.addProperty("nobleLevel", user.has("nobleLevel") ? user.get("nobleLevel").getAsInt() : 0);
            info.addProperty("nobleEndTime", user.has("nobleEndTime") ? user.get("nobleEndTime").getAsString() : "");
            info.addProperty("continued", user.has("continued") ? user.get("continued").getAsInt() : 0);
            return info;
        });
        // Buys a month of the level at its list price; the same level again extends the month.
        server.route("/noble/open", request -> {
            JsonObject user = request.user();
            int level = request.intParam("nobleLevel", 0);
            JsonObject noble = null;
            for (JsonElement n : nobles) {
                noble = n.getAsJsonObject().get("nobleLevel").getAsInt() == level ? n.getAsJsonObject() : noble;
            }
            if (noble == null) {
                throw new BackendServer.ApiError("E_PARAM", "No noble level " + level);
            }
            long price = noble.get("ecoin").getAsLong();
            if (num(user, "ecoin") < price) {
                throw new BackendServer.ApiError("E_ASSET_ECOIN_NOT_ENOUGH", "Not enough e-coins");
            }
            boolean renew = user.has("nobleEndTime") && user.get("nobleLevel").getAsInt() == level;
            LocalDate from = renew ? LocalDate.parse(user.get("nobleEndTime").getAsString()) : LocalDate.now();
            user.addProperty("ecoin", num(user, "ecoin") - price);
            user.addProperty("nobleLevel", level);
            user.addProperty("nobleEndTime", from.plusMonths(1).toString());
            user.addProperty("continued", "true".equals(request.params.get("autoRenew")) ? 1 : 0);
            return Map.of("status", true, "nobleLevel", level, "nobleEndTime", user.get("nobleEndTime").getAsString());
        });
    }

    static long num(JsonObject user, String field) {
        return user.has(field) ? user.get(field).getAsLong() : 0;
    }

    /** Takes the gifts' price from the sender (e-coins or barley by cost type) for the receiver "name". */
    private static Object charge(BackendServer server, BackendServer.Request request, Map<JsonObject, Integer> gifts)
            throws BackendServer.ApiError {
        JsonObject sender = request.user();
        JsonObject receiver = server.users.get(request.param("name"));
        if (receiver == null) {
            throw new BackendServer.ApiError("E_USER_NOT_EXISTS", "No user " + request.param("name"));
        }
        Map<String, Long> totals = new HashMap<>();
        gifts.forEach((gift, n) -> totals.merge(gift.get("costType").getAsInt() == 1 ? "ecoin" : "barley",
                gift.get("cost").getAsLong() * n, Long::sum));
        for (Map.Entry<String, Long> total : totals.entrySet()) {
            if (num(sender, total.getKey()) < total.getValue()) {
                throw new BackendServer.ApiError("ecoin".equals(total.getKey()) ? "E_ASSET_ECOIN_NOT_ENOUGH" : "E_ASSET_BARLEY_NOT_ENOUGH",
                        "Not enough " + total.getKey());
            }
        }
        long sum = 0;
        for (Map.Entry<String, Long> total : totals.entrySet()) {
            sender.addProperty(total.getKey(), num(sender, total.getKey()) - total.getValue());
            sum += total.getValue();
        }
        receiver.addProperty("riceroll", num(receiver, "riceroll") + sum);
        server.gifts.add(new Object[]{receiver.get("name").getAsString(), sender.get("name").getAsString(), sum, System.currentTimeMillis()});
        server.rooms.gift(request, sender, receiver, gifts, sum);
        return Map.of("barley", num(sender, "barley"), "ecoin", num(sender, "ecoin"));
    }

    private static JsonObject backpack(JsonObject user) {
        if (!user.has("backpack")) {
            user.add("backpack", new JsonObject());
        }
        return user.getAsJsonObject("backpack");
    }

    private static void take(JsonObject user, JsonObject tool, int number) throws BackendServer.ApiError {
        String id = tool.get("tool_id").getAsString();
        int owned = backpack(user).has(id) ? backpack(user).get(id).getAsInt() : 0;
        if (owned < number) {
            throw new BackendServer.ApiError("E_TOOL_NOT_ENOUGH", "Only " + owned + " " + tool.get("tool_name").getAsString() + " left");
        }
        backpack(user).addProperty(id, owned - number);
    }

    private static void record(JsonObject user, JsonObject tool, int number, String action, String other) {
        if (!user.has("toolRecords")) {
            user.add("toolRecords", new JsonArray());
        }
        JsonObject record = new JsonObject();
        record.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        record.add("tool_name", tool.get("tool_name"));
        record.addProperty("number", number);
        record.addProperty("action", action);
        record.addProperty("user", other);
        user.getAsJsonArray("toolRecords").add(record);
    }

    private static int positive(BackendServer.Request request, String name) throws BackendServer.ApiError {
        int value = request.intParam(name, 0);
        if (value < 1) {
            throw new BackendServer.ApiError("E_PARAM", name + " must be at least 1");
        }
        return value;
    }

    private static JsonObject find(Map<Integer, JsonObject> items, BackendServer.Request request, String name)
            throws BackendServer.ApiError {
        JsonObject item = items.get(request.intParam(name, 0));
        if (item == null) {
            throw new BackendServer.ApiError("E_PARAM", "No such item " + request.params.get(name));
        }
        return item;
    }

    private static Map<Integer, JsonObject> byId(JsonArray items, String key) {
        Map<Integer, JsonObject> map = new HashMap<>();
        items.forEach(item -> map.put(item.getAsJsonObject().get(key).getAsInt(), item.getAsJsonObject()));
        return map;
    }
}

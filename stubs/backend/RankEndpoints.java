package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Anchors' contributor boards, from the server's gifts (seed.json's "contributions", [anchor, fan, coins, days ago]
 * per gift, then each gift sent) and the board sizes in config "rankNum" (by type: 0 all-time, 1 day, 2 week,
 * 3 year). A board sums each fan's gifts in its period; the spike ranking (displaySurpass=0) ranks each fan's biggest
 * single gift instead. Stealth users show no nickname or avatar to anyone but themselves.
 */
final class RankEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Map<String, Long> PERIODS = Map.of("ALL", Long.MAX_VALUE, "DAY", DAY, "WEEK", 7 * DAY, "YEAR", 365 * DAY);

    private RankEndpoints() {
    }

    static void register(BackendServer server, JsonObject seed) {
        List<Object[]> gifts = server.gifts;
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("contributions")) {
            JsonArray g = e.getAsJsonArray();
            gifts.add(new Object[]{g.get(0).getAsString(), g.get(1).getAsString(), g.get(2).getAsLong(), now - g.get(3).getAsLong() * DAY});
        }
        server.route("/contributor/num", request -> {
            request.user();
            List<Map<String, Integer>> sizes = new ArrayList<>();
            server.config.getAsJsonObject("rankNum").entrySet().forEach(e ->
                    sizes.add(Map.of("type", Integer.parseInt(e.getKey()), "count", e.getValue().getAsInt())));
            return Map.of("rankNum", sizes);
        });
        server.route("/contributor/list", request -> {
            String me = request.user().get("name").getAsString();
            List<Map.Entry<String, Long>> board = board(gifts, request.param("name"), request.param("type"),
                    "0".equals(request.params.get("displaySurpass")));
            int start = request.intParam("start", 0);
            int end = Math.min(board.size(), start + request.intParam("count", 20));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = start; i < end; i++) {
                list.add(Map.of("user", user(server, board.get(i).getKey(), me), "riceroll", board.get(i).getValue()));
            }
            Map<String, Object> answer = new HashMap<>();
            answer.put("users", Map.of("list", list, "count", list.size()));
            for (int i = 0; i < board.size(); i++) {
                if (board.get(i).getKey().equals(me)) {
                    long score = board.get(i).getValue();
                    answer.put("rank", i + 1);
                    answer.put("rankScore", score);
                    answer.put("rankDesc", i == 0 ? "No.[1] on the list"
                            : "No.[" + (i + 1) + "], [" + (board.get(i - 1).getValue() - score + 1) + "] coins to pass No." + i);
                }
            }
            return answer;
        });
        // What rankName needs to top the spike ranking: one gift bigger than everyone else's biggest.
        server.route("/contributor/spike", request -> {
            request.user();
            String anchorName = request.param("anchorName");
            String rankName = request.param("rankName");
            long own = 0;
            long top = 0;
            for (Map.Entry<String, Long> e : board(gifts, anchorName, request.param("type"), true)) {
                if (e.getKey().equals(rankName)) {
                    own = e.getValue();
                } else {
                    top = Math.max(top, e.getValue());
                }
            }
            JsonObject anchor = server.users.get(anchorName);
            return Map.of("anchorNickname", anchor == null ? anchorName : anchor.get("nickname").getAsString(),
                    "needEcoin", String.valueOf(own > top ? 0 : top + 1), "currentEcoin", String.valueOf(own));
        });
    }

    /** The anchor's fans in the period, best first (ties by name): coins summed, or the biggest gift for the spike. */
    private static List<Map.Entry<String, Long>> board(List<Object[]> gifts, String anchor, String type, boolean spike)
            throws BackendServer.ApiError {
        Long period = PERIODS.get(type);
        if (period == null) {
            throw new BackendServer.ApiError("E_PARAM", "No board " + type);
        }
        long since = System.currentTimeMillis() - period;
        Map<String, Long> scores = new HashMap<>();
        for (Object[] g : gifts) {
            if (g[0].equals(anchor) && (long) g[3] > since) {
                scores.merge((String) g[1], (Long) g[2], spike ? Math::max : Long::sum);
            }
        }
        List<Map.Entry<String, Long>> board = new ArrayList<>(scores.entrySet());
        board.sort(Map.Entry.<String, Long>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
        return board;
    }

    private static Map<String, Object> user(BackendServer server, String name, String viewer) {
        JsonObject u = server.users.get(name);
        boolean stealth = u.has("stealth") && u.get("stealth").getAsBoolean();
        boolean hidden = stealth && !name.equals(viewer);
        return Map.of("name", name, "nickname", hidden ? "" : u.get("nickname").getAsString(),
                "logoUrl", hidden ? "" : u.get("avatar").getAsString(), "stealth", stealth,
                "nobleLevel", u.has("nobleLevel") ? u.get("nobleLevel").getAsInt() : 0);
    }
}

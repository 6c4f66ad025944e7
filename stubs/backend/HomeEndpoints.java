package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Clock;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the home screen asks: publishing rights, launch report, live type, tab and app config, password, profile, sign-in. */
public final class HomeEndpoints {

    /** The server's clock for the sign-in week (tests fix it). */
    public static Clock clock = Clock.systemDefaultZone();

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        // Publishing rights: 2 = done, 0 = missing; type 1 live, 2 solo, 3 short video, 4 trend.
        server.route("/live/auth", request -> {
            JsonObject user = request.user();
            int type = request.intParam("type", 0);
            if (type < 1 || type > 4) {
                throw new BackendServer.ApiError("E_PARAM", "Unknown publishing type " + type);
            }
            Map<String, Integer> auth = new LinkedHashMap<>();
            auth.put("bindPhone", user.has("phone") ? 2 : 0);
            auth.put("certification", flag(user, "certified") ? 2 : 0);
            auth.put("imageVideo", flag(user, "imageVideo") ? 2 : 0);
            return auth;
        });
        // Cycle publishing is for certified users.
        server.route("/live/cycle/check", request -> Map.of("data", flag(request.user(), "certified")));
        server.route("/live/type", request -> Map.of("liveSchedType", server.config.get("liveSchedType").getAsString()));
        server.route("/home/tab/config", request -> server.config.get("homeTabs"));
        // The app's switches and texts, each under the name of the app's setting that keeps it ("" turns a text off, false a yes/no one).
        server.route("/app/config", request -> server.config.get("app"));
        // Counts a signed-in user's launches; a visitor's launch is taken and not kept.
        server.route("/app/launch", request -> {
            if (request.params.get("sessionid") != null) {
                JsonObject user = request.user();
                user.addProperty("launches", user.has("launches") ? user.get("launches").getAsInt() + 1 : 1);
            }
            return null;
        });
        server.route("/user/password/status", request -> Map.of("init", flag(request.user(), "passwordSet")));
        server.route("/user/info", request -> {
            String number = request.params.get("number");
            if (number == null || number.isEmpty()) {
                return UserEndpoints.own(request.user());
            }
            JsonObject user = server.users.get(number);
            if (user == null) {
                throw new BackendServer.ApiError("E_USER_NOT_EXISTS", "No user with number " + number);
            }
            return UserCenterEndpoints.seen(server, request, user);
        });
        server.route("/user/asset", request -> Map.of("ecoin", request.user().get("ecoin").getAsLong(),
                "barley", GiftEndpoints.num(request.user(), "barley")));
        server.route("/sign/info", request -> week(request.user()));
        // Signs today (day 0) or makes up a missed day of this week; each day gives its experience.
        server.route("/sign/sign", request -> {
            JsonObject user = request.user();
            int today = LocalDate.now(clock).getDayOfWeek().getValue();
            int day = request.intParam("day", 0) == 0 ? today : request.intParam("day", 0);
            if (day < 1 || day > today) {
                throw new BackendServer.ApiError("E_SIGN_DAY", "Day " + day + " can't be signed yet");
            }
            String date = LocalDate.now(clock).minusDays(today - day).toString();
            if (!user.has("signed")) {
                user.add("signed", new JsonArray());
            }
            for (JsonElement signed : user.getAsJsonArray("signed")) {
                if (signed.getAsString().equals(date)) {
                    throw new BackendServer.ApiError("E_SIGNED", "Day " + day + " is signed already");
                }
            }
            user.getAsJsonArray("signed").add(date);
            user.addProperty("exp", (user.has("exp") ? user.get("exp").getAsInt() : 0) + day * 10);
            return null;
        });
    }

    private static boolean flag(JsonObject user, String name) {
        return user.has(name) && user.get(name).getAsBoolean();
    }

    /** This week (Monday first): each day signed (3), missed (2), today (1) or to come (0). */
    private static JsonObject week(JsonObject user) {
        LocalDate now = LocalDate.now(clock);
        int today = now.getDayOfWeek().getValue();
        JsonArray signedDates = user.has("signed") ? user.getAsJsonArray("signed") : new JsonArray();
        JsonArray list = new JsonArray();
        boolean signedToday = false;
        for (int day = 1; day <= 7; day++) {
            boolean signed = signedDates.contains(new JsonPrimitive(now.minusDays(today - day).toString()));
            signedToday |= signed && day == today;
            JsonObject cell = new JsonObject();
            cell.addProperty("day", day);
            cell.addProperty("status", signed ? 3 : day < today ? 2 : day == today ? 1 : 0);
            cell.addProperty("experience", day * 10);
            list.add(cell);
        }
        JsonObject week = new JsonObject();
        week.addProperty("signed", signedToday);
        week.addProperty("today", today);
        week.add("list", list);
        return week;
    }
}

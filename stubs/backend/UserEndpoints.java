package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Sign-in. */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(BackendServer server) {
        // Signs in by user number; the answer is the user with a new session id.
        server.route("/user/login", request -> {
            String number = request.param("number");
            JsonObject user = server.users.get(number);
            if (user == null) {
                throw new BackendServer.ApiError("E_USER_NOT_EXISTS", "No user with number " + number);
            }
            JsonObject answer = own(user);
            answer.addProperty("sessionid", server.newSession(number));
            answer.add("imTokenInfo", UserCacheEndpoints.imToken(number));
            return answer;
        });
    }

    /** The user without the password, with the bound sign-in methods (a phone, then the seed's
     * "bindings") and the profile's share link. */
    static JsonObject own(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        JsonArray auth = new JsonArray();
        if (user.has("phone")) {
            auth.add(bound("phone"));
        }
        if (user.has("bindings")) {
            for (JsonElement type : user.getAsJsonArray("bindings")) {
                auth.add(bound(type.getAsString()));
            }
        }
        answer.add("auth", auth);
        answer.addProperty("shareUrl", UserCenterEndpoints.shareBase + "user/" + user.get("name").getAsString());
        return answer;
    }

    private static JsonObject bound(String type) {
        JsonObject auth = new JsonObject();
        auth.addProperty("type", type);
        return auth;
    }
}

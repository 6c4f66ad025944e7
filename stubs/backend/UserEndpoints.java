package backend;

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
            JsonObject answer = user.deepCopy();
            answer.addProperty("sessionid", server.newSession(number));
            answer.add("imTokenInfo", UserCacheEndpoints.imToken(number));
            return answer;
        });
    }
}

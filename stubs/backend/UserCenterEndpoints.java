package backend;

import com.google.gson.JsonObject;

/** The login password, profiles, follows, blocks and cover choice of the user centre. */
final class UserCenterEndpoints {

    private UserCenterEndpoints() {
    }

    static void register(BackendServer server) {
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
}

package com.qz.video.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import backend.BackendServer;
import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.response.UserInfoEntity;
import com.qz.video.utils.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qz.flavor.activity.LoginActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The backend stand-in, in-process on a free port; requests run at once, answers on the next idle. */
public final class TestServer {

    private static BackendServer server;

    private TestServer() {
    }

    public static synchronized BackendServer start() throws IOException {
        if (server == null) {
            server = new BackendServer().start(0);
            System.setProperty("server.url", "http://127.0.0.1:" + server.port() + "/");
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        }
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds (e.g. an IM message pushed by the server has arrived), at most 3 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A request made by another user's session (e.g. "solo/call", "name=10001"): the whole envelope. */
    public static JsonObject request(String path, String session, String query) throws IOException {
        URL url = new URL(System.getProperty("server.url") + path + "?sessionid=" + session + "&" + query);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Signs in with the user number on the app's login screen, as a user does. */
    public static LoginActivity login(String number) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_number)).setText(number);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        return login;
    }

    /** Keeps a session of the user number and the user's stored profile, as a sign-in does. */
    public static void signIn(String number) {
        SessionManager.INSTANCE.setSessionId(server.newSession(number));
        AppLocalConfig.saveUserInfo(JsonUtils.fromJson(server.users.get(number).toString(), UserInfoEntity.class));
    }
}

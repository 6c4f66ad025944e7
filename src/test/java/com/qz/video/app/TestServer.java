package com.qz.video.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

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
}

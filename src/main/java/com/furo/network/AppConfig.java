package com.furo.network;

import com.easylive.sdk.network.session.SessionManager;

public class AppConfig {

    public static String getSessionId() {
        return SessionManager.INSTANCE.getSessionId();
    }
}

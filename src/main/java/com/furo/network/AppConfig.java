/*
 * Session id and server page URLs for the network layer.
 */
package com.furo.network;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.session.SessionManager;
import com.facial.spring.R;

public class AppConfig {

    public static String getSessionId() {
        return SessionManager.INSTANCE.getSessionId();
    }

    /** The real-name verification page on the server. */
    public static String getRealNameAuthUrl() {
        // The system property server.url, when set, replaces the server_url resource as the base;
        // "h5/realname" is appended with no separator.
        return System.getProperty("server.url", EVBaseNetworkClient.appContext.getString(R.string.server_url)) + "h5/realname";
    }
}

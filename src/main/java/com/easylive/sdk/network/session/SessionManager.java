/*
 * Reads and writes the signed-in session id in the app preferences under one key, so it outlives
 * the process; the network client and reLogin pass null to drop it.
 */
package com.easylive.sdk.network.session;

import lib.core.base.prefs.AppPrefs;

/** The signed-in session, kept in the preferences. */
public class SessionManager {

    public static final SessionManager INSTANCE = new SessionManager();

    private static final String KEY_SESSION_ID = "key_param_session_id";

    public String getSessionId() {
        return AppPrefs.getInstance().getString(KEY_SESSION_ID);
    }

    public void setSessionId(String sessionId) {
        AppPrefs.getInstance().putString(KEY_SESSION_ID, sessionId);
    }
}

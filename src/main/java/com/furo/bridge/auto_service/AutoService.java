package com.furo.bridge.auto_service;

import android.content.Context;
import android.content.Intent;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.easylive.sdk.network.session.SessionManager;
import com.qz.flavor.activity.LoginActivity;

/** The app module's services for the other modules. */
public class AutoService {

    public static final AutoService INSTANCE = new AutoService();

    public interface AppModuleService {
        /** The session is gone: drop it and sign in again. */
        void reLogin();
    }

    private final AppModuleService appModule = () -> {
        SessionManager.INSTANCE.setSessionId(null);
        Context context = EVBaseNetworkClient.appContext;
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    };

    public AppModuleService loadAppModuleService() {
        return appModule;
    }
}

package com.qz.video.app;

import android.app.Application;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.qz.video.utils.AppConfig2;

/** The application: sets up the network client and gives the app context. */
public class YZBApplication extends Application {

    private static YZBApplication instance;

    public static YZBApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EVBaseNetworkClient.init(this);
        registerActivityLifecycleCallbacks(AppConfig2.getInstance());
    }
}

package com.qz.video.app;

import android.app.Application;
import android.content.Context;

import com.easylive.sdk.network.EVBaseNetworkClient;
import com.facial.spring.R;
import com.qz.video.utils.AppConfig2;

import lib.core.base.prefs.AppPrefs;

/** The application: sets up the network client and gives the app context. */
public class YZBApplication extends Application {

    private static YZBApplication instance;
    private boolean homeActive;
    private boolean soloWaiting;
    private boolean living;

    public static YZBApplication getInstance() {
        return instance;
    }

    /** The user waits for solo calls. */
    public boolean isSoloWaiting() {
        return soloWaiting;
    }

    public void setSoloWaiting(boolean soloWaiting) {
        this.soloWaiting = soloWaiting;
    }

    /** This build offers solo calls. */
    public boolean isSoloEnabled() {
        return getResources().getBoolean(R.bool.solo_enabled);
    }

    /** The user is in a live room: broadcasting or in a solo call (set by those screens). */
    public boolean isLiving() {
        return living;
    }

    public void setLiving(boolean living) {
        this.living = living;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EVBaseNetworkClient.init(this);
        registerActivityLifecycleCallbacks(AppConfig2.getInstance());
    }

    public static Context getContext() {
        return instance;
    }

    /** The solo price per minute last registered with the server. */
    public int getServerSoloPrice() {
        return AppPrefs.getInstance(this).getInt("key_last_set_solo_price", 0);
    }

    public void saveSoloPrice(int price) {
        AppPrefs.getInstance(this).putInt("key_last_set_solo_price", price);
    }

    /** The home screen has been opened (kept for the screens that ask). */
    public void setHomeActive(boolean homeActive) {
        this.homeActive = homeActive;
    }
}

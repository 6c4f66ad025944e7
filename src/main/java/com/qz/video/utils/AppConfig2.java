package com.qz.video.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/** Follows the activities (registered by the application) to know the one in front. */
public class AppConfig2 implements Application.ActivityLifecycleCallbacks {

    private static final AppConfig2 INSTANCE = new AppConfig2();

    /** The class name of the activity in front. */
    public static String currentActivity;

    private WeakReference<Activity> top = new WeakReference<>(null);

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return top.get();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        top = new WeakReference<>(activity);
        currentActivity = activity.getClass().getName();
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}

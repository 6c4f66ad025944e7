/*
 * Lifecycle callbacks that track the app's activities. A weak set of live activities lets
 * finishAll close them all. A weak reference points at the most recently created or resumed one,
 * and a static field holds that activity's class name. The callbacks must be registered with the
 * Application for any of this to fill in.
 */
package com.qz.video.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Follows the activities (registered by the application) to know the one in front. */
public class AppConfig2 implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly, so the same instance is both the registered callback and the one
     * getInstance returns.
     */
    private static final AppConfig2 INSTANCE = new AppConfig2();

    /** The class name of the activity in front. */
    public static String currentActivity;

    /**
     * Weak, so tracking the top activity never keeps a closed one in memory; get may return null.
     */
    private WeakReference<Activity> top = new WeakReference<>(null);
    /**
     * Entries also vanish once their activity is garbage-collected, even if no destroy callback
     * ran.
     */
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return top.get();
    }

    /** Finishes every open activity (at logout). */
    public void finishAll() {
        // Loops over a copy so that changes to the weak set during the loop can't disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        top = new WeakReference<>(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        top = new WeakReference<>(activity);
        currentActivity = activity.getClass().getName();
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
        // The top is cleared only if it is the activity being destroyed; otherwise it is left
        // unchanged.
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

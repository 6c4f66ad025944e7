/*
 * Checks and requests the overlay permission, which counts as granted below Android M.
 * requestPermission opens this package's system settings page and registers a one-shot lifecycle
 * listener on the Application. When the same activity resumes, the listener removes itself and
 * reports the current state; if the activity is destroyed first, it removes itself without calling
 * back.
 */
package com.qz.video.view.floating.permission.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;

/** The overlay (draw over other apps) permission a floating video window needs. */
public class FloatPermissionHelper {

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public static boolean hasPermission(Context context) {
        // Below API 23 the short-circuit returns true without calling canDrawOverlays, which
        // exists only from API 23.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Opens the system's page for the permission and reports it when the user comes back to the activity. */
    public static void requestPermission(Activity activity, PermissionCallback callback) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
        // The requesting activity pauses while the settings page is in front, so the result is
        // read on its next resume.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity resumed) {
                if (resumed == activity) {
                    // Removed before the callback, so the callback fires at most once per request.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    callback.onResult(hasPermission(activity));
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity destroyed) {
                // This removal stops a listener for a destroyed activity from staying registered
                // on the Application.
                if (destroyed == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity a) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity a) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
            }
        });
    }
}

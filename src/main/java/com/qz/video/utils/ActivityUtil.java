package com.qz.video.utils;

import android.app.Activity;

public class ActivityUtil {

    /** The screen is neither finishing nor destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

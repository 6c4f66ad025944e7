/*
 * Sets the activity window's status bar colour directly from an ARGB int.
 */
package com.qz.video.utils;

import android.app.Activity;

import androidx.annotation.ColorInt;

public class StatusBarUtils {

    public static void setColor(Activity activity, @ColorInt int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}

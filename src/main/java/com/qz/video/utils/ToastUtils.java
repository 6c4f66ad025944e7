/*
 * Shows short toasts, or toasts of a chosen duration, through the application context instead of
 * the caller's context.
 */
package com.qz.video.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string with the caller's context, then shows it at LENGTH_SHORT.
     */
    public static void show(Context context, @StringRes int message) {
        show(context, context.getString(message));
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void show(Context context, @StringRes int message, int duration) {
        Toast.makeText(context.getApplicationContext(), message, duration).show();
    }
}

package com.qz.video.utils;

import android.app.Activity;
import android.content.Context;

/** Screen measures in px. */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Where a bottom sheet's top lies on the screen: below the status bar. */
    public static int getTopOffset(Activity activity) {
        return getStatusBarHeight(activity);
    }
}

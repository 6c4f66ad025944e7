/*
 * Passes debug messages to Android's Log at debug level, unfiltered.
 */
package com.qz.video.utils;

import android.util.Log;

public class DebugLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

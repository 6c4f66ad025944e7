/*
 * Thin wrappers over android.util.Log; debug and log both write at debug level, and info writes at
 * info level.
 */
package com.easyvaas.common.util;

import android.util.Log;

public class LogUtil {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

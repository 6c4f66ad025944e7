package com.qz.video.utils;

import com.easyvaas.common.util.LogUtil;

/** Stand-in for the analytics SDK: events go to the log. */
public class Analytics {

    public static void onEvent(String eventId) {
        LogUtil.info("Analytics", eventId);
    }

    /** A diagnostic line. */
    public static void log(String tag, String message) {
        LogUtil.info(tag, message);
    }
}

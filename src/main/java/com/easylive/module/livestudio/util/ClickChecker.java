package com.easylive.module.livestudio.util;

import android.content.Context;
import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

/** Drops a click on a screen that comes within 500 ms of the one before on it. */
public class ClickChecker {

    private static final Map<Context, Long> LAST_CLICK = new WeakHashMap<>();

    public static boolean shouldBlockClick(Context context) {
        long now = SystemClock.uptimeMillis();
        Long last = LAST_CLICK.put(context, now);
        return last != null && now - last < 500;
    }
}

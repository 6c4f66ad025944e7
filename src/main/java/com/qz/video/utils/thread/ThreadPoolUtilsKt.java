/*
 * Posts a Kotlin block to run on the main thread after a delay, through a new Handler bound to the
 * main Looper on each call.
 */
package com.qz.video.utils.thread;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs a block on the main thread. */
public final class ThreadPoolUtilsKt {

    private ThreadPoolUtilsKt() {
    }

    public static void postDelayed(Function0<Unit> block, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(block::invoke, delayMillis);
    }
}

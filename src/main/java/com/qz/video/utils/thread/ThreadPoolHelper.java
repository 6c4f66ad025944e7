/*
 * Hands tasks to one shared, process-wide cached thread pool that is created when the class loads.
 * Each task runs on an idle or a new pool thread.
 */
package com.qz.video.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background pool. */
public class ThreadPoolHelper {

    private static final ThreadPoolHelper INSTANCE = new ThreadPoolHelper();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ThreadPoolHelper getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}

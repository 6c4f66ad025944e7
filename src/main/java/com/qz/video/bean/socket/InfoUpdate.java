/*
 * Holds the room counters a chat push carries, read through getters only; riceRoll_count is a
 * long, wider than the int watcher count and the int anchor experience progress.
 */
package com.qz.video.bean.socket;

/** Room counters pushed by the chat. */
public class InfoUpdate {
    private long riceRoll_count;
    private int watching_count;
    private int anchor_exp_progress;

    public long getRiceRoll_count() {
        return riceRoll_count;
    }

    public int getWatching_count() {
        return watching_count;
    }

    public int getAnchor_exp_progress() {
        return anchor_exp_progress;
    }
}

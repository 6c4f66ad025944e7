package com.easylive.module.livestudio.util;

/** Whether this user waits for solo calls. */
public class SoloStatus {

    public static final SoloStatus INSTANCE = new SoloStatus();

    private boolean waiting;

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }
}

package com.qz.video.bean;

/** An anchor task of a solo call: done once its progress in the call reaches the target. */
public class AnchorTaskEntity {
    private String content;
    private String reward;
    private long target;
    private long progress;
    private boolean done;

    public String getContent() {
        return content;
    }

    public String getReward() {
        return reward;
    }

    public long getTarget() {
        return target;
    }

    public long getProgress() {
        return progress;
    }

    public boolean isDone() {
        return done;
    }
}

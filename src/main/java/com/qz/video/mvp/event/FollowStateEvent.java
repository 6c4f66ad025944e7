package com.qz.video.mvp.event;

/** The signed-in user now follows (or no longer follows) the user. */
public class FollowStateEvent {

    public final String name;
    public final boolean followed;

    public FollowStateEvent(String name, boolean followed) {
        this.name = name;
        this.followed = followed;
    }
}

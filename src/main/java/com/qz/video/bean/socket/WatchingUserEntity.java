package com.qz.video.bean.socket;

/** A user watching the room. */
public class WatchingUserEntity {
    private String name;

    public String getName() {
        return name;
    }
}

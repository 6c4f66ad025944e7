package com.qz.video.bean.socket;

import java.util.List;

/** The chat room joined: who watches. */
public class JoinOk {
    private List<WatchingUserEntity> watching_list;

    public List<WatchingUserEntity> getWatching_list() {
        return watching_list;
    }
}

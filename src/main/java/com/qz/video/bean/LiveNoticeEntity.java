package com.qz.video.bean;

/** A live notice among a user's videos. */
public class LiveNoticeEntity {

    private String nid;

    public String getNid() {
        return nid;
    }
}

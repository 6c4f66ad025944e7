package com.qz.video.bean;

/** One entry of a user's activity feed. */
public class FindEntity {

    private String content;

    public String getContent() {
        return content;
    }
}

package com.qz.video.bean;

/** A recorded live, audio room or cycle post of a user, as the profile's tabs list it. */
public class UserPostEntity {

    private String title;
    private String thumb;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}

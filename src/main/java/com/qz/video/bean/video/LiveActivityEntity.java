package com.qz.video.bean.video;

/** A live-room activity entry: its page, thumbnail and title. */
public class LiveActivityEntity {

    private String h5;
    private String thumb;
    private String title;

    public String getH5() {
        return h5;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}

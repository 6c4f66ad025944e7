package com.qz.video.bean;

/** An update check's answer. */
public class UpdateInfoEntity {

    private final boolean update;

    public UpdateInfoEntity(boolean update) {
        this.update = update;
    }

    /** A newer version is out. */
    public boolean getUpdate() {
        return update;
    }
}

package com.qz.video.bean;

/** The like count after a like was toggled. */
public class LikeEntity {

    private int data;

    public LikeEntity(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }
}

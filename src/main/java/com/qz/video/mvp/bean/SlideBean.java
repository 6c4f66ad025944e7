package com.qz.video.mvp.bean;

/** A block answer: the user's new blocked state. */
public class SlideBean {

    private boolean data;

    public boolean getData() {
        return data;
    }
}

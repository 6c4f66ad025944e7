package com.qz.video.bean.video2;

import java.io.Serializable;

/** The publishing requirements; 2 = done: phone bound, real name certified, image/video verified. */
public class LiveAuth implements Serializable {

    public int bindPhone;
    public int certification;
    public int imageVideo;
}

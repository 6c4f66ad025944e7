package com.qz.video.bean.video;

/** A video or live of a list. */
public class VideoEntity {
}

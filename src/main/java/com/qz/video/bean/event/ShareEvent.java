package com.qz.video.bean.event;

/** Posted on EventBus when a share has completed. */
public class ShareEvent {
}

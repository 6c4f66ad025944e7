package com.qz.video.mvp.event;

/** Posted on the EventBus when the signed-in user's profile or its lists were saved anew. */
public class UserInfoChangedEvent {
}

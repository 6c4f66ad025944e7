package com.easylive.sdk.im.entity;

import com.easylive.sdk.im.annotation.MessageType;

/** A chat message: its kind, its sender's user name and its content. */
public class EVIMMessageEntity {

    private MessageType type;
    private String from;
    private String content;

    public MessageType getType() {
        return type;
    }

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }
}

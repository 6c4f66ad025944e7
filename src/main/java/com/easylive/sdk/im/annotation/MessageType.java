package com.easylive.sdk.im.annotation;

/** The chat message kinds; the "type" of a chat message on the wire is one of these names. */
public enum MessageType {
    TEXT, SEEK_TEXT, IMAGE, RED_ENVELOPE, PRIVATE_CHAT, VIDEO, GIFT, LIVE, TRANSFER, HOOK_UP
}

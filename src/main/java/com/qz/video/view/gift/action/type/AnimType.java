package com.qz.video.view.gift.action.type;

/** How a gift message is shown. */
public enum AnimType {
    NOTIFICATION, EMOJI, GIFT
}

package com.qz.video.mvp.view.gift;

/** Pools of gift objects. */
public class GiftPoolHolder {
    public static final GiftPoolHolder INSTANCE = new GiftPoolHolder();

    public void clear() {
    }
}

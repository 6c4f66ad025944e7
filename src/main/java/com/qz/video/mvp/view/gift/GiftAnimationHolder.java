/*
 * A single shared instance. reset has an empty body, so calling it changes nothing.
 */
package com.qz.video.mvp.view.gift;

/** Cached gift animations. */
public class GiftAnimationHolder {
    public static final GiftAnimationHolder INSTANCE = new GiftAnimationHolder();

    public void reset() {
    }
}

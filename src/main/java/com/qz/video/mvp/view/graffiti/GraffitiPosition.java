/*
 * An immutable point in view pixels, plus the id of the gift drawn there. GraffitiView adds one
 * point per stroke step and looks up its bitmap by giftId.
 */
package com.qz.video.mvp.view.graffiti;

/** A gift placed on the graffiti canvas. */
public class GraffitiPosition {

    private final int x;
    private final int y;
    private final int giftId;

    public GraffitiPosition(int x, int y, int giftId) {
        this.x = x;
        this.y = y;
        this.giftId = giftId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getGiftId() {
        return giftId;
    }
}

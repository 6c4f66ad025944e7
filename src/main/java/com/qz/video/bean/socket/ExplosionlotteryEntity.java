package com.qz.video.bean.socket;

/** The lucky-gift explosion state. */
public class ExplosionlotteryEntity {
    private int explosion;

    public int getExplosion() {
        return explosion;
    }
}

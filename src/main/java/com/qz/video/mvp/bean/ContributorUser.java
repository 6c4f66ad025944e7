package com.qz.video.mvp.bean;

/** A user on a contributor list. */
public class ContributorUser {

    private int nobleLevel;

    public int getNobleLevel() {
        return nobleLevel;
    }
}

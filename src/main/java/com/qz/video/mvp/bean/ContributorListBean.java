package com.qz.video.mvp.bean;

/** One row of a contributor board: the user, the coins counted and the 1-based place. */
public class ContributorListBean {

    private ContributorUser user;
    private long riceroll;
    private int index;

    public ContributorUser getUser() {
        return user;
    }

    public long getRiceroll() {
        return riceroll;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

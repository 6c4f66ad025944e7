package com.easylive.module.livestudio.bean.message;

/** How many people one board lists: type 0 all-time, 1 day, 2 week, 3 year. */
public class RankNum {

    private int type;
    private int count;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}

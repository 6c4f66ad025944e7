package com.qz.video.bean;

import java.util.List;

/** One page of a list: next is the cursor of the following page, -1 when there is none. */
public class PageBean<T> {

    private List<T> list;
    private int total;
    private int next;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getNext() {
        return next;
    }
}

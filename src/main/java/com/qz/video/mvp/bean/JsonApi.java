/*
 * A plain holder of the two strings. toString joins them with one space and prints "null" for a
 * missing one.
 */
package com.qz.video.mvp.bean;

/** The old {retval, reterr} answer. */
public class JsonApi<T> {
    private String retval;
    private String reterr;

    public String getRetval() {
        return retval;
    }

    public String getReterr() {
        return reterr;
    }

    @Override
    public String toString() {
        return retval + " " + reterr;
    }
}

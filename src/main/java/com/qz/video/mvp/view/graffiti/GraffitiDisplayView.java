/*
 * Keeps the gift list handed to it by setList. start has an empty body, and release drops the list
 * reference.
 */
package com.qz.video.mvp.view.graffiti;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.furo.network.bean.GiftsBean;

import java.util.List;

/** Plays graffiti gifts. */
public class GraffitiDisplayView extends View {

    public GraffitiDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private List<GiftsBean> list;

    public void setList(List<GiftsBean> list) {
        this.list = list;
    }

    public void start() {
    }

    public void release() {
        list = null;
    }
}

package com.qz.video.view_new;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** The empty state of a list. */
public class EmptyLayout extends LinearLayout {

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/** A container that shows its content or an empty state. */
public class StateLayout extends FrameLayout {

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.qz.video.view.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The floating bubbles over a profile header (drawn by nothing in this build). */
public class BubbleFigureView extends View {

    public BubbleFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

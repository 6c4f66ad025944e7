package com.easyvaas.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The strip gift effects slide through (its animations are not part of this build). */
public class SlideInOutView2 extends FrameLayout {

    public SlideInOutView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package com.easyvaas.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The area where gift notices slide in and out. */
public class SlideInOutView2 extends FrameLayout {

    public SlideInOutView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

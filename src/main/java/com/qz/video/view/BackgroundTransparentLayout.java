package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/** Vertical container of the landscape dialogs, drawn over a see-through window. */
public class BackgroundTransparentLayout extends LinearLayout {

    public BackgroundTransparentLayout(Context context) {
        super(context);
    }

    public BackgroundTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A FrameLayout inflated from XML through the two-argument constructor; it adds no behavior of its
 * own.
 */
package com.qz.video.mvp.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Slide-in gift banners. */
public class SlideInOutView extends FrameLayout {

    public SlideInOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

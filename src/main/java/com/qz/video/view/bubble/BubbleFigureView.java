package com.qz.video.view.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A floating count bubble. */
public class BubbleFigureView extends FrameLayout {

    public BubbleFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBubble(int count, int durationMs) {
        setContentDescription(String.valueOf(count));
        setVisibility(VISIBLE);
        postDelayed(() -> setVisibility(GONE), durationMs);
    }
}

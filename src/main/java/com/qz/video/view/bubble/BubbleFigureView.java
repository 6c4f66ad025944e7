/*
 * Text bubble that shows "x" and a count, then hides itself after the given time.
 */
package com.qz.video.view.bubble;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A bubble showing the combo count for a while. */
public class BubbleFigureView extends AppCompatTextView {

    private final Runnable hide = () -> setVisibility(GONE);

    public BubbleFigureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBubble(int count, int durationMillis) {
        setText("x" + count);
        setVisibility(VISIBLE);
        // Drops any pending hide so each new count restarts the full duration; a combo tapped
        // twice stays up until the second timer ends.
        removeCallbacks(hide);
        postDelayed(hide, durationMillis);
    }
}

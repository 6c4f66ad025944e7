/*
 * Relative layout holding a progress value for the ring around the anchor avatar; setProgress
 * stores the value and requests a redraw.
 */
package com.qz.video.view_new;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A progress ring around the anchor avatar. */
public class ProgressRelativeLayout extends RelativeLayout {

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int progress;

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}

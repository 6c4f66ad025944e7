/*
 * Frame layout for a list that loads more when pulled; both constructors only pass through, so it
 * can be built in code or from XML.
 */
package com.qz.video.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/** A list that loads more when pulled. */
public class PullToLoadView extends FrameLayout {

    public PullToLoadView(Context context) {
        super(context);
    }

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

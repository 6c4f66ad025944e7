package com.qz.video.mvp.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Full-screen frame animations of gifts (a renderer: nothing is drawn here). */
public class FrameSurfaceView extends SurfaceView {

    public FrameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

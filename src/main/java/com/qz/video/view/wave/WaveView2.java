package com.qz.video.view.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The award module's hot-degree wave; nothing sets its level yet. */
public class WaveView2 extends View {

    public WaveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

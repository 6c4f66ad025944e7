/*
 * Keeps its text as the content description and, eight seconds after startScroll, tells the
 * listener the scroll has finished.
 */
package com.qz.video.view_new.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Runway-horn text scrolling once. */
public class SurfaceMarqueeView extends View {

    public SurfaceMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface MarqueeListener {
        void onMarqueeFinished();
    }

    private MarqueeListener listener;

    public void setOnMargueeListener(MarqueeListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        setContentDescription(text);
    }

    /**
     * Each call posts its own callback, so two calls within the delay notify the listener twice.
     * The listener is read when the delay ends, not when the call is made.
     */
    public void startScroll() {
        postDelayed(() -> {
            if (listener != null) {
                listener.onMarqueeFinished();
            }
        }, 8000);
    }
}

/*
 * Shows the publish-type layout and routes a tap on each of its four type views to the matching
 * listener method; the dialog does not dismiss itself on a tap.
 */
package com.qz.video.dialog;

import android.app.Dialog;
import android.content.Context;

import com.facial.spring.R;

/** What to publish: a solo call, a live, a short video or a trend. */
public class LiveTypeDialog extends Dialog {

    public interface Listener {
        void onSoloClick();

        void onStartLiveClick();

        void onShortVideoClick();

        void onTrendClick();
    }

    public LiveTypeDialog(Context context, Listener listener) {
        super(context);
        // Must come before the findViewById calls, which search this layout for the four type
        // views.
        setContentView(R.layout.dialog_live_type);
        findViewById(R.id.tv_type_solo).setOnClickListener(v -> listener.onSoloClick());
        findViewById(R.id.tv_type_live).setOnClickListener(v -> listener.onStartLiveClick());
        findViewById(R.id.tv_type_short_video).setOnClickListener(v -> listener.onShortVideoClick());
        findViewById(R.id.tv_type_trend).setOnClickListener(v -> listener.onTrendClick());
    }
}

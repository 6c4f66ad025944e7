/*
 * A panel of two 0-to-9 sliders, built in code, that write straight into a BeautyParams object and
 * then pass that whole object to an optional callback. By default the panel edits
 * LiveStreamManager's own instance, so the stream's settings change even without a callback. The
 * other constructor edits whatever instance is passed. The first slider sets smoothing, the second
 * whitening.
 */
package com.qz.video.live.rtmp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** The beauty panel: two sliders, skin smoothing and whitening, that change the stream's settings. */
public class TBeautyFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    public interface Callback {
        void onBeautyChanged(LiveStreamManager.BeautyParams params);
    }

    /** The host hears each change; may be null. */
    public Callback callback;
    /**
     * The sliders change this object in place; the reference itself never changes.
     */
    private final LiveStreamManager.BeautyParams params;
    private SeekBar smooth;

    /** Restored by the system: the stream's current settings. */
    public TBeautyFragment() {
        this(LiveStreamManager.getInstance().getBeautyParams());
    }

    public TBeautyFragment(LiveStreamManager.BeautyParams params) {
        this.params = params;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        smooth = slider(panel, params.smooth);
        slider(panel, params.whiten);
        return panel;
    }

    private SeekBar slider(LinearLayout panel, int value) {
        SeekBar bar = new SeekBar(panel.getContext());
        bar.setMax(9);
        // The progress is set before the listener is attached, so building the panel reports no
        // change.
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(this);
        panel.addView(bar);
        return bar;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only the first slider is kept in a field, so any other bar is taken for whitening.
        // Changes made in code land here too, since fromUser is not checked.
        if (bar == smooth) {
            params.smooth = progress;
        } else {
            params.whiten = progress;
        }
        if (callback != null) {
            callback.onBeautyChanged(params);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}

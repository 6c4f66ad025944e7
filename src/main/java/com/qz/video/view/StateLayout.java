/*
 * Frame layout that switches between its own children and a lazily inflated empty view. showEmpty
 * makes only the empty view visible, and showContent shows every other child and hides it. The
 * hint and image setters go through getNoDataView, so calling them also creates the empty view.
 */
package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.facial.spring.R;

/** A container that shows its content or an empty state. */
public class StateLayout extends FrameLayout {

    private View noDataView;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The empty state (state_layout_empty_hint and state_layout_empty_img), made on first use. */
    public View getNoDataView() {
        if (noDataView == null) {
            // Inflated against this layout for its layout params, then added by hand and hidden so
            // it does not cover content until showEmpty.
            noDataView = LayoutInflater.from(getContext()).inflate(R.layout.view_state_empty, this, false);
            noDataView.setVisibility(GONE);
            addView(noDataView);
        }
        return noDataView;
    }

    public void showEmpty() {
        show(getNoDataView());
    }

    public void showContent() {
        show(null);
    }

    private void show(View empty) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child is visible exactly when "is the empty view" matches "empty was asked for".
            // Before the empty view exists, noDataView is null, so showContent shows every child.
            child.setVisibility((child == noDataView) == (empty != null) ? VISIBLE : GONE);
        }
    }

    public void setEmptyHintText(String text) {
        ((android.widget.TextView) getNoDataView().findViewById(R.id.state_layout_empty_hint)).setText(text);
    }

    public void setEmptyImageRes(int resId) {
        ((android.widget.ImageView) getNoDataView().findViewById(R.id.state_layout_empty_img)).setImageResource(resId);
    }
}

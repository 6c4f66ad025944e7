/*
 * Linear layout that shows an icon above a text for an empty list. It builds its two children on
 * first use and reuses them after that.
 */
package com.qz.video.view_new;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/** The empty state of a list. */
public class EmptyLayout extends LinearLayout {

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the empty state: the icon above the text. */
    public void showEmpty(@DrawableRes int icon, String text) {
        // Children are built only when none exist, so the casts below need child 0 to be an
        // ImageView and child 1 a TextView.
        if (getChildCount() == 0) {
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            addView(new ImageView(getContext()));
            addView(new TextView(getContext()));
        }
        ((ImageView) getChildAt(0)).setImageResource(icon);
        ((TextView) getChildAt(1)).setText(text);
        // Repeated calls only swap the icon and text; hide() uses GONE, so the space is freed.
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

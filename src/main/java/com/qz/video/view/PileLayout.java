/*
 * Lays out a row of circular avatars anchored to the start or end edge, each shifted two thirds of
 * an avatar width from the one before. setRightToLeft and setItemStyle only store settings, so
 * they must be called before setUrls, which rebuilds every child from the URL list.
 */
package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.qz.video.utils.ShareUtils;
import com.qz.video.utils.ViewUtils;

import java.util.List;

/** Avatars overlapping by a third, from the left or from the right; "secret" shows the mystery avatar. */
public class PileLayout extends FrameLayout {

    /**
     * Sizes default to 24 by 24 dp and the ring to transparent, which CircleImageView treats as no
     * ring.
     */
    private boolean rightToLeft;
    private int borderColor = android.R.color.transparent;
    private int itemWidth = 24;
    private int itemHeight = 24;

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    public void setItemStyle(@ColorRes int borderColor, int widthDp, int heightDp) {
        this.borderColor = borderColor;
        this.itemWidth = widthDp;
        this.itemHeight = heightDp;
    }

    public void setUrls(List<String> urls) {
        // Replaces any earlier avatars, so an empty list clears the layout.
        removeAllViews();
        int width = ShareUtils.dp2px(getContext(), itemWidth);
        for (int i = 0; i < urls.size(); i++) {
            CircleImageView avatar = new CircleImageView(getContext());
            avatar.setBorderColor(ContextCompat.getColor(getContext(), borderColor));
            LayoutParams params = new LayoutParams(width, ShareUtils.dp2px(getContext(), itemHeight),
                    rightToLeft ? Gravity.END : Gravity.START);
            // Children draw in the order they are added, so each later avatar lies on top of the
            // one before it.
            if (rightToLeft) {
                // Each avatar moves two thirds of its width, leaving a one-third overlap; with
                // 72px avatars, the third one sits 96px in.
                params.rightMargin = i * width * 2 / 3;
            } else {
                params.leftMargin = i * width * 2 / 3;
            }
            ViewUtils.setUserIcon(getContext(), urls.get(i), avatar);
            addView(avatar, params);
        }
    }
}

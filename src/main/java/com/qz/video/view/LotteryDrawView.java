/*
 * Lottery panel that shows itself for a video id and hides with GONE; showLottery records the id
 * before making the panel visible.
 */
package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The lottery panel of the room. */
public class LotteryDrawView extends FrameLayout {

    public LotteryDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String vid;

    public void showLottery(String vid) {
        this.vid = vid;
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

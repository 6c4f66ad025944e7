/*
 * Keeps a running total of lucky-gift awards while the frame is visible: show resets the total and
 * makes the frame visible, addReward adds to it, and hide makes it gone.
 */
package com.easylive.module.livestudio.view.luckyreward;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Lucky-gift award: the amount won. */
public class RewardReceiveView extends FrameLayout {

    public RewardReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int reward;

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        // Each showing counts from zero.
        reward = 0;
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void addReward(int ecoin) {
        reward += ecoin;
        // Adds of 5 and then 3 after show leave "8" here.
        setContentDescription(String.valueOf(reward));
    }
}

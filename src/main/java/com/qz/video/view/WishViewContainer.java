package com.qz.video.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facial.spring.R;
import com.qz.video.bean.socket.ChatMessageEntity;

/** The gift rank view's wish page: the gifts the wish has got and the time it has left. */
public class WishViewContainer extends FrameLayout {

    private final TextView text;
    private ChatMessageEntity.WishInfo wishInfo;
    private boolean isAnchor;
    private boolean running;

    public WishViewContainer(Context context) {
        super(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text);
    }

    public ChatMessageEntity.WishInfo getWishInfo() {
        return wishInfo;
    }

    public void setWishInfo(ChatMessageEntity.WishInfo wishInfo) {
        this.wishInfo = wishInfo;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    /** Clears the wish. */
    public void clearWish() {
        wishInfo = null;
        text.setText(null);
    }

    /** Whether the countdown runs; source names who started it. */
    public void setCountdownRunning(boolean running, String source) {
        this.running = running;
    }

    /** Shows the seconds left while the countdown runs. */
    public void showTimeLeft(int secondsLeft) {
        if (running && wishInfo != null) {
            text.setText(getContext().getString(isAnchor ? R.string.wish_anchor_progress : R.string.wish_progress,
                    wishInfo.getCurrentNum(), secondsLeft / 60, secondsLeft % 60));
        }
    }
}

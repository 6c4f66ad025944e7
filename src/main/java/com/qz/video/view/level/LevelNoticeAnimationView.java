/*
 * Frame layout that plays a level-up notice; play() makes the view visible for the given message
 * and does not hide it again.
 */
package com.qz.video.view.level;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.qz.video.bean.socket.ChatMessageEntity;

/** Level-up animation. */
public class LevelNoticeAnimationView extends FrameLayout {

    public LevelNoticeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(ChatMessageEntity.LevelMessageEntity message) {
        setVisibility(VISIBLE);
    }
}

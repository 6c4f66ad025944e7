/*
 * Collects bullet-comment entries to show over the video; addBarrages appends each batch, in
 * order, to one list kept for the view's lifetime.
 */
package com.qz.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.qz.video.bean.socket.ChatMessageEntity;

import java.util.ArrayList;
import java.util.List;

/** Bullet comments flying over the video. */
public class BarrageAnimationView extends FrameLayout {

    public BarrageAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final List<ChatMessageEntity.BarrageEntity> barrages = new ArrayList<>();

    /**
     * Appends in order; duplicates are kept and earlier entries stay.
     */
    public void addBarrages(List<ChatMessageEntity.BarrageEntity> list) {
        barrages.addAll(list);
    }
}

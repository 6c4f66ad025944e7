/*
 * Adds nothing to StandardGSYVideoPlayer; its one constructor, used when inflating from layout
 * XML, passes straight to the parent.
 */
package com.easylive.module.livestudio.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** A video player view without control UI. */
public class EmptyControlVideo extends StandardGSYVideoPlayer {

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

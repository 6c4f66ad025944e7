package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Stand-in for GSYVideoPlayer's GSYVideoManager: one player plays at a time (no media). */
public class GSYVideoManager {

    static StandardGSYVideoPlayer playing;

    /** Stops the playing player; it reports onComplete as the real one does on release. */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = playing;
        playing = null;
        if (player != null) {
            player.release();
        }
    }

    public static void setPlaying(StandardGSYVideoPlayer player) {
        if (playing != player) {
            releaseAllVideos();
        }
        playing = player;
    }
}

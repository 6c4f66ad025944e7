package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/** Stand-in for GSYVideoPlayer's video view: it plays no media, it is prepared at once when started. */
public class StandardGSYVideoPlayer extends FrameLayout {

    private String url;
    private boolean playing;
    private VideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores cacheWithPlay and title, whereas the library caches while playing and shows the
     * title.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    public void startPlayLogic() {
        GSYVideoManager.setPlaying(this);
        playing = true;
        if (callBack != null) {
            callBack.onStartPrepared(url);
        }
        post(() -> {
            if (playing && callBack != null) {
                callBack.onPrepared(url);
            }
        });
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void release() {
        playing = false;
        if (callBack != null) {
            callBack.onComplete(url);
        }
    }

    public boolean isInPlayingState() {
        return playing;
    }

    public String getUrl() {
        return url;
    }
}

package com.qz.video.live.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.TextureSource;

/**
 * Stand-in for the app's RTC wrapper over Agora / TRTC (a device: no media). Joining reports success to the
 * callbacks on the main thread with a local uid, then the other side of the call joining the channel.
 */
public class RtcManager {
    private final List<LiveCallback> callbacks = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long localUid;
    private boolean trtc;

    public void addCallback(LiveCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(LiveCallback callback) {
        callbacks.remove(callback);
    }

    public void setClientRole(int role) {
    }

    public void joinChannel(String token, String channelId, long uid) {
        // With uid 0 the stub picks a uid from 1000 to 1999 itself, whereas Agora has its server
        // assign one. The fake remote user that joins next is that uid plus 1.
        long joined = uid != 0 ? uid : 1000 + (long) (Math.random() * 1000);
        main.post(() -> {
            for (LiveCallback callback : new ArrayList<>(callbacks)) {
                callback.onJoinChannel(channelId, joined, 0);
            }
            for (LiveCallback callback : new ArrayList<>(callbacks)) {
                callback.onUserJoined(joined + 1, 0);
            }
        });
    }

    public void leaveChannel(boolean isAnchor) {
    }

    public boolean isTrtc() {
        return trtc;
    }

    public boolean isAgora() {
        return !trtc;
    }

    public void setTrtc(boolean trtc) {
        this.trtc = trtc;
    }

    public void setRoomId(long roomId) {
    }

    public void setVideoSource(TextureSource source) {
    }

    public void sendCustomVideoFrame(TRTCCloudDef.TRTCVideoFrame frame) {
    }

    public long getLocalUid() {
        return localUid;
    }

    public void setLocalUid(long uid) {
        localUid = uid;
    }

    public void setLiveTranscoding(LiveTranscoding transcoding) {
    }

    public void startPublish(String pushUrl) {
    }

    public void stopPublish(String pushUrl) {
    }

    public void setRemoteRenderMode(int uid, int mode) {
    }

    public void startRemoteView(TXCloudVideoView view, int uid) {
    }

    public SurfaceView createRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void setupRemoteVideo(SurfaceView view, int renderMode, int uid) {
    }
}

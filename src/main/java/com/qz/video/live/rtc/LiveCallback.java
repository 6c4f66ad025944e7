package com.qz.video.live.rtc;

/** RTC events; join, user join and exit may come from the engine's thread. */
public interface LiveCallback {
    void onNetworkError();

    void onUserExit(long uid, int reason);

    void onJoinChannel(String channel, long uid, int elapsed);

    void onUserJoined(long uid, int elapsed);

    void onConnectionLost();

    void onConnectionInterrupted();

    void onRemoteVideoSizeChanged(String uid, int width, int height);

    void onRejoinChannel();

    void onWarning(int code, int extra);
}

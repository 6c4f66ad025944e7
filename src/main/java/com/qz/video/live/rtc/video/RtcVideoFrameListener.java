package com.qz.video.live.rtc.video;

/** Camera textures, on the GL thread. */
public interface RtcVideoFrameListener {
    void onTextureFrame(int frameIndex, int width, int height, int rotation, long timestamp, int textureId);
}

package com.qz.video.live.rtmp;

import android.view.View;

import com.qz.video.live.rtc.video.RtcVideoFrameListener;

import io.agora.rtc.mediaio.IVideoFrameConsumer;

/**
 * The streaming back end later broadcasts use ("trtc" or "kls"), and the camera preview before a live.
 * The push SDKs are devices this build doesn't have: the preview view stays empty.
 */
public class LiveStreamManager {

    private static final LiveStreamManager INSTANCE = new LiveStreamManager();
    private static String streamType = "trtc";

    private final BeautyParams beautyParams = new BeautyParams();
    private boolean frontCamera = true;
    private View previewView;
    private RtcVideoFrameListener videoFrameListener;
    private IVideoFrameConsumer frameConsumer;

    public static void setStreamType(String type) {
        streamType = type;
    }

    public static String getStreamType() {
        return streamType;
    }

    public static LiveStreamManager getInstance() {
        return INSTANCE;
    }

    /** Starts with the front camera. */
    public void init() {
        frontCamera = true;
    }

    /** KLS renders into a GLSurfaceView, TRTC into its own TXCloudVideoView. */
    public boolean usesGlPreview() {
        return "kls".equals(streamType);
    }

    /** Camera textures for an RTC push (TRTC); none come from the empty preview. */
    public void setVideoFrameListener(RtcVideoFrameListener listener) {
        videoFrameListener = listener;
    }

    /** Camera frames for an RTC push (Agora); none come from the empty preview. */
    public void setFrameConsumer(IVideoFrameConsumer consumer) {
        frameConsumer = consumer;
    }

    public void setPreviewView(View view) {
        previewView = view;
    }

    public void setPreviewSize(int width, int height) {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public BeautyParams getBeautyParams() {
        return beautyParams;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        previewView = null;
    }

    /** Skin smoothing and whitening, 0 to 9. */
    public static class BeautyParams {
        public int smooth = 5;
        public int whiten = 3;
    }
}

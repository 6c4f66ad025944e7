package com.qz.video.live.rtmp;

/** The streaming back end later broadcasts use ("trtc" or "kls"). */
public class LiveStreamManager {

    private static String streamType = "trtc";

    public static void setStreamType(String type) {
        streamType = type;
    }

    public static String getStreamType() {
        return streamType;
    }
}

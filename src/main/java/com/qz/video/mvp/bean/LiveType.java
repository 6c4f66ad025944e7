package com.qz.video.mvp.bean;

/** The server's live scheduling type: "kls" or "trtc". */
public class LiveType {

    private String liveSchedType;

    public String getLiveSchedType() {
        return liveSchedType;
    }
}

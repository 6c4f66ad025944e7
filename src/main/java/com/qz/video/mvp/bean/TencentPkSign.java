/*
 * A read-only holder of the signature string, with no setter.
 */
package com.qz.video.mvp.bean;

/** TRTC user signature. */
public class TencentPkSign {
    private String userSign;

    public String getUserSign() {
        return userSign;
    }
}

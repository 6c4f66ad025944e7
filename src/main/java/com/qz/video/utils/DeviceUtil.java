package com.qz.video.utils;

public class DeviceUtil {

    /** No device or channel of this build skips the VIP prompt. */
    public static boolean shouldSkipVipDialog() {
        return false;
    }
}

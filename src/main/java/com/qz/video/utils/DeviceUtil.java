package com.qz.video.utils;

public class DeviceUtil {

    /** The live room's gift wish list (a build switch). */
    public static boolean wishEnabled = true;

    public static boolean isWishEnabled() {
        return wishEnabled;
    }

    /** No device or channel of this build skips the VIP prompt. */
    public static boolean shouldSkipVipDialog() {
        return false;
    }
}

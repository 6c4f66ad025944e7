package com.qz.video.utils;

import android.content.Context;
import android.os.Build;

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

    /** Channels whose store forbids updating outside it (none in this build). */
    public static boolean updateDisabled = false;

    public static boolean isUpdateDisabled(Context context) {
        return updateDisabled;
    }

    /** A floating window needs the overlay permission, which Android has from 6.0. */
    public static boolean isFloatPlaySupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

package com.qz.video.utils;

import android.os.Build;

public class ShareUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}

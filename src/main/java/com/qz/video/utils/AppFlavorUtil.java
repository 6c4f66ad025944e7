package com.qz.video.utils;

/** The build flavor's switches. */
public class AppFlavorUtil {

    public static boolean vipEnabled = true;
    public static boolean newHomeStyle = true;
    public static boolean purpleTheme = false;

    public static boolean isVipEnabled() {
        return vipEnabled;
    }

    public static boolean isNewHomeStyle() {
        return newHomeStyle;
    }

    public static boolean isPurpleTheme() {
        return purpleTheme;
    }
}

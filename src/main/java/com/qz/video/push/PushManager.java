package com.qz.video.push;

/** Stand-in for the push SDK's manager: only the count of pushes shown on the icon badge. */
public class PushManager {

    public static int badgeCount;
}

package com.qz.video.badger;

import android.app.NotificationManager;
import android.content.Context;

/** MIUI shows the icon badge from the app's notifications: clearing them clears the badge. */
public class XiaomiBadger {

    public static void removeCount(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}

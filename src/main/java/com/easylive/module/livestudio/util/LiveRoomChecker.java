package com.easylive.module.livestudio.util;

import android.content.Context;

import com.facial.spring.R;
import com.qz.video.app.YZBApplication;
import com.qz.video.utils.ToastUtils;

/** Whether the user is in a live room (broadcasting or in a solo call). */
public class LiveRoomChecker {

    public static boolean isInLive(Context context) {
        return YZBApplication.getInstance().isLiving();
    }

    /** True, with a toast, while in a live room: the caller then stops. */
    public static boolean interceptInLive(Context context) {
        if (isInLive(context)) {
            ToastUtils.show(context, R.string.im_in_live_room);
            return true;
        }
        return false;
    }
}

package com.qz.video.utils;

import android.content.Context;
import android.os.Build;

import com.furo.network.bean.GiftsBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lib.core.base.prefs.AppPrefs;

public class ShareUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /** The cached gift catalog (GiftRepository keeps it), empty before it is loaded. */
    public static List<GiftsBean> getGiftList(Context context) {
        List<GiftsBean> gifts = JsonUtils.fromJson(AppPrefs.getInstance(context).getString("gift_list"),
                new TypeToken<List<GiftsBean>>() {
                }.getType());
        return gifts == null ? new ArrayList<>() : gifts;
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** 0 when the device shows no navigation bar. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

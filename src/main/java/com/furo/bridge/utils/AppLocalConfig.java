package com.furo.bridge.utils;

import com.furo.network.bean.ProfessionInfoEntity;
import com.furo.network.response.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qz.video.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import lib.core.base.prefs.AppPrefs;

/** The signed-in user's profile, kept in the preferences. */
public class AppLocalConfig {

    public static final AppLocalConfig INSTANCE = new AppLocalConfig();

    private static final String KEY_USER_INFO = "key_param_user_info";
    private static final String KEY_NOBLE_END_TIME = "key_noble_end_time";

    public static void saveUserInfo(UserInfoEntity user) {
        AppPrefs.getInstance().putString(KEY_USER_INFO, new Gson().toJson(user));
    }

    public static UserInfoEntity getUserInfo() {
        return new Gson().fromJson(AppPrefs.getInstance().getString(KEY_USER_INFO), UserInfoEntity.class);
    }

    /** The "open VIP" invitation is for a signed-in user who is not VIP yet. */
    public boolean isShowVipDialog() {
        UserInfoEntity user = getUserInfo();
        return user != null && !user.isVip();
    }

    /** The signed-in user's id (the user name), "" when nobody is signed in. */
    public static String getUserId() {
        UserInfoEntity user = getUserInfo();
        return user == null || user.getName() == null ? "" : user.getName();
    }

    public static String getUserName() {
        return getUserId();
    }

    public static String getNickname() {
        UserInfoEntity user = getUserInfo();
        return user == null || user.getNickname() == null ? "" : user.getNickname();
    }

    public static String getAvatar() {
        UserInfoEntity user = getUserInfo();
        return user == null ? null : user.getAvatar();
    }

    /** Forgets the signed-in user (at logout). */
    public static void reset() {
        AppPrefs.getInstance().remove(KEY_USER_INFO);
        AppPrefs.getInstance().setLogin(false);
    }

    /** Videos may go on playing in a floating window. */
    public boolean isVideoFloatEnabled() {
        return AppPrefs.getInstance().getBoolean("video_float_enable", false);
    }

    public void setVideoFloatEnabled(boolean enabled) {
        AppPrefs.getInstance().putBoolean("video_float_enable", enabled);
    }

    /** When the noble level the signed-in user last bought ends. */
    public static String getNobleEndTime() {
        return AppPrefs.getInstance().getString(KEY_NOBLE_END_TIME, "");
    }

    public static void saveNobleEndTime(String endTime) {
        AppPrefs.getInstance().putString(KEY_NOBLE_END_TIME, endTime);
    }

    public static boolean isLogin() {
        return AppPrefs.getInstance().isLogin();
    }

    /** The profession dictionary kept under "key_profession_list"; empty before it is stored. */
    public static List<ProfessionInfoEntity> getProfessionList() {
        List<ProfessionInfoEntity> list = JsonUtils.fromJson(AppPrefs.getInstance().getString("key_profession_list"),
                new TypeToken<List<ProfessionInfoEntity>>() {
                }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}

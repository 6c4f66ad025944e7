/*
 * Static helpers that bind user data to Android views: remark names kept in a private
 * SharedPreferences file, certification labels, location, age and gender badges, level, noble and
 * fan icons, avatars and avatar frames loaded through Glide, and inline level icons appended to
 * spannable chat text. Many helpers first look in AppPrefs for a server-supplied override, such as
 * a downloaded icon file path or a frame URL, and fall back to a bundled resource when none is
 * stored. Many also switch resources on AppFlavorUtil.isYsFlavor(). The session helpers store user
 * info and IM token fields in AppPrefs, refresh the follow, friend, black-list and IM caches, and
 * post UserInfoChangedEvent on EventBus. checkTokenValid asks for a new IM token once the stored
 * one is within seven days of expiry.
 */
package com.qz.video.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easylive.sdk.network.observer.ResponseObserver;
import com.easylive.sdk.network.response.BaseResponse;
import com.easyvaas.common.util.NumberUtils;
import com.facial.spring.R;
import com.furo.bridge.utils.AppLocalConfig;
import com.furo.network.bean.UserRemarks;
import com.furo.network.response.ImTokenInfoEntity;
import com.furo.network.response.UserAuthEntity;
import com.furo.network.response.UserInfoEntity;
import com.google.gson.reflect.TypeToken;
import com.qz.flavor.activity.LoginActivity;
import com.qz.video.activity_new.UserCenterActivity;
import com.qz.video.app.YZBApplication;
import com.qz.video.bean.serverparam.CertificationEntity;
import com.qz.video.mvp.bean.ContributorUser;
import com.qz.video.mvp.event.UserInfoChangedEvent;
import com.qz.video.view.CenterImageSpan;

import org.greenrobot.eventbus.EventBus;

import lib.core.base.net.api.ImTokenRepository;
import lib.core.base.prefs.AppPrefs;
import lib.core.base.repository.FollowRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own; every member is static, and whatever persists lives in the remark
 * SharedPreferences file or in AppPrefs.
 */
public class ViewUtils {

    /**
     * Stores one remark keyed by the user name. apply() updates the in-memory map at once and
     * writes to disk in the background, so a following getUserRemark already sees the new value.
     */
    private static void setUserRemark(Context context, String name, String remark) {
        SharedPreferences sp = getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(name, remark);
        edit.apply();
    }

    /**
     * Public entry point for a single remark. An empty remark is stored as given, and
     * getUserRemark then treats it as no remark and returns the name instead.
     */
    public static void putUserRemark(Context context, String name, String remark) {
        setUserRemark(context, name, remark);
    }

    /**
     * 默认不显示备注则显示昵称
     */
    public static String getUserRemark(Context context, String remark, String name) {
        // The parameter called remark is the preference key, not remark text. The stored value is
        // read under that key with "" as default. Example: key "u1" holding "Boss" returns "Boss";
        // with nothing stored under "u1", or with an empty key, the name argument is returned.
        String stored = getSp(context).getString(remark, "");
        if (TextUtils.isEmpty(stored) || TextUtils.isEmpty(remark)) {
            return name;
        } else {
            return stored;
        }
    }

    /**
     * Returns the raw stored value and gives "" when nothing is stored, unlike getUserRemark,
     * which substitutes the name.
     */
    public static String getUserRemarkName(Context context, String remark) {
        return getSp(context).getString(remark, "");
    }

    /**
     * All remark helpers read and write this one private file, so clearRemarks and putUserRemarks
     * act on the same set of keys.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences("user_remarks.dbfile", Context.MODE_PRIVATE);
    }

    /**
     * Wipes every key in the remark file, not just one user's entry; apply() makes the empty state
     * visible in memory immediately.
     */
    public static void clearRemarks(Context context) {
        SharedPreferences sp = getSp(context);
        sp.edit().clear().apply();
    }

    /**
     * Each entry is stored under its name through putUserRemark, with one apply per entry. When a
     * name repeats, the later entry overwrites the earlier one. Remarks already stored for names
     * missing from the list are kept unless clearRemarks runs first. A null list throws at size().
     */
    public static void putUserRemarks(Context context, List<UserRemarks.RemarkListEntity> remarkList) {
        for (int i = 0, size = remarkList.size(); i < size; i++) {
            UserRemarks.RemarkListEntity remarkListEntity = remarkList.get(i);
            putUserRemark(context, remarkListEntity.getName(), remarkListEntity.getRemarks());
        }
    }

    /**
     * 根据等级得到背景图
     */
    public static int getTitleDrawable(int level) {
        // The default label shares the case 0 branch, so any level other than 1, 2 or 3, negative
        // or larger, gets the red background. Example: level 7 gives bg_title_red_new.
        switch (level) {
            default:
            case 0:
                return R.drawable.bg_title_red_new;
            case 1:
                return R.drawable.bg_title_blue_new;
            case 2:
                return R.drawable.bg_title_black_new;
            case 3:
                return R.drawable.bg_title_purple_new;
        }
    }

    /**
     * 显示认证信息
     */
    public static void showCertification(Context context, TextView view, int id) {
        // With a null context or view, nothing happens and the view keeps its current visibility.
        if (context == null || view == null) {
            return;
        }

        // Ids below 1 hide the label without reading preferences at all.
        if (id < 1) {
            view.setVisibility(View.GONE);
        } else {
            String certification = getCertification(context, id);
            // An id that matches no stored entry comes back as "" and hides the label the same way
            // as a missing id.
            if (TextUtils.isEmpty(certification)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(certification);
                view.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Parses the whole certification list from the JSON string in AppPrefs on every call. Returns
     * the name of the first entry whose id matches, or "" when none does or the context is null.
     */
    private static String getCertification(Context context, int id) {
        if (context == null) {
            return "";
        }
        AppPrefs prefs = AppPrefs.getInstance(context);
        String json = prefs.getString("key_param_certification");
        List<CertificationEntity> certificationEntities = JsonUtils.fromJson(json, new TypeToken<List<CertificationEntity>>() {
        }.getType());
        // When fromJson yields null, the miss is logged and an empty list is used, so the loop
        // finds nothing and "" is returned instead of throwing.
        if (certificationEntities == null) {
            Analytics.log("Utils", "getCertification() list is null");
            certificationEntities = new ArrayList<>();
        }
        for (CertificationEntity entity : certificationEntities) {
            if (entity.id == id) {
                return entity.name;
            }
        }
        return "";
    }

    /**
     * Sets user location.
     * 显示用户的位置
     *
     * @param view     the view
     * @param cityCode the city code
     */
    public static void setUserLocation(TextView view, String cityCode) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        String location = "";
        // An empty city code skips the lookup and leaves location at "", which hides the label. A
        // code for which AgeUtils.getLocation returns empty text hides it as well.
        if (!TextUtils.isEmpty(cityCode)) {
            location = AgeUtils.getLocation(view.getContext(), cityCode);
        }
        if (TextUtils.isEmpty(location)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(location);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite its name, this passes an empty birthday to setUserAgeOrGender, so age is 0 and only
     * the gender icon is shown, with no number.
     */
    public static void setUserAgeAndGender(TextView view, String gender) {
        setUserAgeOrGender(view, gender, "");
    }

    public static boolean isMine(String userId) {
        // Compares the id with the logged-in user id from AppLocalConfig. A null or empty id is
        // never the current user, and the emptiness check also keeps equals from being called on
        // null.
        if (!TextUtils.isEmpty(userId) && userId.equals(AppLocalConfig.INSTANCE.getUserId())) {
            return true;
        }
        return false;
    }


    /**
     * Sets user age and gender.
     *
     * @param view     the view
     * @param gender   the gender
     * @param birthday the birthday
     */
    public static void setUserAgeAndGender(TextView view, String gender, String birthday) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        //根据生日获得年龄
        int age = 0;
        // Age stays 0 when the birthday is empty, and 0 is still written as the text "0" below,
        // unlike setUserAgeOrGender, which shows no number in that case.
        if (!TextUtils.isEmpty(birthday)) {
            age = AgeUtils.getAge(birthday);
        }
        // For isYsFlavor() the badge helper draws background, icon and age itself, and the
        // drawable branch below is skipped entirely.
        if (AppFlavorUtil.isYsFlavor()) {
            showGenderAgeBadge(view, gender, age);
            return;
        }

        Drawable drawable;
        // Any gender other than exactly "male", including null, gets the girl drawable. Calling
        // "male".equals(...) keeps a null gender from throwing.
        if ("male".equals(gender)) {
            drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.personal_icon_boy_with_age, null);
        } else {
            drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.personal_icon_girl_with_age, null);
        }
        // Only a failed resource lookup hides the view. On success visibility is not touched, so a
        // view hidden earlier stays hidden.
        if (drawable == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setBackgroundDrawable(drawable);
            // "" + age turns the number into text; setText with a plain int would be read as a
            // string resource id.
            view.setText("" + age);
        }
    }

    /**
     * 有年龄时显示年龄，否则只显示性别图标
     */
    public static void setUserAgeOrGender(TextView view, String gender, String birthday) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        //根据生日获得年龄
        int age = 0;
        if (!TextUtils.isEmpty(birthday)) {
            age = AgeUtils.getAge(birthday);
        }
        Drawable drawable;
        // Chooses among boy or girl drawables, each with an age background when age > 0 or a plain
        // icon otherwise. For male without age, the icon also depends on isYsFlavor(). Non-"male"
        // values, null included, take the girl branches.
        if ("male".equals(gender)) {
            if (age > 0) {
                drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.personal_icon_boy_with_age, null);
            } else {
                drawable = ResourcesCompat.getDrawable(view.getResources(),
                        AppFlavorUtil.isYsFlavor() ? R.mipmap.icon_man : R.drawable.personal_icon_boy, null);
            }
        } else if (age > 0) {
            drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.personal_icon_girl_with_age, null);
        } else {
            drawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.personal_icon_girl, null);
        }
        // A failed lookup hides the view; otherwise its visibility is left as it was.
        if (drawable == null) {
            view.setVisibility(View.GONE);
        } else if (age > 0) {
            // Under isYsFlavor() the drawable chosen above is dropped and showGenderAgeBadge draws
            // the badge instead.
            if (AppFlavorUtil.isYsFlavor()) {
                showGenderAgeBadge(view, gender, age);
                return;
            }
            view.setBackgroundDrawable(drawable);
            view.setCompoundDrawables(null, null, null, null);
            view.setText("" + age);
        } else {
            // No-age case: the background is removed and the icon goes at the end side of the
            // text. setBounds is needed because setCompoundDrawables draws with the drawable's
            // current bounds, which are empty for a freshly loaded drawable.
            view.setBackgroundDrawable(null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Has no null checks, so the context and all three views must be non-null. Unlike the TextView
     * overloads, the age text is always shown, as "0" when the birthday is empty.
     */
    public static void setUserAgeAndGender(Context context, View backgroundView, TextView textView, ImageView imageView, String gender, String birthday) {
        //根据生日获得年龄
        int age = 0;
        if (!TextUtils.isEmpty(birthday)) {
            age = AgeUtils.getAge(birthday);
        }
        textView.setText("" + age);
        textView.setVisibility(View.VISIBLE);
        // Exactly "male" picks the male shape and icon; every other value, null included, picks
        // the female ones.
        if ("male".equals(gender)) {
            backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_male_bg));
            imageView.setImageResource(R.drawable.ic_male);
        } else {
            backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_female_bg));
            imageView.setImageResource(R.drawable.ic_female);
        }
        // Under isYsFlavor() the background set just above is replaced with the flavor's own
        // shape, while the icon chosen above is kept.
        if (AppFlavorUtil.isYsFlavor()) {
            if ("male".equals(gender)) {
                backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_man_bg_ys));
            } else {
                backgroundView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_woman_bg_ys));
            }
        }
    }

    /**
     * 打开个人主页
     */
    public static void openUserCenterActivity(Context context, String userId) {
        // A null context or an empty id starts nothing.
        if (context == null)
            return;
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("extra_user_id", userId);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that is
        // not an Activity, such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void openUserCenterActivity(Context context, String userId, String name) {
        if (context == null)
            return;
        // Same as the two-argument form, except that the current user's own id is refused before
        // the empty-id check, and the display name is passed as "extra_contact_name".
        if (AppLocalConfig.getUserId().equals(userId)) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("extra_user_id", userId);
        intent.putExtra("extra_contact_name", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Chooses the avatar source by the prefix of the string. "http" (which also covers "https")
     * loads the URL through Glide, "/" is treated as an absolute local file path, and "secret"
     * shows the mystery-man icon. Empty or any other text shows the flavor's default profile
     * image. Example: "/sdcard/a.png" goes to setImageFile.
     */
    public static void setUserIcon(Context context, String avatar, ImageView imageView) {
        if (imageView == null || context == null) {
            return;
        }
        if (TextUtils.isEmpty(avatar)) {
            if (AppFlavorUtil.isYsFlavor()) {
                imageView.setImageResource(R.mipmap.ys_default_profile);
            } else {
                imageView.setImageResource(R.mipmap.zj_head_n_img);
            }
        } else if (avatar.startsWith("http")) {
            setImage(context, avatar, imageView);
        } else if (avatar.startsWith("/")) {
            setImageFile(context, new File(avatar), imageView);
        } else if (avatar.startsWith("secret")) {
            imageView.setImageResource(R.drawable.ic_mystery_man);
        } else {
            if (AppFlavorUtil.isYsFlavor()) {
                imageView.setImageResource(R.mipmap.ys_default_profile);
            } else {
                imageView.setImageResource(R.mipmap.zj_head_n_img);
            }
        }

    }

    /**
     * An existing file is loaded through Glide center-cropped without a fade animation, with the
     * flavor default as both placeholder and error image. A null or missing file sets the default
     * image directly. If the file exists but the context is null, the view is left untouched.
     */
    private static void setImageFile(Context context, File avatarFile, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (avatarFile != null && avatarFile.exists()) {
            if (context != null) {
                if (AppFlavorUtil.isYsFlavor()) {
                    Glide.with(context).load(avatarFile)
                            .centerCrop()
                            .dontAnimate()
                            .error(R.mipmap.ys_default_profile)
                            .placeholder(R.mipmap.ys_default_profile)
                            .into(imageView);
                } else {
                    Glide.with(context).load(avatarFile)
                            .centerCrop()
                            .dontAnimate()
                            .error(R.mipmap.zj_head_n_img)
                            .placeholder(R.mipmap.zj_head_n_img)
                            .into(imageView);
                }
            }
        } else {
            if (AppFlavorUtil.isYsFlavor()) {
                imageView.setImageResource(R.mipmap.ys_default_profile);
            } else {
                imageView.setImageResource(R.mipmap.zj_head_n_img);
            }
        }
    }

    /**
     * Chooses the flavor's default profile image as the error image and delegates to the
     * four-argument overload.
     */
    public static void setImage(Context context, String avatar, ImageView imageView) {
        if (AppFlavorUtil.isYsFlavor()) {
            ViewUtils.setImage(context, avatar, imageView, R.mipmap.ys_default_profile);
        } else {
            ViewUtils.setImage(context, avatar, imageView, R.mipmap.zj_head_n_img);
        }
    }

    /**
     * While loading, the placeholder is always the flavor default. The caller's errorResId is
     * shown only if the load fails. With a null context no request is made and the view keeps its
     * current image.
     */
    public static void setImage(Context context, String avatar, ImageView imageView, @DrawableRes int errorResId) {
        if (context != null) {
            if (AppFlavorUtil.isYsFlavor()) {
                Glide.with(context)
                        .load(avatar)
                        .placeholder(R.mipmap.ys_default_profile)
                        .error(errorResId)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(avatar)
                        .placeholder(R.mipmap.zj_head_n_img)
                        .error(errorResId)
                        .into(imageView);
            }
        }
    }

    /**
     * The view is made visible first, so a reused view hidden earlier by level 0 reappears; each
     * branch then decides. For levelType values other than 1, 2, 3 and 5 this is the only effect.
     */
    public static void setUserLevel(View view, int levelType, int level) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // User level: 0 hides the view. Otherwise the overload sets the range background, and a
        // TextView also shows the number.
        if (levelType == 1) {
            if (level == 0) {
                view.setVisibility(View.GONE);
            } else {
                setUserLevel(view.getContext(), levelType, level, view);
                if (view instanceof TextView) {
                    ((TextView) view).setText("" + level);
                }
            }
        } else if (levelType == 2) {
            // levelType 2, 3 and 5 cast the view to ImageView, so passing any other kind of view
            // for these types throws ClassCastException.
            ImageView imageView = (ImageView) view;
            if (level == 0) {
                imageView.setVisibility(View.GONE);
            } else {
                setUserLevel(view.getContext(), levelType, level, view);
            }
        } else if (levelType == 3) {
            ImageView imageView = (ImageView) view;
            // Anchor level: 1 to 9 each have their own icon, 0 hides the view, and any other value
            // (10 and above, or negative) uses the level 10 icon. Example: level 15 gives
            // live_icon_anchor_level_10.
            switch (level) {
                case 1:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_1);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_2);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_3);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_4);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_5);
                    break;
                case 6:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_6);
                    break;
                case 7:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_7);
                    break;
                case 8:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_8);
                    break;
                case 9:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_9);
                    break;
                case 0:
                    imageView.setVisibility(View.GONE);
                    break;
                default:
                    imageView.setImageResource(R.drawable.live_icon_anchor_level_10);
                    break;
            }
        } else if (levelType == 5) {//贵族等级
            // Noble level draws first and then sets visibility. For level 0 the overload usually
            // returns without drawing, and the view is hidden here anyway.
            setUserLevel(view.getContext(), levelType, level, view);
            ImageView imageView = (ImageView) view;
            if (level == 0) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置用户等级
     *
     * @param level     等级
     * @param levelType 1:用户等级 2:财富等级 5:贵族等级 6:贵族进场 7:贵族头像 8:贵族信息
     * @param context   上下文环境
     * @param textView  显示等级的控件
     */
    public static void setUserLevel(Context context, int levelType, int level, View textView) {
        // A null context changes nothing.
        if (context == null)
            return;
        if (levelType == 1) {
            // User level by range: up to 50 gives level_0, 51–100 level_50, 101–130 level_100,
            // 131–150 level_150, 151–200 level_200, and 201 or more level_300. Example: 120 fails
            // < 101 but passes < 131, so live_icon_level_100. Negative levels fall into the first
            // range.
            textView.setBackgroundResource(level < 51 ? R.drawable.live_icon_level_0 :
                    level < 101 ? R.drawable.live_icon_level_50 :
                            level < 131 ? R.drawable.live_icon_level_100 :
                                    level < 151 ? R.drawable.live_icon_level_150 :
                                            level < 201 ? R.drawable.live_icon_level_200 :
                                                    R.drawable.live_icon_level_300);
        } else if (levelType == 2) {
            Drawable drawable = null;
            int res = 0;
            // A non-empty string stored under "ui_comment_wealth_prefix_<level>" is treated as a
            // local image file path and takes priority over the bundled icon. Only levels 1 to 30
            // have bundled icons.
            String prefix = AppPrefs.getInstance().getString("ui_comment_wealth_prefix_" + level, "");
            if (level == 1) {
                res = R.mipmap.icon_vip_1;
            } else if (level == 2) {
                res = R.mipmap.icon_vip_2;
            } else if (level == 3) {
                res = R.mipmap.icon_vip_3;
            } else if (level == 4) {
                res = R.mipmap.icon_vip_4;
            } else if (level == 5) {
                res = R.mipmap.icon_vip_5;
            } else if (level == 6) {
                res = R.mipmap.icon_vip_6;
            }
            if (level == 7) {
                res = R.mipmap.icon_vip_7;
            }
            if (level == 8) {
                res = R.mipmap.icon_vip_8;
            }
            if (level == 9) {
                res = R.mipmap.icon_vip_9;
            }
            if (level == 10) {
                res = R.mipmap.icon_vip_10;
            }
            if (level == 11) {
                res = R.mipmap.icon_vip_11;
            }
            if (level == 12) {
                res = R.mipmap.icon_vip_12;
            }
            if (level == 13) {
                res = R.mipmap.icon_vip_13;
            }
            if (level == 14) {
                res = R.mipmap.icon_vip_14;
            }
            if (level == 15) {
                res = R.mipmap.icon_vip_15;
            }
            if (level == 16) {
                res = R.mipmap.icon_vip_16;
            }
            if (level == 17) {
                res = R.mipmap.icon_vip_17;
            }
            if (level == 18) {
                res = R.mipmap.icon_vip_18;
            }
            if (level == 19) {
                res = R.mipmap.icon_vip_19;
            }
            if (level == 20) {
                res = R.mipmap.icon_vip_20;
            }
            if (level == 21) {
                res = R.mipmap.icon_vip_21;
            }
            if (level == 22) {
                res = R.mipmap.icon_vip_22;
            }
            if (level == 23) {
                res = R.mipmap.icon_vip_23;
            }
            if (level == 24) {
                res = R.mipmap.icon_vip_24;

            }
            if (level == 25) {
                res = R.mipmap.icon_vip_25;

            }
            if (level == 26) {
                res = R.mipmap.icon_vip_26;

            }
            if (level == 27) {
                res = R.mipmap.icon_vip_27;

            }
            if (level == 28) {
                res = R.mipmap.icon_vip_28;

            }
            if (level == 29) {
                res = R.mipmap.icon_vip_29;

            }
            if (level == 30) {
                res = R.mipmap.icon_vip_30;

            }
            // Priority: stored file path, then bundled icon. Otherwise the method returns and
            // leaves the view unchanged. Example: level 31 with no stored path returns here.
            if (!TextUtils.isEmpty(prefix)) {
                drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(prefix));
            } else if (res != 0) {
                drawable = ResourcesCompat.getDrawable(context.getResources(), res, null);
            } else {
                return;
            }
            // How the drawable is applied depends on the target: an ImageView gets it as its
            // image, a TextView as a start-side compound drawable at intrinsic size, and any other
            // View as its background. A null target is skipped.
            if (textView != null) {
                if (textView instanceof ImageView) {
                    ((ImageView) textView).setImageDrawable(drawable);
                } else if (textView instanceof TextView) {
                    ((TextView) textView).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    textView.setBackground(drawable);
                }
            }
        } else if (levelType == 5) {
            Drawable drawable = null;
            int res = 0;
            // Noble levels 1 to 7 have bundled comment icons. A path stored under
            // "ui_comment_noble_prefix_<level>" overrides them the same way as for wealth.
            String prefix = AppPrefs.getInstance().getString("ui_comment_noble_prefix_" + level, "");
            if (level == 1) {
                res = R.drawable.ic_vip_comment1;
            } else if (level == 2) {
                res = R.drawable.ic_vip_comment2;
            } else if (level == 3) {
                res = R.drawable.ic_vip_comment3;
            } else if (level == 4) {
                res = R.drawable.ic_vip_comment4;
            } else if (level == 5) {
                res = R.drawable.ic_vip_comment5;
            } else if (level == 6) {
                res = R.drawable.ic_vip_comment6;
            } else if (level == 7) {
                res = R.drawable.ic_vip_comment7;
            }
            // With neither an override path nor a bundled icon, the method returns before touching
            // the view. Example: level 0 with nothing stored under its key.
            if (TextUtils.isEmpty(prefix) && res <= 0) {
                return;
            }
            if (!TextUtils.isEmpty(prefix)) {
                drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(prefix));
            } else if (res != 0) {
                drawable = ResourcesCompat.getDrawable(context.getResources(), res, null);
            } else {
                return;
            }
            if (textView != null) {
                if (textView instanceof ImageView) {
                    ((ImageView) textView).setImageDrawable(drawable);
                } else if (textView instanceof TextView) {
                    ((TextView) textView).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    textView.setBackground(drawable);
                }
            }
        } else if (levelType == 6) {
            // Entrance background starts as an empty, transparent ColorDrawable, and only levels 3
            // to 7 replace it. Levels 1, 2 and any other value apply the empty drawable, which
            // blanks whatever the view showed before.
            Drawable drawable = new ColorDrawable();
            switch (level) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg3, null);
                    break;
                case 4:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg4, null);
                    break;
                case 5:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg5, null);
                    break;
                case 6:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg6, null);
                    break;
                case 7:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_join_bg7, null);
                    break;
                default:

            }
            if (textView != null) {
                if (textView instanceof ImageView) {
                    ((ImageView) textView).setImageDrawable(drawable);
                } else if (textView instanceof TextView) {
                    ((TextView) textView).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    textView.setBackground(drawable);
                }
            }
        } else if (levelType == 7) {
            // Noble avatar art: levels 1 to 7 each have a head drawable. Other levels get the
            // empty ColorDrawable, which blanks the target.
            Drawable drawable = new ColorDrawable();
            switch (level) {
                case 1:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head1, null);
                    break;
                case 2:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head2, null);
                    break;
                case 3:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head3, null);
                    break;
                case 4:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head4, null);
                    break;
                case 5:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head5, null);
                    break;
                case 6:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head6, null);
                    break;
                case 7:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_head7, null);
                    break;
                default:

            }
            if (textView != null) {
                if (textView instanceof ImageView) {
                    ((ImageView) textView).setImageDrawable(drawable);
                } else if (textView instanceof TextView) {
                    ((TextView) textView).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    textView.setBackground(drawable);
                }
            }
        } else if (levelType == 8) {
            // Noble info art follows the same pattern with the ic_vip_info drawables. Other levels
            // blank the target.
            Drawable drawable = new ColorDrawable();
            switch (level) {
                case 1:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info1, null);
                    break;
                case 2:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info2, null);
                    break;
                case 3:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info3, null);
                    break;
                case 4:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info4, null);
                    break;
                case 5:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info5, null);
                    break;
                case 6:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info6, null);
                    break;
                case 7:
                    drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_vip_info7, null);
                    break;
                default:

            }
            if (textView != null) {
                if (textView instanceof ImageView) {
                    ((ImageView) textView).setImageDrawable(drawable);
                } else if (textView instanceof TextView) {
                    ((TextView) textView).setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    textView.setBackground(drawable);
                }
            }
        }
    }

    /**
     * Noble levels 1 to 7 show their comment icon and make the view visible; any other level hides
     * it. Unlike setUserLevel with levelType 5, stored override paths are not consulted.
     */
    public static void setNobleLevelIcon(ContributorUser user, ImageView view) {
        if (user == null || view == null) {
            return;
        }
        int res;
        switch (user.getNobleLevel()) {
            case 1:
                res = R.drawable.ic_vip_comment1;
                break;
            case 2:
                res = R.drawable.ic_vip_comment2;
                break;
            case 3:
                res = R.drawable.ic_vip_comment3;
                break;
            case 4:
                res = R.drawable.ic_vip_comment4;
                break;
            case 5:
                res = R.drawable.ic_vip_comment5;
                break;
            case 6:
                res = R.drawable.ic_vip_comment6;
                break;
            case 7:
                res = R.drawable.ic_vip_comment7;
                break;
            default:
                res = 0;
                break;
        }
        if (res != 0) {
            view.setImageResource(res);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Any gender other than "male" gets the female shape and icon. The view must be non-null, and
     * the icon lookup must succeed, because its bounds are set without a check.
     */
    public static void showGenderAgeBadge(TextView view, String gender, int age) {
        Drawable genderDrawable;
        if ("male".equals(gender)) {
            view.setBackgroundResource(R.drawable.shape_man_bg_ys);
            genderDrawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_male, null);
        } else {
            genderDrawable = ResourcesCompat.getDrawable(view.getResources(), R.drawable.ic_female, null);
            view.setBackgroundResource(R.drawable.shape_woman_bg_ys);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        genderDrawable.setBounds(0, 0, genderDrawable.getMinimumWidth(), genderDrawable.getMinimumHeight());
        view.setCompoundDrawables(genderDrawable, null, null, null);
        // setPadding and setCompoundDrawablePadding take raw pixels, so these values are not
        // scaled by screen density.
        view.setPadding(9, 3, 15, 3);
        view.setText("" + age);
        view.setCompoundDrawablePadding(3);
    }

    /**
     * Appends one inline icon to the builder, chosen by levelType: 2 for wealth and 5 for noble,
     * with type as the level, or 9 for a stage-name image read from the file path img. Other
     * levelType values append nothing. The icon span covers the whole text of the SpannableString
     * passed in, which is modified in place, and a space is appended before it. The builder is
     * left unchanged when no icon is found.
     */
    public static void appendLevelIcon(Context context, int levelType, int type, String img, SpannableString spStageName, SpannableString spWealth, SpannableString spNoble, SpannableStringBuilder spannableStringBuilder) {
        if (context == null)
            return;
        if (levelType == 2) {
            Drawable icon = null;
            // Same override lookup as setUserLevel for wealth, keyed by type. Bundled icons exist
            // only for types 1 to 30.
            String prefix = AppPrefs.getInstance().getString("ui_comment_wealth_prefix_" + type, "");
            int res = 0;
            if (type == 1) {
                res = R.mipmap.icon_vip_1;
            } else if (type == 2) {
                res = R.mipmap.icon_vip_2;
            } else if (type == 3) {
                res = R.mipmap.icon_vip_3;
            } else if (type == 4) {
                res = R.mipmap.icon_vip_4;
            } else if (type == 5) {
                res = R.mipmap.icon_vip_5;
            } else if (type == 6) {
                res = R.mipmap.icon_vip_6;
            } else if (type == 7) {
                res = R.mipmap.icon_vip_7;
            } else if (type == 8) {
                res = R.mipmap.icon_vip_8;
            } else if (type == 9) {
                res = R.mipmap.icon_vip_9;
            } else if (type == 10) {
                res = R.mipmap.icon_vip_10;
            } else if (type == 11) {
                res = R.mipmap.icon_vip_11;
            } else if (type == 12) {
                res = R.mipmap.icon_vip_12;
            } else if (type == 13) {
                res = R.mipmap.icon_vip_13;
            } else if (type == 14) {
                res = R.mipmap.icon_vip_14;
            } else if (type == 15) {
                res = R.mipmap.icon_vip_15;
            } else if (type == 16) {
                res = R.mipmap.icon_vip_16;
            } else if (type == 17) {
                res = R.mipmap.icon_vip_17;
            } else if (type == 18) {
                res = R.mipmap.icon_vip_18;
            } else if (type == 19) {
                res = R.mipmap.icon_vip_19;
            } else if (type == 20) {
                res = R.mipmap.icon_vip_20;
            } else if (type == 21) {
                res = R.mipmap.icon_vip_21;
            } else if (type == 22) {
                res = R.mipmap.icon_vip_22;
            } else if (type == 23) {
                res = R.mipmap.icon_vip_23;
            } else if (type == 24) {
                res = R.mipmap.icon_vip_24;

            } else if (type == 25) {
                res = R.mipmap.icon_vip_25;

            } else if (type == 26) {
                res = R.mipmap.icon_vip_26;

            } else if (type == 27) {
                res = R.mipmap.icon_vip_27;

            } else if (type == 28) {
                res = R.mipmap.icon_vip_28;

            } else if (type == 29) {
                res = R.mipmap.icon_vip_29;

            } else if (type == 30) {
                res = R.mipmap.icon_vip_30;

            }
            // Priority: stored file path, then bundled icon. Otherwise the method returns and
            // nothing is appended.
            if (!TextUtils.isEmpty(prefix)) {
                icon = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(prefix));
            } else if (res != 0) {
                icon = ResourcesCompat.getDrawable(context.getResources(), res, null);
            } else {
                return;
            }
            if (icon != null) {
                // Every wealth icon is drawn 40 by 40 pixels, whatever its intrinsic size.
                icon.setBounds(0, 0, 40, 40);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
                // span. The span replaces the characters of spWealth, so that text needs at least
                // one character for the icon to show.
                spWealth.setSpan(new CenterImageSpan(icon), 0, spWealth.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //插入空格
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(spWealth);
            }
        } else if (levelType == 5) {
            Drawable icon = null;
            // Same override lookup as setUserLevel for noble, keyed by type. Bundled icons exist
            // only for types 1 to 7.
            String prefix = AppPrefs.getInstance().getString("ui_comment_noble_prefix_" + type, "");
            int res = 0;
            if (type == 1) {
                res = R.drawable.ic_vip_comment1;
            } else if (type == 2) {
                res = R.drawable.ic_vip_comment2;
            } else if (type == 3) {
                res = R.drawable.ic_vip_comment3;
            } else if (type == 4) {
                res = R.drawable.ic_vip_comment4;
            } else if (type == 5) {
                res = R.drawable.ic_vip_comment5;
            } else if (type == 6) {
                res = R.drawable.ic_vip_comment6;
            } else if (type == 7) {
                res = R.drawable.ic_vip_comment7;
            }
            if (!TextUtils.isEmpty(prefix)) {
                icon = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(prefix));
            } else if (res != 0) {
                icon = ResourcesCompat.getDrawable(context.getResources(), res, null);
            } else {
                return;
            }
            if (icon != null) {
                // Noble icons use the same fixed 40 by 40 pixel bounds as wealth icons.
                icon.setBounds(0, 0, 40, 40);
                spNoble.setSpan(new CenterImageSpan(icon), 0, spNoble.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                //插入空格
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(spNoble);
            }
        } else {
            // Within the else branch only levelType 9 is handled. An empty img appends nothing,
            // not even the space.
            if (levelType == 9) {
                if (!TextUtils.isEmpty(img)) {
                    // The file is decoded on every call. The width keeps the bitmap's intrinsic
                    // width, so a wide stage-name image stays wide while only the height is fixed.
                    BitmapDrawable bd = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(img));
                    //高度固定为 40
                    bd.setBounds(0, 0, bd.getIntrinsicWidth(), 40);
                    spStageName.setSpan(new CenterImageSpan(bd), 0, spStageName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(" ");
                    spannableStringBuilder.append(spStageName);


                }

            }

        }
    }

    /**
     * Despite its name, returns the title background chosen by getTitleDrawable. A null context
     * gives an empty ColorDrawable rather than null.
     */
    public static Drawable getUserWealthLevelDrawable(Context context, int level) {
        if (context == null) {
            return new ColorDrawable();
        }
        return ResourcesCompat.getDrawable(context.getResources(), getTitleDrawable(level), null);
    }

    /**
     * Each string goes through Color.parseColor, which accepts forms such as "#RRGGBB" or
     * "#AARRGGBB" and throws IllegalArgumentException for text it cannot parse. Colors run left to
     * right in list order, with 32-pixel rounded corners. Example: ["#FF0000", "#0000FF"] fades
     * from red to blue.
     */
    public static void setBackgroundGradient(View targetView, List<String> colorList) {
        if (targetView == null)
            return;
        int[] colors = new int[colorList.size()];
        for (int i = 0; i < colorList.size(); i++) {
            colors[i] = Color.parseColor(colorList.get(i));
        }
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(32f);
        targetView.setBackground(gd);
    }

    /**
     * Levels 1 to 9 set their fan icon. Any other value leaves the current image, so a reused view
     * keeps the icon from its previous binding.
     */
    public static void FansNameplateTint(int nameLevel, ImageView mLevel) {
        switch (nameLevel) {
            case 1:
                mLevel.setImageResource(R.drawable.icon_fan_level1);
                break;
            case 2:
                mLevel.setImageResource(R.drawable.icon_fan_level2);
                break;
            case 3:
                mLevel.setImageResource(R.drawable.icon_fan_level3);
                break;
            case 4:
                mLevel.setImageResource(R.drawable.icon_fan_level4);
                break;
            case 5:
                mLevel.setImageResource(R.drawable.icon_fan_level5);
                break;
            case 6:
                mLevel.setImageResource(R.drawable.icon_fan_level6);
                break;
            case 7:
                mLevel.setImageResource(R.drawable.icon_fan_level7);
                break;
            case 8:
                mLevel.setImageResource(R.drawable.icon_fan_level8);
                break;
            case 9:
                mLevel.setImageResource(R.drawable.icon_fan_level9);
                break;
        }
    }

    /**
     * 1, icon_silent_fan 2, icon_life_fan 3, icon_love_fan
     */
    public static void FansLevelNameplateTint(int level, ImageView iconView) {
        // Levels 1 to 3 set the icon named in the doc comment. Any other level leaves the view
        // unchanged.
        switch (level) {
            case 1:
                iconView.setImageResource(R.drawable.icon_silent_fan);
                break;
            case 2:
                iconView.setImageResource(R.drawable.icon_life_fan);
                break;
            case 3:
                iconView.setImageResource(R.drawable.icon_love_fan);
                break;
        }
    }

    /**
     * Icon and container background change together for levels 1 to 3. Any other level leaves both
     * unchanged.
     */
    public static void FansLevelBackgroundTint(int level, ImageView iconView, ViewGroup bg) {
        switch (level) {
            case 1:
                iconView.setImageResource(R.drawable.icon_silent_fan);
                bg.setBackgroundResource(R.drawable.shape_silent_fans_bg);
                break;
            case 2:
                iconView.setImageResource(R.drawable.icon_life_fan);
                bg.setBackgroundResource(R.drawable.shape_life_fans_bg);
                break;
            case 3:
                iconView.setImageResource(R.drawable.icon_love_fan);
                bg.setBackgroundResource(R.drawable.shape_love_fans_bg);
                break;
        }
    }


    //根据贵族等级设置头像框
    public static void getUserNobleLevelDrawableLBottom(int nobleLevel, ImageView mlevel, AppCompatImageView cirHeadImg, AppCompatImageView cirHeadImg_frame) {
        // Levels 1 to 5: when a URL is stored under "ui_noble_<n>", the badge is hidden and the
        // remote frame is shown, sized from the image. Otherwise the badge shows the bundled head
        // icon and the frame is not touched. Levels 6 and 7 always show the frame, using either
        // the bundled art or the stored URL. Level 0 and unknown levels change nothing, so reused
        // views keep their earlier state.
        switch (nobleLevel) {
            case 0:
                break;
            case 1:
                String nobleDefineUrl1 = AppPrefs.getInstance().getString("ui_noble_1", "");
                if (TextUtils.isEmpty(nobleDefineUrl1)) {
                    mlevel.setVisibility(View.VISIBLE);
                    mlevel.setImageResource(R.drawable.ic_vip_head1);
                } else {
                    mlevel.setVisibility(View.GONE);
                    cirHeadImg_frame.setVisibility(View.VISIBLE);
                    ViewUtils.setHeadFrameWithImageSize(cirHeadImg_frame.getContext(), cirHeadImg_frame, cirHeadImg, nobleDefineUrl1);
                }
                break;
            case 2:
                String nobleDefineUrl2 = AppPrefs.getInstance().getString("ui_noble_2", "");
                if (TextUtils.isEmpty(nobleDefineUrl2)) {
                    mlevel.setVisibility(View.VISIBLE);
                    mlevel.setImageResource(R.drawable.ic_vip_head2);
                } else {
                    mlevel.setVisibility(View.GONE);
                    cirHeadImg_frame.setVisibility(View.VISIBLE);
                    ViewUtils.setHeadFrameWithImageSize(cirHeadImg_frame.getContext(), cirHeadImg_frame, cirHeadImg, nobleDefineUrl2);
                }
                break;
            case 3:
                String nobleDefineUrl3 = AppPrefs.getInstance().getString("ui_noble_3", "");
                if (TextUtils.isEmpty(nobleDefineUrl3)) {
                    mlevel.setVisibility(View.VISIBLE);

                    mlevel.setImageResource(R.drawable.ic_vip_head3);
                } else {
                    mlevel.setVisibility(View.GONE);

                    cirHeadImg_frame.setVisibility(View.VISIBLE);
                    ViewUtils.setHeadFrameWithImageSize(cirHeadImg_frame.getContext(), cirHeadImg_frame, cirHeadImg, nobleDefineUrl3);
                }
                break;
            case 4:
                String nobleDefineUrl4 = AppPrefs.getInstance().getString("ui_noble_4", "");
                if (TextUtils.isEmpty(nobleDefineUrl4)) {
                    mlevel.setVisibility(View.VISIBLE);
                    mlevel.setImageResource(R.drawable.ic_vip_head4);
                } else {
                    mlevel.setVisibility(View.GONE);
                    cirHeadImg_frame.setVisibility(View.VISIBLE);
                    ViewUtils.setHeadFrameWithImageSize(cirHeadImg_frame.getContext(), cirHeadImg_frame, cirHeadImg, nobleDefineUrl4);
                }
                break;
            case 5:
                String nobleDefineUrl5 = AppPrefs.getInstance().getString("ui_noble_5", "");
                if (TextUtils.isEmpty(nobleDefineUrl5)) {
                    mlevel.setVisibility(View.VISIBLE);
                    mlevel.setImageResource(R.drawable.ic_vip_head5);
                } else {
                    mlevel.setVisibility(View.GONE);
                    cirHeadImg_frame.setVisibility(View.VISIBLE);
                    ViewUtils.setHeadFrameWithImageSize(cirHeadImg_frame.getContext(), cirHeadImg_frame, cirHeadImg, nobleDefineUrl5);
                }
                break;
            case 6:
                String nobleDefineUrl6 = AppPrefs.getInstance().getString("ui_noble_6", "");
                cirHeadImg_frame.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(nobleDefineUrl6)) {
                    // 310 by 368 is the art size on the 240-pixel head base. Example: a 120 by 120
                    // head gives a frame of 120/240*310 = 155 by 120/240*368 = 184.
                    ViewUtils.setHeadFrameResource(cirHeadImg_frame, cirHeadImg, R.drawable.ic_king, 310, 368);
                    mlevel.setVisibility(View.GONE);
                } else {
                    mlevel.setVisibility(View.GONE);
                    ViewUtils.setHeadFrameWithImageSize(cirHeadImg_frame.getContext(), cirHeadImg_frame, cirHeadImg, nobleDefineUrl6);
                }

                break;
            case 7:
                String nobleDefineUrl7 = AppPrefs.getInstance().getString("ui_noble_7", "");
                cirHeadImg_frame.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(nobleDefineUrl7)) {
                    ViewUtils.setHeadFrameResource(cirHeadImg_frame, cirHeadImg, R.drawable.ic_emperor, 310, 368);
                    mlevel.setVisibility(View.GONE);

                } else {
                    mlevel.setVisibility(View.GONE);

                    ViewUtils.setHeadFrameWithImageSize(cirHeadImg_frame.getContext(), cirHeadImg_frame, cirHeadImg, nobleDefineUrl7);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Frame size comes from ints stored under "<frameId>_wd" and "<frameId>_ht". They default to 1
     * when missing, which makes the frame almost zero-sized. The head's layout params must hold
     * pixel sizes; MATCH_PARENT or WRAP_CONTENT are negative and would give negative frame sizes.
     */
    public static void setHeadFrameWithSavedSize(Context context, AppCompatImageView frameiv, AppCompatImageView cirHeadImg, String url, int frameId) {
        final ViewGroup.LayoutParams layoutParams = frameiv.getLayoutParams();
        int wd = AppPrefs.getInstance().getInt(frameId + "_wd", 1);
        int ht = AppPrefs.getInstance().getInt(frameId + "_ht", 1);
        ViewGroup.LayoutParams cirlayoutParams = cirHeadImg.getLayoutParams();
        //头像框以 240 为基准随头像尺寸缩放
        layoutParams.width = (int) ((cirlayoutParams.width / 240.0f) * wd);
        // The frame is scaled by head size / 240. Example: a 180-pixel head and a stored width of
        // 320 give 180/240*320 = 240.
        layoutParams.height = (int) ((cirlayoutParams.height / 240.0f) * ht);
        DebugLog.d("自定义-frameRelative", "url=" + url + "   head.width=" + cirlayoutParams.width + "   head.height=" + cirlayoutParams.height + "   layp.width:=" + layoutParams.width + "   layp.height=" + layoutParams.height);
        frameiv.setLayoutParams(layoutParams);
        // The image is loaded after the new size is applied, so it fills the resized frame view.
        Glide.with(context).load(url).into(frameiv);

    }

    /**
     * Loads the URL twice. The first load fetches a bitmap only to read its pixel size. Inside the
     * callback, the frame is resized against the head's layout params as they are at that moment,
     * and then the same URL is loaded into the frame view.
     */
    public static void setHeadFrameWithImageSize(final Context context, final AppCompatImageView frameiv, final AppCompatImageView cirHeadImg, final String url) {


        final ViewGroup.LayoutParams layoutParams = frameiv.getLayoutParams();
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams cirlayoutParams = cirHeadImg.getLayoutParams();
                // Example: a 300 by 360 bitmap with a 160 by 160 head gives 160/240*300 = 200 by
                // 160/240*360 = 240. If the first load fails, this callback never runs and the
                // frame keeps its old size and image.
                layoutParams.width = (int) ((cirlayoutParams.width / 240.0f) * resource.getWidth());
                layoutParams.height = (int) ((cirlayoutParams.height / 240.0f) * resource.getHeight());
                DebugLog.d("自定义-frameRelativeold", "url=" + url + "   head.width=" + cirlayoutParams.width + "   head.height=" + cirlayoutParams.height + "   layp.width:=" + layoutParams.width + "   layp.height=" + layoutParams.height);
                // The layout params object was captured before the load and changed here. Setting
                // it again makes the view apply the new size.
                frameiv.setLayoutParams(layoutParams);
                Glide.with(context).asBitmap().load(url).into(frameiv);

            }
        });


    }

    /**
     * Same head-relative scaling with a caller-supplied art size. The drawable is set at once,
     * with no loading step.
     */
    public static void setHeadFrameResource(AppCompatImageView frameiv, AppCompatImageView cirHeadImg, int headIconResId, int w, int h) {
        final ViewGroup.LayoutParams layoutParams = frameiv.getLayoutParams();
        ViewGroup.LayoutParams cirlayoutParams = cirHeadImg.getLayoutParams();
        layoutParams.width = (int) ((cirlayoutParams.width / 240.0f) * w);
        layoutParams.height = (int) ((cirlayoutParams.height / 240.0f) * h);
        DebugLog.d("自定义-frameRelativeold_rs", "   wd=" + w + "   ht=" + h + "   head.width=" + cirlayoutParams.width + "   head.height=" + cirlayoutParams.height + "   layp.width:=" + layoutParams.width + "   layp.height=" + layoutParams.height);
        frameiv.setLayoutParams(layoutParams);
        frameiv.setImageResource(headIconResId);
    }

    /**
     * Uses the application context throughout. Null data, as passed by notifyUserInfoChanged,
     * skips all storing, but the caches are still refreshed and the event is still posted.
     */
    public static void updateUserInfo(UserInfoEntity data) {
        Context context = YZBApplication.getInstance().getApplicationContext();
        if (data != null) {
            List<UserAuthEntity> userAuth = data.getAuth();
            if (userAuth != null && !userAuth.isEmpty()) {
                // Writes "0" for each non-phone entry until a "phone" entry is found, then writes
                // "1" and stops. The final value is "1" exactly when some entry has type "phone".
                // Example: [email, phone] writes "0", then "1".
                for (int i = 0; i < userAuth.size(); i++) {
                    if (TextUtils.equals("phone", userAuth.get(i).getType())) {
                        AppPrefs.getInstance().putString("key_param_phone_bind", "1");
                        break;
                    } else {
                        AppPrefs.getInstance().putString("key_param_phone_bind", "0");
                    }
                }
            } else {
                AppPrefs.getInstance().putString("key_param_phone_bind", "0");
            }

            AppLocalConfig.saveUserInfo(data);
            // A non-empty token is stored under "user_feed_back_token". An empty one removes any
            // value kept from an earlier login.
            if (!TextUtils.isEmpty(data.getUserToken())) {
                AppPrefs.getInstance(YZBApplication.getInstance()).putString("user_feed_back_token", data.getUserToken());
            } else {
                AppPrefs.getInstance(YZBApplication.getInstance()).remove("user_feed_back_token");
            }
            // A null IM token entry leaves the previously stored IM fields as they are, because
            // saveImToken returns early.
            saveImToken(context, data.getImTokenInfo());
        }

        // All refreshes are issued before the event is posted. Whether they have completed by the
        // time subscribers run depends on those repositories.
        FollowRepository.refreshFollowList(context);
        FollowRepository.refreshFollowerList(context);
        FollowRepository.refreshFriendList(context);
        FollowRepository.refreshCache();
        FollowRepository.refreshBlackList(context);
        ImCacheManager.refresh(context);
        EventBus.getDefault().post(new UserInfoChangedEvent());
    }

    /**
     * Refreshes the caches and broadcasts UserInfoChangedEvent without storing any new user data.
     */
    public static void notifyUserInfoChanged() {
        updateUserInfo(null);
    }

    /**
     * Re-enables the token and stores token, URL path, expiry and channel together.
     * checkTokenValid compares the stored expiry with the current time in whole seconds.
     */
    public static void saveImToken(Context context, ImTokenInfoEntity entity) {
        if (entity == null) {
            return;
        }
        AppPrefs prefs = AppPrefs.getInstance(context);
        prefs.putBoolean("key_im_token_enable", true);
        prefs.putString("key_im_token", entity.getToken());
        prefs.putString("key_im_token_url", entity.getPath());
        prefs.putInt("key_im_token_time", entity.getExpireTime());
        prefs.putString("key_im_person_channel", entity.getChannel());
    }

    public static void checkTokenValid(final Context context) {
        // Any exception in this check is printed and swallowed, so callers never see a failure.
        try {
            final AppPrefs prefs = AppPrefs.getInstance(context);
            // A missing expiry reads as 0.
            int expireTime = prefs.getInt("key_im_token_time", 0);
            int current = (int) (System.currentTimeMillis() / 1000);
            // 24*60*60*7 = 604800 seconds, which is seven days. A refresh starts when less than
            // that remains, and also when the token is already expired or missing, since 0 minus
            // the current time is negative. Example: expiry at now + 259200 (three days) triggers
            // it.
            if (expireTime - current < 24 * 60 * 60 * 7) {
                // The token is marked disabled before the request. Only onSuccess with a non-null
                // entity re-enables it through saveImToken; onFail and onError leave it disabled
                // until a later check succeeds.
                prefs.putBoolean("key_im_token_enable", false);
                // When no user is logged in, the token is only disabled and no request is made.
                if (AppLocalConfig.INSTANCE.isLogin()) {
                    ImTokenRepository.requestImToken().subscribe(new ResponseObserver<ImTokenInfoEntity>() {
                        @Override
                        public void onFail(@Nullable BaseResponse<ImTokenInfoEntity> baseResponse) {
                        }

                        @Override
                        public void onSuccess(@Nullable ImTokenInfoEntity entity) {
                            if (entity != null) {
                                saveImToken(context, entity);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void checkLoginInvalid() {
        // When the login screen is already in front, nothing is shown, so the toast and login
        // screen are not opened again.
        if (LoginActivity.class.getName().equals(AppConfig2.currentActivity)) {
            return;
        }
        // Shows the session message, opens the login screen with CLEAR_TASK plus NEW_TASK to drop
        // the existing task stack (NEW_TASK is also required when starting from the application
        // context), and then clears the login flag in AppPrefs.
        ToastUtils.show(YZBApplication.getInstance(), R.string.msg_session_invalid, Toast.LENGTH_LONG);
        Intent intent = new Intent(YZBApplication.getInstance(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YZBApplication.getInstance().startActivity(intent);
        AppPrefs.getInstance(YZBApplication.getInstance()).setLogin(false);
    }

    /** The sign of the zodiac of a "yyyy-MM-dd" birthday; hidden without one. */
    public static void bindConstellation(TextView view, String birthday) {
        // A null birthday, or one with fewer than three dash-separated parts, hides the view.
        // Example: "1990-03-25" gives month 3 and day 25.
        String[] parts = birthday == null ? new String[0] : birthday.split("-");
        if (parts.length < 3) {
            view.setVisibility(View.GONE);
            return;
        }
        int month = NumberUtils.parseInt(parts[1]);
        int day = NumberUtils.parseInt(parts[2]);
        // The sign that starts in each month, and the day it starts on (Capricorn from 22 December).
        int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The month must be 1 to 12, since it indexes firstDays.
        String[] names = view.getResources().getStringArray(R.array.constellations);
        // Index = (month + 10 if day is before that month's start day, else month + 11) % 12.
        // Example: 25 March: 25 ≥ 21, so (3+11)%12 = 2. 10 January: 10 < 20, so (1+10)%12 = 11,
        // the same index as 25 December ((12+11)%12 = 11). names[0] is therefore the sign that
        // starts in January.
        view.setText(names[(month + (day < firstDays[month - 1] ? 10 : 11)) % 12]);
        view.setVisibility(View.VISIBLE);
    }
}

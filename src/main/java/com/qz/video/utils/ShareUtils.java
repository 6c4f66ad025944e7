package com.qz.video.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import com.facial.spring.R;
import com.furo.network.bean.GiftsBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import lib.video.share.model.ShareParams;
import lib.core.base.prefs.AppPrefs;

public class ShareUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Two parts, each in its colour and Typeface style (e.g. Typeface.BOLD). */
    public static void setTwoPartText(Context context, TextView view, String first, String second, @ColorRes int firstColor,
                                      @ColorRes int secondColor, int firstStyle, int secondStyle) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        append(text, first, ContextCompat.getColor(context, firstColor), firstStyle);
        append(text, second, ContextCompat.getColor(context, secondColor), secondStyle);
        view.setText(text);
    }

    private static void append(SpannableStringBuilder text, String part, int color, int style) {
        int start = text.length();
        text.append(part);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(style), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /** The first part of a server text marked [like this], "" when nothing is marked. */
    public static String extractHighlight(String text) {
        int start = text == null ? -1 : text.indexOf('[');
        int end = start < 0 ? -1 : text.indexOf(']', start);
        return end < 0 ? "" : text.substring(start + 1, end);
    }

    /** Shows a server text with its [marked] parts in highlightColor, the rest in normalColor; textSizeSp > 0 sets the size. */
    public static void setHighlightText(Context context, TextView view, String text, @ColorRes int normalColor,
            @ColorRes int highlightColor, int textSizeSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String[] parts = (text == null ? "" : text).split("[\\[\\]]", -1);
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, i % 2 == 1 ? highlightColor : normalColor)),
                    start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(builder);
        if (textSizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
    }

    /** Stand-in for the store rating: the app's page in the phone's store app, if there is one. */
    public static void openRating(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, com.facial.spring.R.string.no_store_app);
        }
    }

    /**
     * The image scaled down to fit maxWidth x maxHeight, as a JPEG in the cache; null when it can't be read or
     * written. The callers pass flag 1, the only kind there is.
     */
    public static File compressImage(Context context, Uri source, int maxWidth, int maxHeight, int flag) {
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            File file = new File(context.getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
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

    public static final int SHARE_WECHAT = 1, SHARE_MOMENTS = 2, SHARE_QQ = 3, SHARE_WEIBO = 4;

    /** The image a share shows: the share SDKs take the URL as it is. */
    public static String getShareImagePath(String imageUrl) {
        return imageUrl;
    }

    /**
     * Stand-in for the share SDKs: the share to target which goes to the system's share sheet and completes at
     * once (its listener is told on the main thread).
     */
    public static void share(Context context, int which, lib.video.share.model.BaseShareBean params, String source) {
        if (params instanceof ShareParams) {
            ShareParams share = (ShareParams) params;
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, share.title)
                    .putExtra(Intent.EXTRA_TEXT, share.content + " " + share.url);
            context.startActivity(Intent.createChooser(send, share.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (params.getShareListener() != null) {
                params.getShareListener().onComplete(which);
            }
        });
    }

    /** Copies text to the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** [title, text] of a profile share; type 4 the signed-in user's own page, 5 another user's. */
    public static String[] getShareTexts(Context context, int type, String nickname, String unused, String name, String unused2) {
        return new String[]{context.getString(R.string.share_profile_title, nickname),
                context.getString(type == 4 ? R.string.share_own_profile_text : R.string.share_profile_text, nickname, name)};
    }

    /** Downloads the image into the image cache (blocking); "" when it can't. */
    public static String downloadImage(String url) {
        File file = new File(CacheUtil.CACHE_DIR, "share_" + Math.abs(url.hashCode()));
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }
}

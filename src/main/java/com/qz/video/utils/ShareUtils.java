package com.qz.video.utils;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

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
}

package com.qz.video.utils;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ShareUtils {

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
}

package com.easyvaas.common.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/** Builds a text of parts in their own colours. */
public class SpannableBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    /** extra: a further span over the part, or null. */
    public SpannableBuilder append(String part, @ColorInt int color, @Nullable Object extra) {
        int start = text.length();
        text.append(part);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (extra != null) {
            text.setSpan(extra, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return text;
    }
}

package com.qz.video.utils;

import android.content.Context;

import com.facial.spring.R;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;

public class AgeUtils {

    /** Full years since a "yyyy-MM-dd" birthday; 0 for a date that doesn't parse. */
    public static int getAge(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    /** A call's elapsed time as "mm:ss" (or "h:mm:ss" from an hour on). */
    public static String formatDuration(Context context, long millis) {
        long s = millis / 1000;
        return s >= 3600 ? String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** "Expires" with the date of an expiry in epoch ms. */
    public static String formatExpireTime(Context context, long expireTime) {
        return context.getString(R.string.expire_time, new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(expireTime)));
    }

    /** The place name of a city code ("code:name" entries of R.array.city_codes), "" if unknown. */
    public static String getLocation(Context context, String cityCode) {
        for (String entry : context.getResources().getStringArray(R.array.city_codes)) {
            if (entry.startsWith(cityCode + ":")) {
                return entry.substring(cityCode.length() + 1);
            }
        }
        return "";
    }
}

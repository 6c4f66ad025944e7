package com.easyvaas.common.util;

public class NumberUtils {

    /** 0 for null or text that is not a whole number. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

package com.easyvaas.common.util;

/** Numbers from the server's strings. */
public class NumberUtils {

    /** The whole number in value, 0 when there is none. */
    public static long parseNumber(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The whole number in value, 0 when there is none. */
    public static int parseInt(String value) {
        return (int) parseNumber(value);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** A login password holds letters and digits only. */
    public static boolean isValidPassword(String value) {
        return value.matches("[A-Za-z0-9]+");
    }
}

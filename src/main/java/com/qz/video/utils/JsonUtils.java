/*
 * Wraps one shared Gson instance for parsing and serializing, and turns null, empty or malformed
 * JSON into null instead of an exception.
 */
package com.qz.video.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    /** The parsed value, null for empty or bad input. */
    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            // Gson reports bad syntax as JsonSyntaxException, a subtype of JsonParseException,
            // which is caught below.
            return json == null || json.isEmpty() ? null : GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}

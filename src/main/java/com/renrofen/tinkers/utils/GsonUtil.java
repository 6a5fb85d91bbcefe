/*
 * Parses JSON into a class with one shared Gson; Gson is thread-safe, so callers on any thread can
 * share it.
 */
package com.renrofen.tinkers.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromjson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}

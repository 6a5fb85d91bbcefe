/*
 * Everything goes into one private preferences file. setValue picks the typed put from the value's
 * runtime class; null removes the key; any other object is stored as its toString() text. getValue
 * picks the typed get from the default's class. A value therefore reads back as written only when
 * the default has the same type it was stored with.
 */
package com.renrofen.tinkers.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hot-fix state (pending patch path, last patch URL) kept in SharedPreferences across starts.
 */
public class SPrefUtil {
    /**
     * The one file name shared by both methods.
     */
    private static final String FILE_NAME = "tinker_patch_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Any other object is stored as its text. A Double 1.5 becomes "1.5" and reads back as
            // a String.
            editor.putString(key, value.toString());
        }
        // apply() writes to disk in the background; the in-memory value is visible to getValue
        // right away.
        editor.apply();
    }

    /** The stored value, read with the type of defValue; defValue when nothing is stored. */
    public static Object getValue(Context context, String key, Object defValue) {
        SharedPreferences sp = prefs(context);
        if (defValue instanceof Boolean) {
            // A typed getter throws ClassCastException when the key holds another type, for
            // example "5" stored as text and read with an Integer default of 0.
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        }
        // With a null default or an unhandled type, this returns whatever is stored, of any type,
        // or the default when the key is absent.
        return sp.contains(key) ? sp.getAll().get(key) : defValue;
    }
}

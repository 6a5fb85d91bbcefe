// Stand-in for MMKV (com.tencent.mmkv), whose native library can't load on the JVM: the same member
// names over SharedPreferences of the initialized context, one preferences file per MMKV id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static volatile Context context;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Returns the folder the stores live in. */
    public static String initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        // Returns the shared_prefs folder beside the files folder, whereas MMKV returns its own
        // root, files/mmkv by default.
        return context.getFilesDir().getParent() + "/shared_prefs";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    /** The stored value if it has the asked type, otherwise null. */
    private <T> T value(String key, Class<T> type) {
        Object v = prefs.getAll().get(key);
        return type.isInstance(v) ? type.cast(v) : null;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Boolean v = value(key, Boolean.class);
        return v != null ? v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Integer v = value(key, Integer.class);
        return v != null ? v : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Long v = value(key, Long.class);
        return v != null ? v : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Float v = value(key, Float.class);
        return v != null ? v : defaultValue;
    }

    /** Doubles are kept as the string of the number. */
    public double decodeDouble(String key, double defaultValue) {
        String v = value(key, String.class);
        if (v == null) return defaultValue;
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key, String defaultValue) {
        String v = value(key, String.class);
        return v != null ? v : defaultValue;
    }

    public boolean encode(String key, boolean value) {
        // Each write here commits to disk synchronously, while MMKV writes through a memory-mapped
        // file.
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putString(key, Double.toString(value)).commit();
    }

    /** A null value removes the key. */
    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }
}

/*
 * Reads and writes typed values in the private "config" SharedPreferences file. Each method picks
 * the typed accessor from the runtime class of the default or the stored value.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  SharePreferences存储
 */
public class PrefsUtils {

    /**
     * The default's type selects the getter. A null default, or a type such as Double, returns
     * null. Reading a key stored under another type throws ClassCastException.
     */
    public static Object getPreference(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        if (def instanceof String) {
            return sp.getString(key, (String) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        }

        return null;
    }

    /**
     * Null and unsupported types are ignored without notice. apply updates memory at once and
     * writes to disk in the background.
     */
    public static <T> void putPreference(Context context, String key, T t) {
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        if (t instanceof String) {
            sp.edit().putString(key, (String) t).apply();
        } else if (t instanceof Integer) {
            sp.edit().putInt(key, (Integer) t).apply();
        } else if (t instanceof Float) {
            sp.edit().putFloat(key, (Float) t).apply();
        } else if (t instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) t).apply();
        } else if (t instanceof Long) {
            sp.edit().putLong(key, (Long) t).apply();
        }
    }
}

/*
 * Writes verbose lines to logcat; TAG_TINKER is the tag used for hot-fix messages.
 */
package com.renrofen.tinkers.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG_TINKER = "TinkerPatch";

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}

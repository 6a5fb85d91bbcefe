// Stand-in for BoostMultiDex (com.bytedance.boost_multidex), which speeds up loading secondary dex
// files on old Android versions. The JVM has no dex files, so there is nothing to do.
package com.bytedance.boost_multidex;

import android.content.Context;

public class BoostMultiDex {
    /**
     * Does nothing in this stub; BoostMultiDex's install loads the app's secondary dex files.
     */
    public static void install(Context context) {
    }
}

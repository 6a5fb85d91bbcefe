// Stands for the customised ExoPlayer 2.9 build the player code was written against (its R8 names kept as
// the code calls them); written from the callers. Log, to android.util.Log.
package h.d.a.a.t0;

import android.util.Log;

public class o {
    /** d */
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }

    /** i */
    public static void c(String tag, String message) {
        Log.i(tag, message);
    }

    /** w */
    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    /** e */
    public static void f(String tag, String message) {
        Log.e(tag, message);
    }
}

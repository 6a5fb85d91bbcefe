/*
 * Thin static wrappers over the app log for the player package: log and info both write at info
 * level, and error and logError both write at error level, so callers may use either name.
 */
package app.ad.player;

import com.renrofen.tvlog.Log;

/**
 * The log of the MediaPlayer-based players: each level goes to the app log.
 */
final class AdLog {

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}

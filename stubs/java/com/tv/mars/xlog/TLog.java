// Stand-in for the Mars xlog logger (com.tv.mars.xlog), native in reality.
// TLog hands each line to the installed LogImp, or to android.util.Log while none is installed.
package com.tv.mars.xlog;

import android.util.Log;

public class TLog {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderClose();

        void appenderFlush(boolean isSync);
    }

    private static volatile LogImp imp;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static LogImp getImpl() {
        return imp;
    }

    public static void v(String tag, String msg) {
        log(LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        log(LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(LEVEL_ERROR, tag, msg);
    }

    public static void f(String tag, String msg) {
        log(LEVEL_FATAL, tag, msg);
    }

    public static void appenderClose() {
        LogImp i = imp;
        if (i != null) i.appenderClose();
    }

    public static void appenderFlush(boolean isSync) {
        LogImp i = imp;
        if (i != null) i.appenderFlush(isSync);
    }

    private static void log(int level, String tag, String msg) {
        LogImp i = imp;
        if (i != null) i.log(level, tag, msg);
        else console(level, tag, msg);
    }

    static void console(int level, String tag, String msg) {
        if (msg == null) msg = "null";
        switch (level) {
            case LEVEL_VERBOSE: Log.v(tag, msg); break;
            case LEVEL_DEBUG: Log.d(tag, msg); break;
            case LEVEL_INFO: Log.i(tag, msg); break;
            case LEVEL_WARNING: Log.w(tag, msg); break;
            default: Log.e(tag, msg); break;
        }
    }
}

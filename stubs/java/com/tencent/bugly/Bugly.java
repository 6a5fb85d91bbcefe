// Stand-in for Bugly (com.tencent.bugly: crash report, upgrade and patch service). The real SDK would
// call its maker's servers; this one keeps what it is given and sends nothing.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    private static volatile Context context;
    private static volatile String appId;
    private static volatile boolean debug;
    private static volatile CrashReport.UserStrategy strategy;
    private static volatile boolean developmentDevice;
    private static volatile String userId;

    public static void init(Context context, String appId, boolean isDebug) {
        init(context, appId, isDebug, null);
    }

    public static void init(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
        // Only the arguments are stored, so no crash handler is installed, unlike Bugly's init.
        Bugly.context = context;
        Bugly.appId = appId;
        Bugly.debug = isDebug;
        Bugly.strategy = strategy;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }
}

// Stand-in for Bugly (com.tencent.bugly: crash report, upgrade and patch service). The real SDK would
// call its maker's servers; this one keeps what it is given and sends nothing.
package com.tencent.bugly.crashreport;

public class CrashReport {
    /** Crash-report settings handed to Bugly.init. */
    public static class UserStrategy {
    }
}

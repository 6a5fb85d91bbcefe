// Stand-in for Bugly (com.tencent.bugly: crash report, upgrade and patch service). The real SDK would
// call its maker's servers; this one keeps what it is given and sends nothing.
// installTinker installs the (served) Tinker library for the application.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

public class Beta {
    public static boolean canNotifyUserRestart;
    public static BetaPatchListener betaPatchListener;

    public static void installTinker(ApplicationLike applicationLike) {
        TinkerInstaller.install(applicationLike);
    }

    public static void unInit() {
        betaPatchListener = null;
    }
}

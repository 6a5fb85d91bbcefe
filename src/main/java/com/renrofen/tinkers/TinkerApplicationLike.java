/*
 * Prepares hot-patching at startup. Once the base context is attached, it installs multidex and
 * then, when TinkerLikeManager allows it, installs Tinker through Bugly Beta. onCreate then sets
 * up the manager's listeners and Bugly, and onTerminate uninitialises Beta. Each step is guarded
 * by isMainProcess.
 */
package com.renrofen.tinkers;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bytedance.boost_multidex.BoostMultiDex;
import com.renrofen.tinkers.utils.LogUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class TinkerApplicationLike extends DefaultApplicationLike {

    public TinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        BoostMultiDex.install(base);
        // Tinker is installed through Beta only when installTinker returns true; otherwise the
        // outcome is just logged.
        if (isMainProcess()) {
            //判断是否开启Tink
            if (TinkerLikeManager.installTinker(base)) {
                LogUtil.v(LogUtil.TAG_TINKER, "Tinker初始化了");
                Beta.installTinker(this);//install tinker after load multiDex
            } else {
                LogUtil.v(LogUtil.TAG_TINKER, "Tinker没有初始化");
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (isMainProcess()) {
            TinkerLikeManager.initTinkerLike(getApplication());
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (isMainProcess()) {
            try {
                // Failures during uninit are logged and not rethrown, so termination continues.
                Beta.unInit();
            } catch (Exception e) {
                LogUtil.v(LogUtil.TAG_TINKER, "onTerminate，Exception:" + e);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        try {
            getApplication().registerActivityLifecycleCallbacks(callbacks);
        } catch (Exception e) {
            LogUtil.v(LogUtil.TAG_TINKER, "registerActivityLifecycleCallback,Exception:" + e);
        }
    }

    /**
     * Returns true unconditionally, so every main-process guard in this class passes.
     */
    public boolean isMainProcess() {
        return true;
    }
}

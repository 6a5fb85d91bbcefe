/*
 * Static helpers that set up hot-patching and crash reporting. installTinker decides, while the
 * base context is attached, whether Tinker should be installed, from a stored flag and a config
 * switch. initTinkerLike later registers the patch listeners, initialises Bugly from TinkerConfig
 * values and re-submits a patch path saved in preferences. A successful patch apply clears both
 * stored values, so the next start no longer has a saved path to re-submit.
 */
package com.renrofen.tinkers;

import android.app.Application;
import android.content.Context;

import com.renrofen.tinkers.beta.TinkerBetaListener;
import com.renrofen.tinkers.beta.TinkerPatchListener;
import com.renrofen.tinkers.configs.TinkerConfig;
import com.renrofen.tinkers.configs.TinkerDesc;
import com.renrofen.tinkers.utils.LogUtil;
import com.renrofen.tinkers.utils.SPrefUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

public class TinkerLikeManager {

    public static void initTinkerLike(final Application application) {
        // Whether Beta may prompt the user to restart after a patch comes from config, defaulting
        // to false.
        Beta.canNotifyUserRestart = TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.CAN_NOTIFY_USER_RESTART, false);
        // Only apply success and failure are acted on; the other Beta events are ignored.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {

            }

            @Override
            public void onDownloadReceived(long l, long l1) {

            }

            @Override
            public void onDownloadSuccess(String s) {

            }

            @Override
            public void onDownloadFailure(String s) {

            }

            @Override
            public void onApplySuccess(String s) {
                LogUtil.v(LogUtil.TAG_TINKER, "Like，onApplySuccess:" + s);
                // Clearing the flag and path stops the stored flag from forcing install on the
                // next launch and stops initTinkerLike re-submitting the patch.
                SPrefUtil.setValue(application.getApplicationContext(), "need_init_tinker", false);
                SPrefUtil.setValue(application.getApplicationContext(), "need_init_tinker_path", "");
                TinkerBetaListener.getInstance().onApplySuccess(s);
            }

            @Override
            public void onApplyFailure(String s) {
                LogUtil.v(LogUtil.TAG_TINKER, "Like，onApplyFailure:" + s);
                TinkerBetaListener.getInstance().onApplyFailure(s);
            }

            @Override
            public void onPatchRollback() {

            }
        };
        // This listener only logs each event; the Beta callbacks above forward apply results
        // through TinkerBetaListener.getInstance().
        new TinkerBetaListener(new TinkerPatchListener() {
            @Override
            public void onDownloadReceived(long downloadProgress) {
                LogUtil.v(LogUtil.TAG_TINKER, "Listener，onDownloadReceived:" + downloadProgress);
            }

            @Override
            public void onDownloadSuccess() {
                LogUtil.v(LogUtil.TAG_TINKER, "Listener，onDownloadSuccess");
            }

            @Override
            public void onApplySuccess(String msg) {
                LogUtil.v(LogUtil.TAG_TINKER, "Listener，onApplySuccess:" + msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                LogUtil.v(LogUtil.TAG_TINKER, "Listener，onApplyFailure:" + msg);
            }

            @Override
            public void onDownloadFailure() {
                LogUtil.v(LogUtil.TAG_TINKER, "Listener，onDownloadFailure");
            }

            @Override
            public void onDeletePath() {
                LogUtil.v(LogUtil.TAG_TINKER, "Listener，onDeletePath");
            }
        });

        //判断是否开启bugly
        if (TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.BUGLU_KEY, "").equals("")) {
            // When the configured key is empty, setup stops here, so Bugly is not initialised and
            // the saved patch path is not re-submitted.
            return;
        }

        //初始化是否为开发设备
        Boolean isDevelopment = TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.BUGLY_ISDEVICE, null);
        // A null setting leaves Bugly's development-device default untouched.
        if (isDevelopment != null) {
            Bugly.setIsDevelopmentDevice(application.getApplicationContext(), isDevelopment);
        }
        //初始化bugly
        CrashReport.UserStrategy strategy = TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.BUGLY_STRATEGE, null);
        // A configured UserStrategy is passed to Bugly.init; otherwise the overload without a
        // strategy is used.
        if (strategy != null) {
            Bugly.init(application.getApplicationContext(),
                    TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.BUGLU_KEY, ""),
                    TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.DEBUG, false), strategy);
        } else {
            Bugly.init(application.getApplicationContext(),
                    TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.BUGLU_KEY, ""),
                    TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.DEBUG, false));
        }

        //初始化用户ID
        String userId = TinkerConfig.getINSTANCE().init().getInfo(TinkerDesc.BUGLY_USERID, null);
        if (userId != null) {
            Bugly.setUserId(application.getApplicationContext(), userId);
        }

        LogUtil.v(LogUtil.TAG_TINKER, "BugKey:***");
        String path = (String) SPrefUtil.getValue(application.getApplicationContext(), "need_init_tinker_path", "");
        LogUtil.v(LogUtil.TAG_TINKER, "path:" + path);
        // The saved path is re-submitted only when Tinker is already installed and the path is
        // non-empty; any exception from the submit is swallowed, so startup continues.
        if (Tinker.isTinkerInstalled() && !path.equals("")) {
            try {
                TinkerInstaller.onReceiveUpgradePatch(application.getApplicationContext(), path);
            } catch (Exception e) {

            }
        }
    }

    public static Boolean installTinker(Context base) {
        Boolean isStartInstall = (Boolean) SPrefUtil.getValue(base, "need_init_tinker", false);
        if (isStartInstall != null) {
            // Install goes ahead when the stored flag is true or CHOOSE_INIT_TINKER is off; e.g.
            // flag false with the switch on returns false, while the switch off returns true
            // whatever the flag. A null stored value returns false.
            return isStartInstall || !TinkerConfig.getINSTANCE().getInfo(TinkerDesc.CHOOSE_INIT_TINKER, false);
        } else {
            return false;
        }
    }
}

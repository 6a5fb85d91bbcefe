/*
 * Acts as the delegate that MainApplication names for Tinker. Construction configures the
 * TinkerConfig singleton, and onCreate runs the superclass's creation between the two AppBootstrap
 * calls. The debug flag that is logged and passed to TinkerConfig comes from a version string that
 * is split on every read.
 */
package com.renrofen.sinology.code.launch

import android.app.Application
import android.content.Intent
import app.cache.AppBootstrap
import com.renrofen.tinkers.TinkerApplicationLike
import com.renrofen.tinkers.configs.TinkerConfig
import com.renrofen.tinkers.utils.LogUtil

class  ApplicationLink
constructor(application: Application?,
            tinkerFlags: Int,
            tinkerLoadVerifyFlag: Boolean,
            applicationStartElapsedTime: Long,
            applicationStartMillisTime: Long,
            tinkerResultIntent: Intent?) : TinkerApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag,
        applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {
    private val TAG = "ApplicationLink"

    init {
        LogUtil.v(LogUtil.TAG_TINKER, "ApplicationLink init: isDebug: " + isDebugVersion)
        TinkerConfig.getINSTANCE().init()
                .setBuglyKey("YOUR_BUGLY_APP_ID")
                .enableChooseInitTinker(false)
                .isDebug(isDebugVersion)
                .enableHotfix(true)    //如果设为false，则不会合成也不会安装补丁（清除已安装补丁），
                .canAutoDownloadPath(true) //设成true表示可以拉取服务器补丁
                .canAutoPath(true) //设成true表示可以使用自动加补丁
                .canNotifyUserRestart(false) //是否直接使用tinker默认界面提示用户重启恢复
    }

    // There is no backing field, so reading this from the init block above works. "3.0.2" splits
    // into three parts, which is fewer than four, so it yields false.
    private val isDebugVersion: Boolean
        private get() {
            // 版本号不少于四段时视为调试版本
            val splitToList = "3.0.2".split(".")
            return splitToList.size >= 4
        }

    override fun onCreate() {
        // The application is handed to AppBootstrap before the superclass creation runs, and
        // initApp runs afterwards with this class's tag.
        AppBootstrap.attachBaseContext(application)
        super.onCreate()
        //向下传递
        AppBootstrap.initApp(application, TAG)
    }

}

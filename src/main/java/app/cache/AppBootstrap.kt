/*
 * Holds the Application for the process and runs start-up in two phases. attachBaseContext must
 * come first, since AppConfig's settings and getApplication depend on what it stores. initApp then
 * opens logging, refreshes the terminal config and starts fonts on the main thread, and moves the
 * blocking boot-guide load, a second font set-up and the hot-fix set-up onto a background thread.
 */
package app.cache

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.typeface.TypeFaceManager
import com.renrofen.tinkers.TinkerManager
import com.renrofen.tinkers.configs.TinkerConfig
import com.renrofen.tinkers.utils.DownloadUtil
import com.renrofen.tvlog.Log
import com.tencent.mmkv.MMKV
import java.io.File
import kotlin.concurrent.thread

/**
 * Start-up of the app process, called by ApplicationLink: [attachBaseContext] before the Tinker/Bugly
 * set-up, [initApp] after it.
 */
object AppBootstrap {

    /**
     * Reading it before attachBaseContext throws UninitializedPropertyAccessException from
     * getApplication.
     */
    private lateinit var app: Application

    /** Font files: GET <font server><name> into the path TypeFaceManager asks for, answered on the main thread. */
    private val fontDownloader = object : TypeFaceManager.TypeFaceDownloader {
        override fun download(url: String, path: String?, callback: TypeFaceManager.TypeFaceCallback?) {
            // DownloadUtil names the file after the URL's last segment, the font's name, as the path does.
            DownloadUtil.get().download(url, File(path!!).parent, object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess() {
                    // Posting makes the callback run on the main thread, whatever thread
                    // DownloadUtil reports on.
                    Handler(Looper.getMainLooper()).post { callback?.onDownloaded(path) }
                }

                override fun onDownloading(progress: Int) {}

                override fun onDownloadFailed() {
                    // Failure is only logged, and the callback is never called for that font.
                    Log.e("AppBootstrap", "font not downloaded: $url")
                }
            })
        }
    }

    /** The application and what reads the settings and stores: AppLibs, MMKV. */
    fun attachBaseContext(application: Application) {
        app = application
        // AppLibs comes first because AppConfig opens its settings asset through AppLibs' context.
        AppLibs.init(application)
        MMKV.initialize(application)
    }

    /**
     * The log files, the terminal config, fonts and the hot-fix check. Fonts start from the setting FONT_SERVER;
     * once the boot guide's host table is in (off the main thread), they and the hot-fix check (HOTFIX) use its
     * hosts.
     */
    fun initApp(application: Application, tag: String) {
        Log.open(application)
        Log.i(tag, "initApp ${AppLibs.instance.getVersionName()}")
        Terminal.refresh()
        // On the main thread the host table is still empty, so this first set-up uses the setting
        // alone.
        TypeFaceManager.init(application, AppConfig.get("FONT_SERVER"), fontDownloader)
        thread(name = tag) {
            // load blocks on the network, hence this thread. If it fails, the table stays empty
            // and the calls below fall back to the settings.
            AppConfig.load()
            // Run again so fonts switch to the boot guide's FONT_SERVER entry when it has one.
            TypeFaceManager.init(application, AppConfig.get("FONT_SERVER"), fontDownloader)
            TinkerConfig.getINSTANCE().init().setBaseUrl(AppConfig.get("HOTFIX"))
            TinkerManager.getInstance().init(application, AppLibs.instance.getChannelCode(), AppLibs.instance.getAppKey())
        }
    }

    fun getApplication(): Application = app
}

/*
 * Each call starts its own thread, so the caller returns at once, and two calls run side by side
 * over the same cache file.
 */
package app.bugreport

import android.content.Context
import com.renrofen.tvlog.UploadLog
import java.io.File
import kotlin.concurrent.thread

/**
 * Sends the device's logcat to the bug-report server: the buffer is dumped into a cache file, which
 * goes up like the app's own log files (UploadLog, POST {server}/app2/receive) under the given app id.
 * The callback runs on the upload thread.
 */
object BugLogUploader {
    fun captureLogcatAndUpload(
        context: Context,
        channel: String,
        appId: String,
        appSecret: String,
        uuid: String,
        server: String,
        callBack: (Boolean, String) -> Unit
    ) {
        thread {
            val file = File(context.cacheDir, "logcat.txt")
            try {
                // -d dumps the current buffer and exits instead of following it, which lets
                // waitFor return. The exit code is not checked, so only a failure to start or an
                // interruption reports false here.
                ProcessBuilder("logcat", "-d", "-f", file.absolutePath).start().waitFor()
            } catch (e: Exception) {
                callBack(false, "logcat: ${e.message}")
                return@thread
            }
            UploadLog.httpPost(context, file, channel, appId, appId, uuid, uuid, server, callBack)
        }
    }
}

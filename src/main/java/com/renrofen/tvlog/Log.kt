package com.renrofen.tvlog

import android.content.Context
import android.os.Looper
import com.tv.mars.xlog.TLog
import com.tv.mars.xlog.Xlog
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import kotlin.math.max

object Log {

    // log等级
    const val LEVEL_VERBOSE = 0
    const val LEVEL_DEBUG = 1
    const val LEVEL_INFO = 2
    const val LEVEL_WARNING = 3
    const val LEVEL_ERROR = 4
    const val LEVEL_FATAL = 5
    const val LEVEL_NONE = 6

    /**
     * This is true while an upload is in flight and guards uploadLog against overlapping calls.
     */
    var isLoad  = false

    /**
     * @param context android上下文
     * @param level 等级
     * @param consoleLogOpen 是否打开控制台打印
     * @param maxFileSize 日志文件最大值
     * @param maxAliveTime 日志最大存储时间
     */
    @JvmStatic
    fun open(
        context: Context,
        level: Int = LEVEL_VERBOSE,
        consoleLogOpen: Boolean = true,
        maxFileSize: Long = 1024L * 1024L * 1,
        maxAliveTime: Long = 60 * 60L,
    ) {
        try {
            // Both libraries load inside the same try, so if either fails, the appender setup
            // below is skipped.
            System.loadLibrary("c++_shared")
            System.loadLibrary("marstvxlog")
            val cachePath = TVLogFileUtils.getCachePath(context)
            val logPath = TVLogFileUtils.getLogPath(context)
            // Enforces a floor of 1 MiB. For example, a request for 512 KiB still gives 1048576
            // bytes, while 4 MiB is kept as given.
            Xlog.setMaxFileSize(max(maxFileSize, 1024 * 1024L))
            Xlog.setMaxAliveTime(maxAliveTime)
            Xlog.setConsoleLogOpen(consoleLogOpen)
            Xlog.appenderOpen(
                level, 0, cachePath, logPath,
                TVLogFileUtils.getLogNamePrefix(), 0, ""
            )
            // The Xlog implementation is installed only after appenderOpen succeeds. After a
            // failure earlier in the block, TLog keeps whatever implementation it had before.
            TLog.setLogImp(Xlog())
        } catch (e: Throwable) {
            println("XLog init error")
            e.printStackTrace()
        }
    }

    /**
     * 上传日志
     */
    @JvmStatic
    @Synchronized
    fun uploadLog(
        context: Context,
        channel: String,
        channelId: String,
        appKey: String,
        deviceId: String,
        serviceAddress: String,
        callBack: (Boolean, String) -> Unit
    ) {
        // Passes deviceId again as the mac argument.
        uploadLog(
            context, channel, channelId, appKey, deviceId,
            deviceId, serviceAddress, callBack
        )
    }

    /**
     * 上传日志
     */
    @JvmStatic
    @Synchronized
    fun uploadLog(
        context: Context,
        channel: String,
        channelId: String,
        appKey: String,
        deviceId: String,
        mac: String,
        serviceAddress: String,
        callBack: (Boolean, String) -> Unit
    ) {
        // isLoad is a plain var. Requiring the main thread keeps this check and the set below on
        // one thread, in addition to @Synchronized.
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            callBack.invoke(false, "请在主线程中调用此方法!")
            return
        }
        if (isLoad){
            callBack.invoke(false, "日志正在上传中，请稍等!")
            return
        }
        // Set before the upload starts and cleared only in upLog's completion lambda, so if that
        // lambda never runs, every later upload is refused.
        isLoad = true
        UploadLog.upLog(context,
            channel,
            channelId,
            appKey,
            deviceId,
            mac, serviceAddress) { success: Boolean, msg: String ->
            callBack.invoke(success, msg)
            // isLoad is cleared only after callBack returns, so if callBack starts another upload,
            // that upload is refused as still in progress.
            isLoad = false
        }
    }

    /**
     * Send a [.VERBOSE] log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun v(tag: String?, msg: String?): Int {
        TLog.v(tag, msg)
        // These methods always return 0, whatever TLog does with the message.
        return 0
    }

    /**
     * Send a [.VERBOSE] log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param t An exception to log
     */
    @JvmStatic
    fun v(tag: String?, msg: String?, t: Throwable): Int {
        // String concatenation turns a null msg into the text "null".
        TLog.v(tag, msg + " \n " + getStackTraceString(t))
        return 0
    }

    /**
     * Send a [.WARN] log message containing the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param t An exception to log
     */
    @JvmStatic
    fun w(tag: String?, t: Throwable?): Int {
        TLog.w(tag, getStackTraceString(t))
        return 0
    }

    /**
     * Send a [.ERROR] log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun e(tag: String?, msg: String?): Int {
        TLog.e(tag, msg)
        return 0
    }

    /**
     * Send a [.ERROR] log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param t An exception to log
     */
    @JvmStatic
    fun e(tag: String?, msg: String?, t: Throwable): Int {
        TLog.e(tag, msg + " \n " + getStackTraceString(t))
        return 0
    }

    /**
     * Send a [FATAL] log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun f(tag: String?, msg: String?): Int {
        TLog.f(tag, msg)
        return 0
    }

    /**
     * Send a [FATAL] log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param t An exception to log
     */
    @JvmStatic
    fun f(tag: String?, msg: String?, t: Throwable): Int {
        TLog.f(tag, msg + " \n " + getStackTraceString(t))
        return 0
    }

    /**
     * Send a [.INFO] log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun i(tag: String?, msg: String?): Int {
        TLog.i(tag, msg)
        return 0
    }

    /**
     * Send a [.INFO] log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param t An exception to log
     */
    @JvmStatic
    fun i(tag: String?, msg: String?, t: Throwable): Int {
        TLog.i(tag, msg + " \n " + getStackTraceString(t))
        return 0
    }

    /**
     * Send a [.INFO] log message that includes the given priority.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun println(priority: Int, tag: String?, msg: String?): Int {
        // Always logged at info level whatever priority is. The priority appears only inside the
        // message text.
        TLog.i(tag, "priority: $priority tag:$tag \n $msg")
        return 0
    }

    /**
     * Send a [.INFO] log message that includes the given buffer id and priority.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun println(bufID: Int, priority: Int, tag: String?, msg: String?): Int {
        TLog.i(tag, "bufID: $bufID priority: $priority tag:$tag \n $msg")
        return 0
    }

    /**
     * Send a [.DEBUG] log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun d(tag: String?, msg: String?): Int {
        TLog.d(tag, msg)
        return 0
    }

    /**
     * Send a [.DEBUG] log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param t An exception to log
     */
    @JvmStatic
    fun d(tag: String?, msg: String?, t: Throwable): Int {
        TLog.d(tag, msg + " \n " + getStackTraceString(t))
        return 0
    }

    /**
     * Send a [.WARN] log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     * the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    @JvmStatic
    fun w(tag: String?, msg: String?): Int {
        TLog.w(tag, msg)
        return 0
    }

    /**
     * Send a [.WARN] log message and log the exception.
     */
    @JvmStatic
    fun w(tag: String?, msg: String?, t: Throwable): Int {
        TLog.w(tag, msg + " \n " + getStackTraceString(t))
        return 0
    }

    /**
     * Close the log appender.
     */
    @JvmStatic
    fun appenderClose() {
        TLog.appenderClose()
    }

    /**
     * Flush any buffered log.
     * @param isSync whether the flush is done synchronously.
     */
    @JvmStatic
    internal fun appenderFlush(isSync: Boolean) {
        TLog.appenderFlush(isSync)
    }

    @JvmStatic
    fun getStackTraceString(tr: Throwable?): String {
        // A null throwable yields an empty string, so the msg-plus-throwable overloads still
        // append " \n " after msg.
        if (tr == null) {
            return ""
        }

        // No stack trace is returned when an UnknownHostException is in the cause chain.
        var t = tr
        // The whole cause chain is searched, not just tr. An UnknownHostException at any depth
        // drops the trace entirely, so w(tag, t) then logs an empty message.
        while (t != null) {
            if (t is UnknownHostException) {
                return ""
            }
            t = t.cause
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        tr.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

}

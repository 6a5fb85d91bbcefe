/*
 * Uploads the app's log files to a server. upLog flushes pending log output, collects the upload
 * files on a new thread, and hands them to httpPost one at a time. httpPost sends one file as a
 * gzip-compressed POST body, puts device and app details in request headers, and reports the
 * outcome through the callback. When two or more files exist, the second upload starts only after
 * the first succeeds, so the caller's callback gets one final result. Callbacks run on the
 * background thread, not on the caller's thread.
 */
package com.renrofen.tvlog

import android.content.Context
import android.text.TextUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.zip.GZIPOutputStream
import kotlin.concurrent.thread

@NBSInstrumented
object UploadLog {

    private const val TAG = "UploadLog"

    /**
     * Returns at once, because all work happens on the thread started below. An empty file list
     * reports false without any network call.
     */
    fun upLog(
            context: Context,
            channel: String,
            channelId: String,
            appKey: String,
            deviceId: String,
            mac: String,
            serviceAddress: String,
            callBack: (Boolean, String) -> Unit
    ) {
        thread {
            // Flushes first so that entries still buffered in memory reach disk before the file
            // list is taken.
            Log.appenderFlush(true)
            Log.d(TAG, "TVLogFileUtils.getUploadLogFile()")
            val uploadLogFile = TVLogFileUtils.getUploadLogFile(context)
            TVLogFileUtils.printlnFiles(uploadLogFile)
            if (uploadLogFile.isNotEmpty()) {
                // 上传成功后继续上传第二个日志文件
                val nextCallBack: (Boolean, String) -> Unit = { isSuccess, info ->
                    if (isSuccess) {
                        // The caller's callback is passed here, so the second file's result ends
                        // the sequence. Files past index 1 are not sent by this method.
                        httpPost(context, uploadLogFile[1], channel, channelId, appKey, deviceId, mac, serviceAddress, callBack)
                    } else {
                        callBack(isSuccess, info)
                    }
                }
                // With a single file the caller's callback is passed directly. With two or more
                // files, nextCallBack wraps it.
                httpPost(context, uploadLogFile[0], channel, channelId, appKey, deviceId, mac,
                        serviceAddress, if (uploadLogFile.size > 1) nextCallBack else callBack)
            } else {
                callBack(false, "没有日志文件!")
            }
        }
    }

    /**
     * Blocks on network I/O, so it must run off the main thread, as it does when called from
     * upLog. A missing file, a reply other than success, and any exception are all reported
     * through callBack.
     */
    fun httpPost(
            context: Context,
            upFile: File,
            channel: String,
            channelId: String,
            appKey: String,
            deviceId: String,
            mac: String,
            serviceAddress: String,
            callBack: (Boolean, String) -> Unit
    ) {
        if (!upFile.exists()) {
            Log.d(TAG, "没有拿到有效日志")
            callBack(false, "没有拿到有效日志")
            return
        }
        val boundary = "*****"
        var inputStream: InputStream? = null
        var output: GZIPOutputStream? = null
        var con: HttpURLConnection? = null
        try {

            // The endpoint path is appended as-is to serviceAddress.
            val url = URL(serviceAddress + "/app2/receive")
            con = NBSInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
            con.readTimeout = 10000    //设置从主机读取数据超时（单位：毫秒）
            con.connectTimeout = 10000    //设置连接主机超时（单位：毫秒）
            con.doInput = true    //允许输入流
            con.doOutput = true    //允许输出流
            con.useCaches = false    //不允许使用缓存
            con.requestMethod = "POST"   //请求方式
            con.setRequestProperty("Connection", "Keep-Alive")
            con.setRequestProperty("Accept-Encoding", "gzip")
            con.setRequestProperty("Charset", "UTF-8")    //设置编码
            //设置RequestProperty
            con.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=$boundary")
            con.setRequestProperty("id", mac)//Mac地址
            con.setRequestProperty("versionName", TvLogUtils.getVersionName(context))
            con.setRequestProperty("sdkVersion", TvLogUtils.getSdkVersion())
            // The app name is URL-encoded so that non-ASCII characters survive in an HTTP header.
            con.setRequestProperty("appName", URLEncoder.encode(TvLogUtils.getAppName(context), "utf8"))
            con.setRequestProperty("channel", channel)//渠道号
            con.setRequestProperty("isRoot", TvLogUtils.isRoot().toString() + "")//是否root
            con.setRequestProperty("memoryInfo", TvLogUtils.getMemoryInfo(context))
            con.setRequestProperty("availableStore", TvLogUtils.getAvailableSize())
            con.setRequestProperty("processCpuRate", TvLogUtils.getCpuUsed())
            con.setRequestProperty("systemVersion", TvLogUtils.getSystemVersion())
            con.setRequestProperty("systemModel", TvLogUtils.getSystemModel())
            con.setRequestProperty("deviceBrand", TvLogUtils.getDeviceBrand())
            con.setRequestProperty("nowTime", TvLogUtils.getNowTime())
            con.setRequestProperty("deviceID", deviceId)
            con.setRequestProperty("internetState", TvLogUtils.getNetState(context))
            con.setRequestProperty("channelId", channelId)
            con.setRequestProperty("appKey", appKey)
            /**
             * 获取文件输入流，设置一个缓冲，然后将文件循环写入
             */
            output = GZIPOutputStream(
                    con.outputStream)
            // Copies the file in 1024-byte chunks. totalSize counts the uncompressed bytes read,
            // not the compressed bytes sent.
            val input = FileInputStream(upFile)
            val bytes = ByteArray(1024)
            var len: Int = input.read(bytes)
            var totalSize = 0
            while (len != -1) {
                totalSize += len
                output.write(bytes, 0, len)
                len = input.read(bytes)
            }
            Log.d(TAG, "file total size = $totalSize")
            output.flush()
            // Closing the gzip stream writes its trailer and completes the request body, which
            // must happen before the response is read below.
            output.close()
            input.close()
            /**
             * 上传完毕后，获得服务器返回的Response
             */
            inputStream = con.inputStream
            // Each byte is appended as one char, so the reply is treated as single-byte text.
            var info = StringBuffer()
            var fv = inputStream.read()
            while (fv != -1) {
                info.append(fv.toChar())
                fv = inputStream.read()
            }
            Log.e(TAG, "success: " + info.toString().trim())
            // Only a body equal to success after trimming counts as success. For example,
            // "success\n" passes, while "ok" or "success: 1" fails.
            if (TextUtils.equals("success", info.toString().trim())) {
                callBack(true, info.toString().trim())
                return
            }
            callBack(false, info.toString().trim())
        } catch (e: Exception) {
            // Any failure, including a connect or read timeout after 10 seconds, reports false
            // with the exception's text.
            Log.e(TAG, "error: $e")
            callBack(false, "$e")
        } finally {
            //关闭流和连接
            try {
                // On the success path output is already closed. This close covers exceptions
                // thrown mid-upload.
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            con?.disconnect()
        }
    }
}

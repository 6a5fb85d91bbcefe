/*
 * Each getter is independent and returns text, apart from isRoot. The version, free-space and
 * network getters catch exceptions and fall back to "" or "NONE", so one failing fact does not
 * stop the others. Sizes are whole megabytes, and number formatting uses Locale.ROOT, so the
 * digits stay ASCII on every device locale.
 */
package com.renrofen.tvlog

import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.StatFs
import android.os.SystemClock
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The device and app facts that go with an uploaded log (as request headers, so plain ASCII text). */
object TvLogUtils {

    /**
     * Integer division truncates: 1,572,864 bytes gives "1MB".
     */
    private fun mb(bytes: Long) = "${bytes / (1024 * 1024)}MB"

    /**
     * versionName can be null, and a missing package throws NameNotFoundException; both give "".
     */
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    fun getSdkVersion(): String = Build.VERSION.SDK_INT.toString()

    /**
     * loadLabel returns the app's label, or the package name when there is no label.
     */
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    /** Whether an su binary is on one of the usual paths. */
    fun isRoot(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/vendor/bin/su").any { File(it).exists() }

    /** Available and total memory, e.g. "512MB/2048MB". */
    fun getMemoryInfo(context: Context): String {
        // availMem and totalMem are filled in by ActivityManager.
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return "${mb(info.availMem)}/${mb(info.totalMem)}"
    }

    /** Free space of the data partition. */
    fun getAvailableSize(): String = try {
        // Measured on the partition that holds the data directory.
        mb(StatFs(Environment.getDataDirectory().path).availableBytes)
    } catch (e: Exception) {
        ""
    }

    /** This process's CPU time as a share of its run time, e.g. "3.5%". */
    fun getCpuUsed(): String {
        // Both values are in milliseconds since this process started. Example: 350 ms of CPU over
        // 10,000 ms gives "3.5%". CPU time on several cores can go past 100%.
        val elapsed = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        // Locale.ROOT keeps the decimal point and Western digits whatever the device locale is.
        return if (elapsed <= 0) "0%" else String.format(Locale.ROOT, "%.1f%%", Process.getElapsedCpuTime() * 100.0 / elapsed)
    }

    fun getSystemVersion(): String = Build.VERSION.RELEASE ?: ""

    fun getSystemModel(): String = Build.MODEL ?: ""

    fun getDeviceBrand(): String = Build.BRAND ?: ""

    /**
     * Uses the device's time zone, with ASCII digits because of Locale.ROOT.
     */
    fun getNowTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())

    /** WIFI, ETHERNET, MOBILE, OTHER or NONE. */
    fun getNetState(context: Context): String = try {
        // A SecurityException, thrown without the network-state permission, or any other failure,
        // falls back to "NONE".
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no active network.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        // The order decides ties: a network reporting both Wi-Fi and cellular transports is
        // reported as WIFI.
        when {
            caps == null -> "NONE"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            else -> "OTHER"
        }
    } catch (e: Exception) {
        "NONE"
    }
}

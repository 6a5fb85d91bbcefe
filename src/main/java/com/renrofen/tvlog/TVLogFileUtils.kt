/*
 * Locates the log directories under the app's files directory and picks which log files to upload.
 * getUploadLogFile keeps direct children of the log directory whose names match nameRegex, sorts
 * them newest first by the eight-digit group and then by the numeric suffix, and returns a small
 * subset. nameRegex is built from getLogNamePrefix, so changing the prefix changes which files are
 * found.
 */
package com.renrofen.tvlog

import android.content.Context
import java.io.File

object TVLogFileUtils {

    /**
     * 保存Log的地址
     */
    fun getCachePath(context: Context): String {
        return "${context.filesDir.absolutePath}/tvmmap"
    }

    /**
     * 写日志的真正地址
     */
    fun getLogPath(context: Context): String {
        return "${context.filesDir.absolutePath}/marssample/tvlog/"
    }

    /**
     *  获取日志名称前缀
     */
    fun getLogNamePrefix(): String {
        return "newTvLog"
    }

    /**
     * 获取日志文件的正则
     */
    private val nameRegex = Regex("${getLogNamePrefix()}_([0-9]{8})_?([0-9]*)\\.xlog")

    /**
     * 按整数比较两个字符串，无法解析为整数时排在后面
     */
    private fun String?.compareAsInt(other: String?): Int {
        if (other?.toIntOrNull() == null) {
            return 1
        }
        return this?.toIntOrNull()?.compareTo(other.toInt()) ?: -1
    }

    /**
     * 获取需要上传的日志
     */
    fun getUploadLogFile(context: Context): List<File> {
        val logPath = getLogPath(context)
        val logList = mutableListOf<File>()
        // maxDepth(1) limits the walk to direct children; the directory itself is also visited,
        // but its name does not match the pattern.
        File(logPath).walk().maxDepth(1).iterator().forEach { file ->
            if (nameRegex.containsMatchIn(file.name)) {
                logList.add(file)
            }
        }

        logList.sortWith { o1, o2 ->
            val find1 = nameRegex.find(o1.name)?.groupValues
            val find2 = nameRegex.find(o2.name)?.groupValues
            if (find1.isNullOrEmpty()) {
                return@sortWith 1
            }else{
                if (find2.isNullOrEmpty()){
                    return@sortWith -1
                }
            }
            // The arguments are swapped (o2 before o1), so larger numbers sort first: suffixes 3
            // and 1 on the same date put the _3 file ahead. A file with no suffix compares as
            // non-numeric and goes after the numbered files of its date.
            var diff = find2.getOrNull(1).compareAsInt(find1?.getOrNull(1))
            if (diff == 0) {
                diff = find2.getOrNull(2).compareAsInt(find1?.getOrNull(2))
            }
            diff
        }
        printlnFiles(logList)
        // Above 524288 bytes the newest file is sent alone. Otherwise the second file is added
        // only when its date group equals the newest one's.
        if (logList.size >= 2) {
            val first = logList.first()
            val second = logList[1]
            return if (first.length() > 1024 * 512) {
                listOf(first)
            } else {
                val firstDate = nameRegex.find(first.name)?.groupValues?.getOrNull(1)
                val secondDate = nameRegex.find(second.name)?.groupValues?.getOrNull(1)
                if (firstDate == secondDate) {
                    listOf(first, second)
                } else {
                    listOf(first)
                }
            }
        }
        return logList
    }

    internal fun printlnFiles(files: List<File>) {
        files.forEach {
            Log.d("printlnFiles", "${it.absolutePath}/${it.name} space:${it.length()}")
        }
    }
}

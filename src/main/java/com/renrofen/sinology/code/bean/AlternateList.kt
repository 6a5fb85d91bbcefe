/*
 * Holds one page of schedule items parsed by Gson from a response with an error code, an error
 * message and an ad flag, and works out which item is on air from the server clock. The first read
 * of playIndex on a non-empty list searches for the first item that is airing or not yet started,
 * keeps that index, and stores in currentStartPos how far the clock is past that item's start.
 * Later reads return the kept index until the setter puts it back to -1. The setter copies the old
 * index into lastPlayIndex. currentTimeIndex repeats the same search on every read. The search is
 * a linear scan in list order.
 */
package com.renrofen.sinology.code.bean

import app.cache.DateUtils
import app.cache.TimeUtil
import com.google.gson.annotations.SerializedName

data class AlternateList(
    @SerializedName("data") val alternates: List<Alternate>,
    @SerializedName("errorCode") val errorCode: String,
    @SerializedName("errorMessage") val errorMessage: String,
    @SerializedName("isAd") val isAd: String
) {

    /**
     * 当前播放节目数据在List中的索引
     */
    var playIndex: Int = -1
        get() {
            // The search runs only while the index is -1, so a found index stays fixed even as the
            // clock moves on; lastPlayIndex is set to -1 here.
            if (field == -1 && alternates.isNotEmpty()) {
                lastPlayIndex = field
                field = binarySearch(
                        alternates,
                        TimeUtil.instance.getServerTimeMillis(),
                        0,
                        alternates.size - 1)
                // Once every item has ended nothing is on air: playIndex stays -1.
                if (field >= 0) {
                    val t1 = TimeUtil.instance.parseTimeMillis(alternates[field].startTime)
                    val t2 = TimeUtil.instance.getServerTimeMillis()
                    // This is negative when the item has not started yet: a 10:00 start read at
                    // 09:58 gives -120000.
                    currentStartPos = t2 - t1
                }
            }
            return field
        }
        set(value) {
            lastPlayIndex = field
            field = value
        }

    var lastPlayIndex: Int = -1
        private set

    /**
     * 当前播放内容距离开播时长偏移量
     */
    var currentStartPos: Long = 0

    /**
     * 该列表对应的ContentId
     */
    var alternateContentId: String = ""

    /**
     * 当前时间在List中的索引
     */
    var currentTimeIndex: Int = -1
        get() {
            // The setter has no lasting effect, because every read overwrites the field with a
            // fresh search.
            val get =
                    if (alternates.isNotEmpty()) binarySearch(
                            alternates,
                            TimeUtil.instance.getServerTimeMillis(),
                            0,
                            alternates.size - 1) else -1
            field = get
            return field
        }
        set(value) {
            field = value
        }

    /**
     * 从数组中查询时间的下标: 第一个尚未开始或正在播放的节目
     * @param dates 数据集合
     * @return 返回数据集合下标, 找不到时返回 -1
     */
    private fun binarySearch(dates: List<Alternate>, date: Long, beginIndex: Int, endIndex: Int): Int {
        var result = -1
        val count = dates.count()
        for (i in 0 until count) {
            val l = parse(dates[i].startTime)
            val high = l + (dates[i].duration.toInt() * 1000)
            // Example: start 10:00:00.0 with duration "60" gives a window up to 10:01:00, so a
            // clock of 10:00:30 picks this item. Any item that starts after the clock is also
            // picked. A duration that is not an integer string throws NumberFormatException.
            val res = if (date < l || (date in l until high)) i else -1
            if (res != -1) {
                result = res
                break
            }
        }
        return result
    }

    fun parse(time: String): Long {
        return DateUtils.parseDateToMillis(time, "yyyy-MM-dd HH:mm:ss.S")
    }

}

/*
 * Resolves a sort value to one clickable item, trying three sources in a fixed order. It first
 * takes the first subRecommend of a shortVideo whose sort matches, then the first seriessubDetail
 * of shortDataList at index sort, then the first program whose location is "7". jumpTo sends the
 * found item through dispatchClick, while jumpToWithCallback reports it through onResult and also
 * stores the listener that dispatchClick uses. Both pages and shortDataList must be assigned
 * before a jump, and until jumpToWithCallback has run once, jumpTo's clicks reach no one.
 */
package app.poster.watch

import app.mainpage.background.LogHelper
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ShortData

/**
 * 正在看界面，跳转到某个节目等等
 */
class WatchPositiveFilmBus {
    var shortDataList: List<ShortData>? = null
    var pages: Pages? = null

    /**
     * The return inside each forEach leaves the whole method, so a later source is tried only when
     * the earlier ones found nothing; if all three miss, no click is sent. Example: sort 2 with no
     * matching shortVideo sends the first seriessubDetail of shortDataList[2].
     */
    fun jumpTo(sort: Int) {
        LogHelper.logError(TAG, "jump: $sort")
        pages?.shortVideos?.let { shortVideos ->
            if (shortVideos.isNotEmpty()) {
                shortVideos.forEach {
                    if (it.sort == sort) {
                        it.subRecommends?.let { subRecommends ->
                            if (subRecommends.isNotEmpty()) {
                                LogHelper.logError(TAG, "jump: ${subRecommends.getOrNull(0)}")
                                dispatchClick(subRecommends.getOrNull(0))
                                return
                            }
                        }
                    }
                }
            }
        }
        shortDataList?.getOrNull(sort)?.seriessubDetails?.getOrNull(0)
            ?.let { seriessubDetail ->
                LogHelper.logError(TAG, "jump seriessubDetail: $seriessubDetail")
                dispatchClick(seriessubDetail)
                return
            }
        pages?.programs?.let { programs ->
            if (programs.isNotEmpty()) {
                programs.forEach {
                    if (it.location == "7") {
                        dispatchClick(it)
                        return
                    }
                }
            }
        }
    }

    /**
     * Set only by jumpToWithCallback; while it is null, dispatchClick does nothing.
     */
    private var callback: WatchCallback? = null
    fun dispatchClick(obj: Any?) {
        callback?.onClick(obj)
    }

    fun jumpToWithCallback(sort: Int, listener: WatchCallback) {
        this.callback = listener
        pages?.shortVideos?.let { shortVideos ->
            if (shortVideos.isNotEmpty()) {
                shortVideos.forEach {
                    if (it.sort == sort) {
                        it.subRecommends?.let { subRecommends ->
                            if (subRecommends.isNotEmpty()) {
                                listener.onResult(true, subRecommends.getOrNull(0))
                                return
                            }
                        }
                    }
                }
            }
        }
        shortDataList?.getOrNull(sort)?.seriessubDetails?.getOrNull(0)?.let { seriessubDetail ->
            listener.onResult(true, seriessubDetail)
            return
        }
        pages?.programs?.let { programs ->
            if (programs.isNotEmpty()) {
                programs.forEach {
                    if (it.location == "7") {
                        listener.onResult(true, it)
                        return
                    }
                }
            }
        }
        // Reached only when all three lookups missed, so the listener still gets one onResult
        // call, with false and null when no program has location "7".
        queryFirstProgram(listener)
    }

    fun queryFirstProgram(callback: WatchCallback) {
        pages?.programs?.let { programs ->
            if (programs.isNotEmpty()) {
                programs.forEach {
                    if (it.location == "7") {
                        callback.onResult(true, it)
                        return
                    }
                }
            }
        }
        callback.onResult(false, null)
    }

    /**
     * onResult reports the outcome of a lookup; onClick receives the objects passed to
     * dispatchClick.
     */
    interface WatchCallback {
        fun onResult(success: Boolean, obj: Any?)
        fun onClick(obj: Any?)
    }

    companion object {
        private const val TAG = "WatchPositiveFilmBus"
    }
}

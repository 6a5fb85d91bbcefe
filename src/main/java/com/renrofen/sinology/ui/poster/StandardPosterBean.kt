/*
 * Builds a uniform poster model from several content types and keeps the source object in
 * originData. fromOrigin picks the mapping by runtime type and passes nullable fields through
 * ViewUtils.nullToEmpty. It also sets display flags such as needFreeCorner and isHistory for each
 * type. Any other type yields a bean with empty strings and the default poster image, and
 * normalizeVipFlag and isVip work on the same string flag.
 */
package com.renrofen.sinology.ui.poster

import androidx.annotation.Keep
import app.cache.ViewUtils
import com.renrofen.sinology.R
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.sinology.ui.search.bean.Program
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean

@Keep

class StandardPosterBean<T>(
    var title: String,
    var subTitle: String,
    var image: String,
    var defImgResId: Int = R.drawable.poster_def,
    var vipFlag: String = "-1",
    var highLightName: String,
    var recentMsg: String,
    var isHistory: Boolean = false,
    var needFreeCorner: Boolean = false,
    var realExclusive: String,
    var originData: T
) {
    fun isVip(): Boolean {
        // True only for flags "3" and "6"; the default "-1" and an empty flag are not VIP.
        return !(this.vipFlag != "3" && this.vipFlag != "6")
    }

    companion object {
        /**
         * Branches are tried in order with is checks, and originData is always the argument
         * itself.
         */
        fun <T : Any?> fromOrigin(o: T): StandardPosterBean<T> {
            if (o is ProgramBean) {
                // Only this branch derives needFreeCorner from the action type, true just for
                // "OPEN_DETAILS".
                return StandardPosterBean(
                    title = o.title,
                    subTitle = o.subTitle,
                    image = o.img,
                    vipFlag = o.vipFlag,
                    highLightName = "",
                    recentMsg = o.recentMsg,
                    isHistory = false,
                    needFreeCorner = "OPEN_DETAILS" == o.l_actionType,
                    realExclusive = o.realExclusive,
                    originData = o
                );
            } else if (o is Program) {
                // isHistory is left at its default, false.
                return StandardPosterBean(
                    title = ViewUtils.nullToEmpty(o.title),
                    subTitle = ViewUtils.nullToEmpty(o.subTitle),
                    image = ViewUtils.nullToEmpty(o.img),
                    vipFlag = ViewUtils.nullToEmpty(o.vipFlag),
                    highLightName = "",
                    recentMsg = "",
                    needFreeCorner = false,
                    realExclusive = ViewUtils.nullToEmpty(o.realExclusive),
                    originData = o
                );
            } else if (o is SubContent) {
                // SubContent uses vImage as the image and always requests the free corner.
                return StandardPosterBean(
                    title = ViewUtils.nullToEmpty(o.title),
                    subTitle = ViewUtils.nullToEmpty(o.subTitle),
                    image = ViewUtils.nullToEmpty(o.vImage),
                    vipFlag = ViewUtils.nullToEmpty(o.vipFlag),
                    highLightName = ViewUtils.nullToEmpty(o.highLightName),
                    recentMsg = ViewUtils.nullToEmpty(o.recentMsg),
                    needFreeCorner = true,
                    realExclusive = ViewUtils.nullToEmpty(o.realExclusive),
                    originData = o
                );
            } else if (o is HistoryCollectBodyBean) {
                val watchProgress = o.watchProgress
                val title = o.title
                val subTitle =
                    if (o.actionType == "OPEN_DETAILS") if (100 <= watchProgress) "已看完" else "已观看$watchProgress%" else ""
                val vipFlag = normalizeVipFlag(ViewUtils.nullToEmpty(o.vipFlag))

                val image =
                    ViewUtils.nullToEmpty(if (o.useHImage) o.hImage else o.vImage)
                // "OPEN_HISTORY" entries fall back to the history placeholder, all others to
                // poster_def.
                val defImgResId =
                    if (o.actionType == "OPEN_HISTORY") R.drawable.img_history_row_item_def else R.drawable.poster_def
                // noHistoryStyle turns history styling off, so isHistory is its negation.
                val isHistory = !o.noHistoryStyle
                val recentMsg = ViewUtils.nullToEmpty(o.recentMsg)

                return StandardPosterBean(
                    title = title,
                    subTitle = subTitle,
                    image = image,
                    defImgResId = defImgResId,
                    vipFlag = vipFlag,
                    highLightName = "",
                    recentMsg = recentMsg,
                    isHistory = isHistory,
                    needFreeCorner = false,
                    realExclusive = "",
                    originData = o
                );
            } else if (o is CollectionBodyBean) {
                val title = o.title
                val subTitle = ViewUtils.nullToEmpty(o.subTitle)
                val vipFlag = normalizeVipFlag(ViewUtils.nullToEmpty(o.vipFlag))
                val image =
                    ViewUtils.nullToEmpty(if (o.useHImage) o.hImage else o.vImage)
                val defImgResId =
                    if (o.isMoreCollection) R.drawable.img_collection_row_more else R.drawable.poster_def
                val isHistory = !o.noHistoryStyle
                val recentMsg = ViewUtils.nullToEmpty(o.recentMsg)
                val realExclusive = ViewUtils.nullToEmpty(o.recentMsg)

                return StandardPosterBean(
                    title = title,
                    subTitle = subTitle,
                    image = image,
                    defImgResId = defImgResId,
                    vipFlag = vipFlag,
                    highLightName = "",
                    recentMsg = recentMsg,
                    isHistory = isHistory,
                    needFreeCorner = true,
                    realExclusive = realExclusive,
                    originData = o
                );
            } else {
                // Null or unknown input lands here; its empty vipFlag makes isVip false.
                return StandardPosterBean(
                    "",
                    "",
                    "",
                    R.drawable.poster_def,
                    "",
                    "",
                    "",
                    false,
                    false,
                    "",
                    o
                );
            }
        }

        fun normalizeVipFlag(vipFlag: String): String {
            // Only "3" changes, to "6"; every other value, including "0", comes back unchanged, so
            // isVip gives the same answer before and after.
            var vipFlag = vipFlag
            if (vipFlag == "0") {
                vipFlag = "0"
            } else if (vipFlag == "3") {
                vipFlag = "6"
            }
            return vipFlag;
        }
    }
}

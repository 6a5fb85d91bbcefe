/*
 * Turns a ContentInfo into a tracking string made of the caller's forward prefix followed by fixed
 * key=value pairs joined by '&'. The string ends with the app version and the SensorManager start
 * flag. Each call builds a fresh buffer, logs the result at debug level and returns it.
 */
package app.citycode

import app.cache.AppLibs
import app.cache.ContentInfo
import app.mainpage.background.LogHelper
import app.tracking.SensorManager

/**
 * Describe:跳转埋点信息组成
 */
object ForwardInfoUtil {

    fun buildForwardInfo(contentInfo: ContentInfo?, forward: String): String {
        var buffer = StringBuffer()
        var contentId: String? = ""
        var contentUUID: String? = ""
        var contentType: String? = ""
        var contentName: String? = ""
        var source: String? = ""
        var vipFlag: String? = ""
        var payStatus: String? = ""
        var entryPoint: String? = ""
        // With a null contentInfo every content field stays an empty string, so all keys are still
        // written with blank values; a null field read from a non-null contentInfo is appended by
        // StringBuffer as the text null.
        if (contentInfo != null) {
            contentId = contentInfo.contentId
            contentUUID = contentInfo.contentUUID
            contentType = contentInfo.contentType
            contentName = contentInfo.contentName
            source = contentInfo.source
            vipFlag = contentInfo.vipFlag
            payStatus = contentInfo.payStatus
            source = contentInfo.source
            entryPoint = contentInfo.entryPoint
        }
        buffer.append(forward)
        buffer.append("contentId=")
        buffer.append(contentId).append("&")
        buffer.append("contentUUID=")
        buffer.append(contentUUID).append("&")
        buffer.append("contentType=")
        buffer.append(contentType).append("&")
        buffer.append("contentName=")
        buffer.append(contentName).append("&")
        buffer.append("vipFlag=")
        buffer.append(vipFlag).append("&")
        buffer.append("payStatus=")
        buffer.append(payStatus).append("&")
        buffer.append("source=")
        buffer.append(source).append("&")
        buffer.append("entryPoint=")
        buffer.append(entryPoint).append("&")
        buffer.append("tvVersion=")
        buffer.append(AppLibs.getInstanceLazy().versionName).append("&")
        // isStart is the last pair and gets no trailing '&'; for example, forward "p?" with
        // contentId "7" gives "p?contentId=7&contentUUID=...&tvVersion=<version>&isStart=<flag>".
        buffer.append("isStart=")
        buffer.append(SensorManager.startFlag)

        LogHelper.logDebug("ForwardInfoUtil", "组装forwardInfo==${buffer}")
        return buffer.toString()

    }
}

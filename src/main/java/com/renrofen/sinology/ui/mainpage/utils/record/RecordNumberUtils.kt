/*
 * Reads the "FILING_NUMBER" config value, parses it as JSON into a RecordNumberBean, and returns
 * an ICP or broadcast number or title only when the caller's location flag passes a contains check
 * on the matching location list. Each getter reads and parses the config again on every call. Any
 * exception or missing data gives an empty string. getRecordTotalNumber joins all four getters
 * into one display line.
 */
package com.renrofen.sinology.ui.mainpage.utils.record

import app.cache.Terminal
import app.mainpage.background.JsonUtils
import app.mainpage.background.LogHelper

object RecordNumberUtils {
    const val TAG = "RecordNumberUtils"
    /**
     * The LOCATION_ constants are the values callers pass as locationFlag. They are matched
     * against icpLocation or broadcastLocation from the parsed config.
     */
    const val LOCATION_PRIVACY_POLICY= "PRIVACY_POLICY"//隐私协议
    const val LOCATION_HOME_TOP = "HOME_TOP"//首页顶部
    const val LOCATION_ABOUT_US = "ABOUT_US"//关于我们

    /**
     * ICP备案号
     */
    @JvmStatic
    fun getRecordNumber1(locationFlag: String): String {
        try {
            val recordNumber = Terminal.getConfigValue("FILING_NUMBER")

            LogHelper.logDebug(TAG, "record number:$recordNumber")
            val bean: RecordNumberBean? = JsonUtils.fromJson(recordNumber, RecordNumberBean::class.java)

            val icpLocations = bean?.icpLocation

            // A missing or unparseable config, or a flag that is not listed, gives "". For
            // example, if icpLocation lists only HOME_TOP, a call with ABOUT_US returns "".
            if (bean == null || icpLocations == null || !icpLocations.contains(locationFlag)) {
                return ""
            }

            icpLocations.let {
                return bean.icp
            }

        } catch (e: Exception) {
            // Exceptions from reading or parsing the config are printed and swallowed, so control
            // falls through to the empty-string return.
            e.printStackTrace()
        }

        return ""
    }


    /**
     * 广电内宣证号
     */
    @JvmStatic
    fun getRecordNumber2(locationFlag: String): String {
        try {
            val recordNumber = Terminal.getConfigValue("FILING_NUMBER")

            LogHelper.logDebug(TAG, "record number:$recordNumber")
            val bean: RecordNumberBean? = JsonUtils.fromJson(recordNumber, RecordNumberBean::class.java)

            val broadcastLocation = bean?.broadcastLocation

            // The broadcast getters are gated only by broadcastLocation, independently of
            // icpLocation. A location can therefore show one kind of record and not the other.
            if (bean == null || broadcastLocation == null || !broadcastLocation.contains(locationFlag)) {
                return ""
            }

            broadcastLocation.let {
                return bean.broadcast
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }


    /**
     * icp 标题
     */
    @JvmStatic
    fun getRecordNumberTitle1(locationFlag: String): String {
        try {
            val recordNumber = Terminal.getConfigValue("FILING_NUMBER")

            LogHelper.logDebug(TAG, "record number:$recordNumber")
            val bean: RecordNumberBean? = JsonUtils.fromJson(recordNumber, RecordNumberBean::class.java)

            val icpLocations = bean?.icpLocation

            if (bean == null || icpLocations == null || !icpLocations.contains(locationFlag)) {
                return ""
            }

            icpLocations.let {
                return bean.icpTitle
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 广电内宣证号 标题
     */
    @JvmStatic
    fun getRecordNumberTitle2(locationFlag: String): String {
        try {
            val recordNumber = Terminal.getConfigValue("FILING_NUMBER")

            LogHelper.logDebug(TAG, "record number:$recordNumber")
            val bean: RecordNumberBean? = JsonUtils.fromJson(recordNumber, RecordNumberBean::class.java)

            val broadcastLocation = bean?.broadcastLocation

            if (bean == null || broadcastLocation == null || !broadcastLocation.contains(locationFlag)) {
                return ""
            }

            broadcastLocation.let {
                return bean.broadcastTitle
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * The result is ICP title + ICP number, then a fixed run of spaces, then broadcast title +
     * broadcast number. If a flag is listed only for ICP, the result is the ICP part followed by
     * the spaces alone.
     */
    @JvmStatic
    fun getRecordTotalNumber(locationFlag: String): String {
        return getRecordNumberTitle1(locationFlag)+getRecordNumber1(locationFlag) +"       " +getRecordNumberTitle2(locationFlag)+ getRecordNumber2(locationFlag)
    }

}

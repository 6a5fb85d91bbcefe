/*
 * Reports UI clicks and page views to analytics through a SensorLib target taken from the Context.
 * Each method first gets the target and returns quietly if there is none. It then fills event
 * properties, some of them through TrackParam entries passed to addSensors. Last, it fires
 * trackEvent, so every property must be set before that final call. reportPageView fires
 * "pageView"; all other methods fire "contentClick" with different fixed values for ClickType and
 * currentPageType.
 */
package app.history.collect.coroutines

import android.content.Context
import app.report.SensorLib
import app.report.SensorLib.TrackParam
import com.renrofen.sinology.code.bean.Pages
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.sinology.ui.user.bean.HistoryCollectBodyBean
import org.json.JSONException
import org.json.JSONObject

/**
 *  埋点
 */
object TrackReporter {

    /**
     * Reports a click on a topic. The topic and position values go in as TrackParams, and the
     * title becomes substancename with an empty substanceid.
     */
    fun reportTopicClick(
        context: Context,
        pageType: String?,
        title: String,
        topic: String? = "",
        topicPosition: String,
        recommendPosition: String = ""
    ) {
        // A null target from getSensorTarget2 means no event is sent and no error is raised. Every
        // method in this object does the same.
        val sensorTarget = SensorLib.getSensorTarget2(context) ?: return
        sensorTarget.addSensors(
            TrackParam("topicName", topic, true),
            TrackParam("topicID", "", true),
            TrackParam("masterplateid", "", true),
            TrackParam("topicPosition", topicPosition, true),
            TrackParam("recommendPosition", recommendPosition, true),
            TrackParam("firstLevelProgramType", "", true),
            TrackParam("secondLevelProgramType", "", true)
        )
        // A null pageType falls back to "panel页": reportTopicClick(ctx, null, "A", topicPosition =
        // "1") records currentPageType "panel页".
        sensorTarget.setProperty("currentPageType", pageType ?: "panel页")
        sensorTarget.setProperty("contentType", "")
        sensorTarget.setProperty("ClickType", "按钮")
        sensorTarget.setProperty("actiontype", "")
        sensorTarget.setProperty("substanceid", "")
        sensorTarget.setProperty("substancename", title)
        // The original_* values are copied from panel properties already on this target, so they
        // depend on what other code stored there before this call.
        sensorTarget.setProperty("original_substanceid", sensorTarget.getProperty("firstLevelPanelID"))
        sensorTarget.setProperty("original_substancename", sensorTarget.getProperty("firstLevelPanelName"))
        sensorTarget.setProperty("buttonName", "")
        sensorTarget.trackEvent("contentClick")
    }

    /**
     * 面板点击
     */
    fun reportPanelClick(
        context: Context,
        pageType: String = "panel顶部功能栏",
        title: String
    ) {
        // Unlike reportTopicClick, this sends no topic or position values. It adds a playSource
        // TrackParam of "panel" and sets the original_* properties to empty strings instead of
        // copying the panel ones.
        val sensorTarget = SensorLib.getSensorTarget2(context) ?: return
        sensorTarget.addSensors(
            TrackParam("topicName", "", true),
            TrackParam("topicID", "", true),
            TrackParam("masterplateid", "", true),
            TrackParam("topicPosition", "", true),
            TrackParam("recommendPosition", "", true),
            TrackParam("playSource", "panel"),
            TrackParam("firstLevelProgramType", "", true),
            TrackParam("secondLevelProgramType", "", true)
        )
        sensorTarget.setProperty("currentPageType", pageType)
        sensorTarget.setProperty("contentType", "")
        sensorTarget.setProperty("ClickType", "按钮")
        sensorTarget.setProperty("actiontype", "")
        sensorTarget.setProperty("substanceid", "")
        sensorTarget.setProperty("substancename", title)
        sensorTarget.setProperty("original_substanceid", "")
        sensorTarget.setProperty("original_substancename", "")
        sensorTarget.setProperty("buttonName", "")
        sensorTarget.trackEvent("contentClick")
    }

    /**
     * 内容点击
     */
    fun reportContentClick(
        context: Context,
        pageType: String?,
        topicName: String,
        title: String? = "",
        clickType: String? = "内容",
        topicPosition: String,
        recommendPosition: String = "",
        data: Any? = null
    ) {
        // Reports a content click. The contentType, substanceid and substancename depend on the
        // runtime type of data, and clickType defaults to "内容".
        val sensorTarget = SensorLib.getSensorTarget2(context) ?: return
        sensorTarget.addSensors(
            TrackParam("topicName", topicName, true),
            TrackParam("topicID", "", true),
            TrackParam("masterplateid", "", true),
            TrackParam("topicPosition", topicPosition, true),
            TrackParam("recommendPosition", recommendPosition, true),
            TrackParam("firstLevelProgramType", "", true),
            TrackParam("secondLevelProgramType", "", true)
        )
        sensorTarget.setProperty("currentPageType", pageType ?: "panel页")
        sensorTarget.setProperty("ClickType", clickType)
        sensorTarget.setProperty("actiontype", "")
        // HistoryCollectBodyBean supplies all three fields itself. CollectionBodyBean does too,
        // but uses the title parameter when its own title is empty. Any other value, including
        // null, gives empty ids and the title parameter. Example: a CollectionBodyBean with title
        // "" and title = "X" gives substancename "X".
        when (data) {
            is HistoryCollectBodyBean -> {
                sensorTarget.setProperty("contentType", data.contentType)
                sensorTarget.setProperty("substanceid", data.content)
                sensorTarget.setProperty("substancename", data.title)
                try {
                    // Sets playSource to the page type, falling back to "panel页" as above, for the
                    // two bean cases only. A JSONException is printed and swallowed, so the event
                    // is still tracked.
                    sensorTarget.applyConfig(JSONObject().apply {
                        put("playSource", pageType ?: "panel页")
                    })
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            is CollectionBodyBean -> {
                sensorTarget.setProperty("contentType", data.contentType)
                sensorTarget.setProperty("substanceid", data.content)
                sensorTarget.setProperty("substancename", if (data.title.isEmpty()) title else data.title)
                try {
                    sensorTarget.applyConfig(JSONObject().apply {
                        put("playSource", pageType ?: "panel页")
                    })
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            else -> {
                sensorTarget.setProperty("contentType", "")
                sensorTarget.setProperty("substanceid", "")
                sensorTarget.setProperty("substancename", title)
            }
        }
        // topicPosition is set again as a plain property after the TrackParam entry for it.
        sensorTarget.setProperty("topicPosition", topicPosition)
        sensorTarget.setProperty("original_substanceid", sensorTarget.getProperty("firstLevelPanelID"))
        sensorTarget.setProperty("original_substancename", sensorTarget.getProperty("firstLevelPanelName"))
        sensorTarget.setProperty("buttonName", "")
        sensorTarget.trackEvent("contentClick")
    }

    /**
     * 页面浏览
     */
    fun reportPageView(
        context: Context,
        pageType: String = "会员购买页",
        oriId: String = "",
        oriName: String = ""
    ) {
        // Records a page view with no TrackParams and empty program types. pageType defaults to
        // the membership purchase page, and the original_* values come from the caller.
        val sensorTarget = SensorLib.getSensorTarget2(context) ?: return
        sensorTarget.setProperty("currentPageType", pageType)
        sensorTarget.setProperty("original_substanceid", oriId)
        sensorTarget.setProperty("original_substancename", oriName)
        sensorTarget.setProperty("contentType", "")
        sensorTarget.setProperty("firstLevelProgramType", "")
        sensorTarget.setProperty("secondLevelProgramType", "")
        sensorTarget.trackEvent("pageView")
    }

    /**
     * Reports a program click. Every content field comes from the ProgramBean, the topic ID and
     * layout come from the Pages block, and topicName is sent empty.
     */
    fun reportProgramClick(
        context: Context,
        program: ProgramBean,
        pages: Pages,
        pageType: String?,
        topicPosition: String
    ) {
        val sensorTarget = SensorLib.getSensorTarget2(context) ?: return
        sensorTarget.setProperty("currentPageType", pageType ?: "panel页")
        sensorTarget.setProperty("substanceid", program.contentId)
        sensorTarget.setProperty("substancename", program.title)
        sensorTarget.setProperty("contentType", program.contentType)
        sensorTarget.setProperty("actiontype", program.l_actionType)
        sensorTarget.setProperty("firstLevelProgramType", program.videoType)
        sensorTarget.setProperty("secondLevelProgramType", program.videoClass)
        sensorTarget.setProperty("topicName", "")
        sensorTarget.setProperty("topicID", pages.blockId)
        sensorTarget.setProperty("masterplateid", pages.layoutCode)
        sensorTarget.setProperty("recommendPosition", program.cellCode)
        sensorTarget.setProperty("ClickType", "内容")
        sensorTarget.setProperty("topicPosition", topicPosition)
        // As in the other click methods, the original_* values come from panel properties already
        // stored on the target.
        sensorTarget.setProperty("original_substanceid", sensorTarget.getProperty("firstLevelPanelID"))
        sensorTarget.setProperty("original_substancename", sensorTarget.getProperty("firstLevelPanelName"))
        sensorTarget.setProperty("buttonName", "")
        sensorTarget.trackEvent("contentClick")
    }

    /**
     * Reports a button click on the membership purchase page. The product id and name default to
     * empty strings and are sent as the original_* values, not taken from the panel properties.
     */
    fun reportMembershipClick(
        context: Context,
        title: String,
        prodId: String = "",
        prodName: String = ""
    ) {
        val sensorTarget = SensorLib.getSensorTarget2(context) ?: return
        sensorTarget.setProperty("currentPageType", "会员购买页")
        sensorTarget.setProperty("contentType", "")
        sensorTarget.setProperty("ClickType", "按钮")
        sensorTarget.setProperty("actiontype", "")
        sensorTarget.setProperty("substanceid", "")
        sensorTarget.setProperty("substancename", title)
        sensorTarget.setProperty("original_substanceid", prodId)
        sensorTarget.setProperty("original_substancename", prodName)
        sensorTarget.setProperty("buttonName", "")
        sensorTarget.trackEvent("contentClick")
    }

    /**
     * Reports a price choice on the membership purchase page with ClickType "二次选择资费". The price id
     * and name are the substance fields, and the original_* properties are not set here.
     */
    fun reportPriceClick(context: Context, priceId: String, priceName: String) {
        val sensorTarget = SensorLib.getSensorTarget2(context) ?: return
        sensorTarget.setProperty("currentPageType", "会员购买页")
        sensorTarget.setProperty("contentType", "")
        sensorTarget.setProperty("ClickType", "二次选择资费")
        sensorTarget.setProperty("actiontype", "")
        sensorTarget.setProperty("substanceid", priceId)
        sensorTarget.setProperty("substancename", priceName)
        sensorTarget.setProperty("buttonName", "")
        sensorTarget.trackEvent("contentClick")
    }

}

/*
 * Sends filter-page analytics events through SensorLib. Both methods are Context extensions, so
 * callers need the StatsReporter scope or an import of the members. Each one fetches the sensor
 * target for the context and does nothing if it is null. Otherwise it sets the page properties and
 * calls trackEvent last.
 */
package app.filter.logic

import android.content.Context
import app.report.SensorLib
import com.renrofen.sinology.code.bean.SubContent

object StatsReporter {
    fun Context.reportPageView(){
        SensorLib.getSensorTarget2(this)?.let {
            it.setProperty("currentPageType", "筛选页")
            // The original_* fields are blank here, except the substance name, which repeats the
            // page-type label.
            it.setProperty("original_substanceid", "")
            it.setProperty("original_substancename", "筛选页")
            it.setProperty("original_contentType", "")
            it.setProperty("original_firstLevelProgramType", "")
            it.setProperty("original_secondLevelProgramType", "")
            it.trackEvent("pageView")
        }
    }
    /**
     * As in reportPageView, trackEvent comes last, after every property is set.
     */
    fun Context.reportContentClick(subContent:SubContent){
        SensorLib.getSensorTarget2(this)?.let {
            // These six TrackParam entries are passed to addSensors. Apart from playSource, the
            // same keys are also set below as blank properties.
            it.addSensors(
                SensorLib.TrackParam("playSource", "筛选页"),
                SensorLib.TrackParam("topicID", ""),
                SensorLib.TrackParam("topicName", ""),
                SensorLib.TrackParam("masterplateid", ""),
                SensorLib.TrackParam("topicPosition", ""),
                SensorLib.TrackParam("recommendPosition", "")
            )
            // Content id, title and type come from the clicked SubContent.
            it.setProperty("substanceid", subContent.contentID)
            it.setProperty("substancename", subContent.title)
            it.setProperty("contentType", subContent.contentType)
            it.setProperty("currentPageType", "筛选页")
            it.setProperty("original_substanceid", "")
            it.setProperty("original_substancename", "筛选页")
            it.setProperty("ClickType", "内容")
            it.setProperty("actiontype", "")
            it.setProperty("topicID", "")
            it.setProperty("topicName", "")
            it.setProperty("masterplateid", "")
            it.setProperty("topicPosition", "")
            it.setProperty("recommendPosition", "")
            it.trackEvent("contentClick")
        }

    }
}

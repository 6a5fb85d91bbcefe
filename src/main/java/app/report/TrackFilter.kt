package app.report

import org.json.JSONObject

/**
 * sendTrack asks these callbacks whether to send while tracking is held and whether to flush, and
 * reports each sent event.
 */
interface TrackFilter {
    fun isTrackable(event: String): Boolean
    fun needsFlush(event: String): Boolean
    fun onTrack(event: String, props: JSONObject)
}

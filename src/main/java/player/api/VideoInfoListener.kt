/*
 * Receives, keyed by player uuid, either the loaded video data or a TaskException from the ad
 * flow.
 */
package player.api

import app.player.task.TaskException
import com.renrofen.sinology.ui.player.bean.VideoDataStruct

interface VideoInfoListener {
    /**
     *  播放信息加载完成的回调
     */
    fun onVideoDataLoaded(uuid: String, result: VideoDataStruct)

    /**
     * 广告流程回调
     */
    fun onAdInfo(uuid: String, error: TaskException)
}

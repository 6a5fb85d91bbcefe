/*
 * Declares the video player contract: empty marker interfaces for the data source, display, config
 * and prepared listener, plus setup, playback lifecycle, video size and path methods. The
 * interface itself fixes no call order.
 */
package video.player

import android.view.Surface
import video.model.VideoSize

/**
 * 影片播放類
 */
interface Player {
    interface PreparedListener {}
    interface DataSource {}
    interface Display {}
    interface Config {}

    fun setDataSource(dataSource: DataSource)
    fun setSurface(surface: Surface)
    fun setDisplay(display: Display)
    fun setConfig(config: Config)
    fun reset()
    fun setMute(mute: Boolean)
    fun setLooping(looping:Boolean)
    fun prepare()
    fun start()
    fun pause()
    fun resume()
    fun stop()
    fun release()
    fun setOnPreparedListener(preparedListener:PreparedListener)

    fun getVideoSize(): VideoSize
    fun getPath():String
    fun setPath(path:String)
}

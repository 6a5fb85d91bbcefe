/*
 * Holds a video's path, an optional renderer and a ready flag; set videoPath before reading it.
 */
package video.model

/**
 * 記錄影片相關信息
 */
class VideoInfo {
    lateinit var videoPath: String
    var renderer: Renderer? = null
    var ready = false
}

/*
 * Callback reporting a video change with its path, dimensions and MIME type.
 */
package video

interface VideoCallback {
    fun onVideoChanged(hasVideo: Boolean, videoPath: String?, width: Int, height: Int, videoMime: String?)
}

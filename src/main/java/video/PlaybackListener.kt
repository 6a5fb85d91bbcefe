/*
 * Callback interface told when playback is prepared and when it completes.
 */
package video

interface PlaybackListener {
    fun onPrepared()
    fun onCompleted()
}

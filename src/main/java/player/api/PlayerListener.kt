/*
 * Callbacks that a player sends to its caller: preparation, state and progress changes, start
 * info, errors, status text and raw messages.
 */
package player.api

interface PlayerListener {
    fun onPrepared()

    fun onPlayStateChanged(playerState: Int)

    fun onProgressChanged(progress: Int)

    //开始播放
    fun onPlayStarted(info: LinkedHashMap<String, String>)

    //播放器异常
    fun onError(type: Int, errorCode: Int, message: String)

    //播放状态切换
    fun onStatusChanged(status: String)

    //播放器回调的信息
    fun onPlayerMessage(message: String)
}

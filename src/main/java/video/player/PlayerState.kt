package video.player

/**
 * 播放器狀態
 */
enum class PlayerState{

    /**
     * 解碼器未初始化狀態
     */
    NOT_PREPARED,

    /**
     * 解碼器初始狀態
     */
    PREPARED,

    /**
     * 解碼器播放狀態
     */
    STARTED,

    /**
     * 播放器暫停狀態
     */
    PAUSED,

    /**
     * 播放器停止狀態
     */
    STOPPED,

    /**
     * 播放器釋放狀態
     */
    RELEASE
}

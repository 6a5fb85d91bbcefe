package player.api

import android.content.Context
import android.view.KeyEvent
import android.widget.FrameLayout
import com.renrofen.sinology.ui.player.bean.VideoDataStruct

/**
 * 播放器具备的功能
 */
interface Player {

    /**
     * 获取当前播放进度
     */
    fun getCurrentPosition(): Long

    /**
     * 跳转播放进度
     */
    fun seekTo(progress: Long)

    /**
     * 暂停播放
     */
    fun pause(): Boolean

    /**
     * 继续播放
     */
    fun resume(): Boolean

    /**
     * 获取播放状态
     */
    fun isPlaying(): Boolean

    /**
     * 获取当前缓存进度
     */
    fun getDuration(): Long

    /**
     * 开始播放
     */
    fun play(
        context: Context,
        frameLayout: FrameLayout,
        videoDataStruct: VideoDataStruct,
        callBack: PlayerListener
    ): Boolean

    /**
     * 获取Buffer 状态
     */
    fun getBufferState(): Int

    /**
     * 键盘事件监听
     */
    fun onKeyEvent(event: KeyEvent): Boolean

    /**
     * 判断当前播放器初始化状态
     */
    fun isReady(): Boolean

    /**
     * 释放当前播放器
     */
    fun release()

    /**
     * uuid 用于判断当前播放器是属于哪个播放器组
     */
    fun getUuid(): String

    /**
     * 判断当前播放器是否初始化
     */
    fun isInitialized(): Boolean

}

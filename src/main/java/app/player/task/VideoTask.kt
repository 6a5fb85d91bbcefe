/*
 * A step that takes a VideoDataStruct and returns it, possibly changed, and can stop with a
 * TaskException; destroy does nothing by default.
 */
package app.player.task

import com.renrofen.sinology.ui.player.bean.VideoDataStruct

interface VideoTask {
    suspend fun run(videoDataStruct: VideoDataStruct): VideoDataStruct

    fun throwTaskException(taskExType: TaskErrorType): Nothing {
        throw TaskException(taskExType)
    }

    fun destroy() {
    }
}

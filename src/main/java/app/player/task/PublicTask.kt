/*
 * Runs before playback: it rejects a trial whose saved position is past the free limit, then moves
 * the resume position from the programme onto the struct.
 */
package app.player.task

import com.renrofen.sinology.ui.player.bean.VideoDataStruct

class PublicTask : VideoTask {

    /**
     * 播放前操作
     */
    override suspend fun run(videoDataStruct: VideoDataStruct): VideoDataStruct {
        // 检测是否时trySee
        if (videoDataStruct.isTrySee
            && videoDataStruct.freeDuration > 0
            && videoDataStruct.playerProgramme.historyPosition.toInt() > videoDataStruct.freeDuration * 1000) {
            // The limit is compared in milliseconds, e.g. freeDuration 30 allows up to 30000, so a
            // saved position of 45000 throws TRY_SEE_END.
            throwTaskException(TaskErrorType.TRY_SEE_END)
        }
        videoDataStruct.historyPosition = videoDataStruct.playerProgramme.historyPosition.toInt()
        // The programme's own position is zeroed once the struct holds the copy.
        videoDataStruct.playerProgramme.historyPosition = 0L
        return videoDataStruct
    }

    override fun toString(): String {
        return "PublicTask()"
    }
}

/*
 * Runs a list of VideoTasks one after another in a coroutine, each working on the same
 * VideoDataStruct. The outcome goes to a VideoInfoListener, tagged with taskId. createTaskChain
 * builds the list, start launches it once, and cancel stops the job and destroys every task.
 */
package app.player.task

import player.api.VideoInfoListener
import com.renrofen.sinology.ui.player.bean.PlayerProgramme
import com.renrofen.sinology.ui.player.bean.VideoDataStruct
import com.renrofen.tvlog.Log
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TaskChain(
    val videoData: VideoDataStruct,
    private val scope: CoroutineScope,
    private val callback: VideoInfoListener
) {

    /**
     * A random ID for each chain, passed with every callback so a listener can tell chains apart.
     */
    val taskId: String = UUID.randomUUID().toString()
    private var started: Boolean = false
    private var chainJob: Job? = null
    private val tasks: MutableList<VideoTask> = mutableListOf()

    fun addTask(task: VideoTask) {
        tasks.add(task)
    }

    /**
     * 结束该任务链
     */
    fun cancel() {
        // Before start, chainJob is null, so only the tasks are destroyed. started is never reset,
        // so a cancelled chain cannot be run again.
        chainJob?.cancel()
        tasks.forEach { it.destroy() }
    }

    /**
     * 开始执行该任务链
     */
    fun start() {
        // A second start reports NOR_ERROR through onAdInfo instead of running the tasks again.
        if (started) {
            callback.onAdInfo(taskId, TaskException(TaskErrorType.NOR_ERROR))
            return
        }
        started = true
        // With no tasks, the data is reported as loaded at once, without launching a coroutine.
        if (tasks.isEmpty()) {
            callback.onVideoDataLoaded(taskId, videoData)
            return
        }
        chainJob = scope.launch {
            try {
                tasks.forEach {
                    it.run(videoData)
                }
                callback.onVideoDataLoaded(taskId, videoData)
            } catch (e: TaskException) {
                e.printStackTrace()
                callback.onAdInfo(taskId, e)
            } catch (e: CancellationException) {
                // Rethrown so that cancel() stops the coroutine instead of the cancellation being
                // reported as NOR_ERROR.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onAdInfo(taskId, TaskException(TaskErrorType.NOR_ERROR))
            }
        }
    }

    companion object TaskChainFactory {

        /**
         * 创建任务链方法
         * @param playerProgramme 播放信息
         * @param scope 协程
         * @param callback 回调
         * @return 任务链
         * */
        fun createTaskChain(
            playerProgramme: PlayerProgramme,
            scope: CoroutineScope = MainScope(),
            callback: VideoInfoListener
        ): TaskChain {
            Log.d("TaskChain", "createTaskChain $playerProgramme")
            val taskChain = TaskChain(VideoDataStruct(playerProgramme), scope, callback)
            // Tasks run in the order added: the free check first, CheckVipTask only for VIP
            // programmes, then PublicTask.
            taskChain.addTask(FreeVodCheckTask())
            if (playerProgramme.isVip()) {
                taskChain.addTask(CheckVipTask())
            }
            taskChain.addTask(PublicTask())
            var info = ""
            // FreeVodCheckTask inherits its toString, so the logged list starts with
            // "[VodCheckTask()]".
            taskChain.tasks.forEach {
                info += "[$it]"
            }
            Log.i("TaskChain", info)
            return taskChain
        }
    }
}

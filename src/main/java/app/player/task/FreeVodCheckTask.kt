/*
 * Runs the play-permission check for a programme. It builds the request from the programme's
 * content and series IDs, posts it as JSON to checkOrder, and hands each response body to
 * handleResult, which fills videoData in place. Network errors become NET_ERROR, and failures
 * inside handleResult leave run as exceptions.
 */
package app.player.task

import app.cache.UserParameterUtil
import app.net.auth.NetworkClient
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.renrofen.sinology.ui.player.bean.PlayerNetworkRequestUtils
import com.renrofen.sinology.ui.player.bean.VideoDataStruct
import com.renrofen.tvlog.Log
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import okhttp3.MediaType
import okhttp3.RequestBody

@NBSInstrumented
class FreeVodCheckTask : BaseVodCheckTask() {

    override suspend fun run(videoData: VideoDataStruct): VideoDataStruct {
        Log.d("FreeChannelVodCheckTask", "start check")
        val chkRequest = buildCheckRequest(
            videoData.getPlayerProgramme().contentUUID,
            videoData.getPlayerProgramme().programSetUuid,
            resolveSource(videoData)
        )
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json"),
                NBSGsonInstrumentation.toJson(Gson(), chkRequest)
            )
        val responseBodyApi =
            NetworkClient.getInstance().channelApi.checkOrder(requestBody, UserParameterUtil.getInstance().getAuthHeader())
        // catch sees only upstream errors. The TaskException thrown by reportError here ends run,
        // while exceptions thrown by handleResult inside collect pass by this handler.
        val checkRightFlow = responseBodyApi.catch {
            Log.e("FreeChannelVodCheckTask", "http error " + it.message)
            it.printStackTrace()
            reportError(TaskErrorType.NET_ERROR)
        }
        checkRightFlow
            .collect { body ->
                val localString = body.string() ?: ""
                val result = PlayerNetworkRequestUtils.getInstance()
                    .parsePlayPermissionCheckResult(localString)
                handleResult(videoData, result, localString)
            }
        return videoData
    }

    companion object {
        /**
         * Error codes that handleResult reports as CHECK_ERROR rather than NOR_ERROR.
         */
        val ignoredErrorCodes = listOf("60006", "60017", "80020", "80025", "600065")
    }
}

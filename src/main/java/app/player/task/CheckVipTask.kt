/*
 * Asks the pay API for the user's VIP rights on the video's product and records the answer on the
 * shared VideoDataStruct and in UserParameterUtil. Any flow error becomes a NET_ERROR task
 * exception; each emitted value goes to VipInfoCollector, which changes the same struct that run
 * then returns.
 */
package app.player.task

import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.net.auth.NetworkClient
import com.renrofen.sinology.ui.player.bean.UserVipInfo
import com.renrofen.sinology.ui.player.bean.VideoDataStruct
import com.renrofen.tvlog.Log
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class CheckVipTask : VideoTask {

    class VipInfoCollector(val videoDataStruct: VideoDataStruct) : FlowCollector<UserVipInfo> {
        override suspend fun emit(value: UserVipInfo) {
            // Only the first rights entry is read; a null list, an empty list or an expireFlag
            // that is not true all lead to trial mode, and freeDuration is then left as it was.
            if (value.rights?.getOrNull(0)?.expireFlag == true) {
                Log.d("CheckVipTask", "is vip, not trySee")
                videoDataStruct.isTrySee = false
                videoDataStruct.freeDuration = 0
                UserParameterUtil.setVip(true)
            } else {
                videoDataStruct.isTrySee = true
                UserParameterUtil.setVip(false)
            }
        }
    }

    override suspend fun run(videoDataStruct: VideoDataStruct): VideoDataStruct {
        NetworkClient.payApi
            .getVipInfo(
                UserParameterUtil.getAuthHeader(),
                AppLibs.getInstanceLazy().appKey,
                videoDataStruct.productId
            )
            .catch { e ->
                Log.e("CheckVipTask", "http error ${e.message}")
                e.printStackTrace()
                throwTaskException(TaskErrorType.NET_ERROR)
            }
            .collect(VipInfoCollector(videoDataStruct))
        return videoDataStruct
    }
}

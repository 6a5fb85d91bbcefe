/*
 * Shared base for the play-permission check tasks. It builds the ChkRequest and turns the parsed
 * ChkPlayResult into playback fields on the VideoDataStruct. A subclass calls buildCheckRequest
 * with resolveSource, sends the request, and passes the parsed result and the raw response text to
 * handleResult. handleResult fails through reportError when the result is null. Otherwise it uses
 * translateCdnUrl to pick one play URL and fills the rest of the struct in place.
 */
package app.player.task

import android.text.TextUtils
import app.cache.AesDecryptor
import app.cache.AppLibs
import app.cache.UserParameterUtil
import app.cache.ViewUtils
import com.renrofen.sinology.ui.player.bean.CdnUrl
import com.renrofen.sinology.ui.player.bean.ChkPlayResult
import com.renrofen.sinology.ui.player.bean.ChkRequest
import com.renrofen.sinology.ui.player.bean.PlayerNetworkRequestUtils
import com.renrofen.sinology.ui.player.bean.VideoDataStruct
import com.renrofen.tvlog.Log
import java.util.Locale

/**
 * 鉴权Task
 * */
abstract class BaseVodCheckTask : VideoTask {

    /**
     * albumId is set only when seriesId is non-empty, and the carousel flag is always false.
     */
    fun buildCheckRequest(
        contentId: String,
        seriesId: String,
        source: String
    ) =
        ChkRequest().also {
            it.appKey = AppLibs.getInstance2().appKey
            it.channelId = AppLibs.getInstance2().channelCode
            it.id = contentId
            it.source = source
            it.isCarouselFlag = false
            it.terminalVersion = AppLibs.getInstance2().versionName
            if (!TextUtils.isEmpty(seriesId)) {
                it.albumId = seriesId
            }
        }

    /**
     * Content of type "CP" is sent with source "NEWTV"; any other type sends an empty source.
     */
    fun resolveSource(videoDataStruct: VideoDataStruct) =
        if (videoDataStruct.playerProgramme.contentType == "CP") "NEWTV" else ""

    fun handleResult(
        videoDataStruct: VideoDataStruct,
        playResult: ChkPlayResult?,
        result: String
    ) {
        // A null result means parsing failed, so the raw text is read for an error code instead.
        // reportError never returns, so the code below runs only with a non-null playResult.
        if (playResult == null) {
            val errorCode = PlayerNetworkRequestUtils.getErrorCode(result)
            Log.w("VodCheckTask", "playResult is null! errorCode: $errorCode")
            // Codes in FreeVodCheckTask.ignoredErrorCodes become CHECK_ERROR, and every other code
            // becomes NOR_ERROR.
            if (errorCode in FreeVodCheckTask.ignoredErrorCodes) {
                reportError(TaskErrorType.CHECK_ERROR)
            } else {
                reportError(TaskErrorType.NOR_ERROR)
            }
        }
        val playURI = translateCdnUrl(playResult)
        // The key is decrypted with the app secret and stored only when the result is flagged as
        // encrypted.
        if (playResult.encryptFlag) {
            videoDataStruct.setKey(
                AesDecryptor.decryptAes(
                    AppLibs.getInstance2().appSecretId,
                    playResult.decryptKey
                )
            )
        }
        videoDataStruct.playType = 0
        videoDataStruct.playUrl = playURI
        videoDataStruct.programUUID = playResult.contentUUID
        // A free duration above zero marks trial viewing; for example, "300" gives trySee true and
        // freeDuration 300.
        videoDataStruct.trySee =
                ViewUtils.toLongSafe(playResult.freeDuration) > 0
        videoDataStruct.freeDuration = ViewUtils.toLongSafe(playResult.freeDuration)
        videoDataStruct.productId = playResult.vipProductId

        // duration is parsed outside the try below, so a non-numeric value throws out of
        // handleResult.
        if (!TextUtils.isEmpty(playResult.duration)) {
            videoDataStruct.duration =
                Integer.parseInt(playResult.duration)
        }
        try {
            // A non-numeric vipFlag makes toFloat throw. The exception is caught here, but it also
            // skips the vipFlag, dataSource, device ID and category assignments that follow.
            if (!TextUtils.isEmpty(playResult.vipFlag)) {
                videoDataStruct.price = playResult.vipFlag.toFloat()
            }
            videoDataStruct.vipFlag = playResult.vipFlag
            videoDataStruct.dataSource = 0
            videoDataStruct.setDeviceID(UserParameterUtil.getInstance().getUuid())
            videoDataStruct.setCategoryIds(playResult.categoryIds)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun destroy() {
        super.destroy()
    }

    /**
     * Declared Nothing, so the compiler treats every call as the end of that path.
     */
    fun reportError(e: TaskErrorType): Nothing {
        throwTaskException(e)
    }

    fun translateCdnUrl(playResult: ChkPlayResult): String? {
        Log.d("VodCheckTask", "translateCdnUrl: ")
        val cdnUrlList: MutableList<CdnUrl> = ArrayList()
        val cdnUrls = playResult.data
        // Keeps only entries whose CNDId equals the first entry's. The first entry always matches
        // itself, so the kept list is empty only when data is empty.
        for (i in cdnUrls.indices) {
            val cdnUrl = cdnUrls[i]
            if (TextUtils.equals(cdnUrl.CNDId, cdnUrls[0].CNDId)) {
                cdnUrlList.add(cdnUrl)
                Log.d("VodCheckTask", "sendSharpnessesToSetting: $cdnUrl")
            }
        }
        if (cdnUrlList.size < 1) {
            Log.e("VodCheckTask", "鉴权接口后没有返回视频地址")
            return null
        } else {
            // Returns the first kept entry whose mediaType is HD, ts/TS or M3U8 in any case, so
            // list order decides. For example, [MP4, m3u8, HD] returns the m3u8 URL; if nothing
            // matches, the result is null.
            for (i in cdnUrlList.indices) {
                val c = cdnUrlList[i]
                if ("HD" == c.mediaType) {
                    return c.playURL
                } else {
                    if ("ts" == c.mediaType
                        || "TS" == c.mediaType
                    ) {
                        return c.playURL
                    }
                    val s = c.mediaType
                    val mediaType = s?.uppercase(Locale.getDefault())
                    if ("M3U8" == mediaType) {
                        return c.playURL
                    }
                }
            }
        }
        Log.d("VodCheckTask", "translateCdnUrl: 鉴权结束")
        return null
    }

    override fun toString(): String {
        return "VodCheckTask()"
    }


}

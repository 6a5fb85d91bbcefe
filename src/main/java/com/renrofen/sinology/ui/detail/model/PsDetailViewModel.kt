/*
 * Loads one content item and its list of sub-contents from the CMS API, picks which entry to
 * select, and publishes the result through LiveData. loadContent runs three steps in order inside
 * viewModelScope: it fetches the content, then the sub-contents, then looks up a watch-history
 * record over Rx, and only that last callback publishes a non-null value. An empty id, a failed
 * fetch or an empty sub-content list publishes null instead. The two report methods build
 * contentClick events from whatever distinctContent currently holds, so they send nothing until a
 * content has been published there.
 */
package com.renrofen.sinology.ui.detail.model

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.AppLibs
import app.cache.ViewUtils
import app.cache.leadingTwoChars
import app.cache.trailingTwoChars
import app.net.auth.NetworkClient
import app.report.SensorLib as PlayerInfo
import app.storage.dao.HistoryRepository
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.ProgramBean
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.tvlog.Log
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ui.effect.ThreadTransformer
import kotlin.math.max

class PsDetailViewModel : ViewModel() {

    /**
     * Written only by loadContent. The content property exposes this same object, so its observers
     * get every write, including repeated nulls. distinctContent skips a value equal to the one
     * before it.
     */
    private val mutableContent = MutableLiveData<Content?>()
    /**
     * Holds the pending history lookup. It is disposed before each new lookup so that an older
     * callback cannot overwrite a newer result.
     */
    private var disposable: Disposable? = null
    val distinctContent: LiveData<Content?> = Transformations.distinctUntilChanged(mutableContent)
    val content: LiveData<Content?> = mutableContent

    /**
     * Cancelled at the start of every load so that only the latest request carries on with its
     * network steps.
     */
    private var contentJob: Job? = null

    @SuppressLint("CheckResult")
    fun loadContent(contentId: String, focusId: String) {
        contentJob?.cancel()
        // Publishing null right away lets observers clear their state without a request being made
        // for an empty id.
        if (contentId.isEmpty()) {
            Log.i("PsDetailViewModel", "contentId为空..避免请求接口数据..直接返回null")
            mutableContent.value = null
            return
        }
        contentJob = viewModelScope.launch {

            var cmsContent: Content? = null
            val appLibs = AppLibs.instance2
            // Sends contentId together with its leadingTwoChars and trailingTwoChars. If the flow
            // emits more than once, the last data wins.
            NetworkClient.cmsApi.getContent(appKey = appLibs.appKey,
                    channelId = appLibs.channelCode,
                    left = contentId.leadingTwoChars(),
                    right = contentId.trailingTwoChars(),
                    contentId = contentId,
                    version = appLibs.versionName)
                    .catch { e ->
                        mutableContent.value = null
                        // Publishing null here does not stop the coroutine. cmsContent stays null,
                        // so the check below returns before the sub-content request.
                        e.printStackTrace()
                    }.collect {
                        cmsContent = it.data
                    }
            if (cmsContent == null) {
                mutableContent.value = null
                return@launch
            }
            NetworkClient.cmsApi.getDetailSubContents(appkey = appLibs.appKey,
                    channelCode = appLibs.channelCode,
                    contentID = contentId,
                    version = appLibs.versionName)
                    .catch { e ->
                        e.printStackTrace()
                        mutableContent.value = null
                    }.collect {
                        // The sub-content list replaces the content's own data field, and every
                        // selection step below reads from that list.
                        cmsContent?.data = it.data
                    }
            // Covers both a failed sub-content fetch and an empty list, so observers never receive
            // a content with no entries.
            if (cmsContent?.data.isNullOrEmpty()) {
                mutableContent.value = null
                return@launch
            }

            // Position to select: the last watched episode, else the focused one
            var index: Int? = -1
            disposable?.dispose()
            disposable = HistoryRepository().getHistoryRecord2(contentId)
                    .compose(ThreadTransformer())
                    .subscribe({
                        // A history record exists: scan for the entry whose contentID equals the
                        // record's childContent. With ids [a, b, c] and childContent b, index
                        // becomes 1 and history takes the record's watchDuration.
                        it?.let {
                            val len = ViewUtils.intOrZero(cmsContent?.data?.size)
                            if (len > 0) {
                                loop@ for (i in 0 until len) {
                                    val p = cmsContent?.data?.getOrNull(i)
                                    if (p?.contentID == it.childContent) {
                                        index = i
                                        cmsContent?.history = it.watchDuration
                                        break@loop
                                    }
                                }
                            }
                        }

                        // With no history match, fall back to the entry with the focus id.
                        // indexOfFirst returns -1 when no entry matches.
                        if (index == -1 && focusId.isNotEmpty()) {
                            index = cmsContent?.data?.indexOfFirst { it.contentID == focusId }
                        }
                        Log.i("PsDetailViewModel", "DBRepository index=$index")
                        // max with 0 turns a leftover -1 into 0. So if neither history nor focusId
                        // matches, the first entry is selected.
                        cmsContent?.index = max(ViewUtils.intOrZero(index), 0)
                        mutableContent.value = cmsContent
                    }, {
                        // Even when the history lookup fails, content is still published. It uses
                        // only the focus-id fallback, and history is left unset.
                        it.printStackTrace()
                        if (index == -1 && focusId.isNotEmpty()) {
                            index = cmsContent?.data?.indexOfFirst { it.contentID == focusId }
                        }
                        Log.e("PsDetailViewModel", "exception index: $index")
                        cmsContent?.index = max(ViewUtils.intOrZero(index), 0)
                        mutableContent.value = cmsContent
                    })

        }
    }


    /**
     * Sends a contentClick event that combines the clicked substance name and page type with the
     * original_ fields of the published content. It does nothing when distinctContent has no value
     * or when getSensorTarget2 returns null.
     */
    fun reportSubstanceClick(context: Context, clickType: String, currentPageType: String,
                             substanceName: String) {
        distinctContent.value?.let { c ->
            PlayerInfo.getSensorTarget2(context)?.also {
                it.setProperty("substancename", substanceName)
                it.setProperty("currentPageType", currentPageType)
                it.setProperty("original_substanceid", c.contentID)
                it.setProperty("original_substancename", c.title)
                it.setProperty("original_contentType", c.contentType)
                it.setProperty("original_firstLevelProgramType", c.videoType)
                it.setProperty("original_secondLevelProgramType", c.videoClass)
                it.setProperty("ClickType", clickType)
                it.trackEvent("contentClick")
            }
        }
    }

    /**
     * bean and content are both optional. The content block runs after the bean block, so when
     * both are given, the SubContent values are the last ones written for substanceid,
     * substancename, contentType, actiontype and the two program-type keys.
     */
    fun reportContentClick(context: Context, bean: ProgramBean?, content: SubContent?,
                           topicName: String, topicID: String, masterplateid: String, recommendPosition: String, topicPosition: String, posterType: String? = null) {
        distinctContent.value?.let { c ->
            PlayerInfo.getSensorTarget2(context)?.also {
                if (bean != null) {
                    it.setProperty("substanceid", bean.contentId)
                    val substancename = bean.substancename
                    // An empty substancename falls back to the bean's title.
                    it.setProperty("substancename", if (substancename.isEmpty()) bean.title else substancename)
                    it.setProperty("contentType", bean.contentType)
                    it.setProperty("actiontype", bean.l_actionType)
                    it.setProperty("firstLevelProgramType", bean.videoType)
                    it.setProperty("secondLevelProgramType", bean.videoClass)
                    it.setProperty("topicName", topicName)
                    it.setProperty("topicID", topicID)
                    it.setProperty("masterplateid", masterplateid)
                    it.setProperty("recommendPosition", recommendPosition)
                    it.setProperty("topicPosition", topicPosition)
                    it.setProperty("scene_id",  ViewUtils.getSceneType(posterType))
                    it.setProperty("exp_id", ViewUtils.nullToEmpty(bean.exp_id))
                    it.setProperty("strategy_id", ViewUtils.nullToEmpty(bean.strategy_id))
                    it.setProperty("retrieve_id", ViewUtils.nullToEmpty(bean.retrieve_id))
                    it.setProperty("log_id", ViewUtils.nullToEmpty(bean.log_id))
                    // These topic, position and recommendation fields are also passed through
                    // addSensors, together with a fixed playSource. None of this is done for a
                    // SubContent.
                    it.addSensors(
                        PlayerInfo.TrackParam("topicName", topicName),
                        PlayerInfo.TrackParam("topicID", topicID),
                        PlayerInfo.TrackParam("masterplateid", masterplateid),
                        PlayerInfo.TrackParam("recommendPosition", recommendPosition),
                        PlayerInfo.TrackParam("topicPosition", topicPosition),
                        PlayerInfo.TrackParam("playSource", "详情页"),
                        PlayerInfo.TrackParam("scene_id",  ViewUtils.getSceneType(posterType)),
                        PlayerInfo.TrackParam("exp_id", ViewUtils.nullToEmpty(bean.exp_id)),
                        PlayerInfo.TrackParam("strategy_id", ViewUtils.nullToEmpty(bean.strategy_id)),
                        PlayerInfo.TrackParam("retrieve_id", ViewUtils.nullToEmpty(bean.retrieve_id)),
                        PlayerInfo.TrackParam("log_id", ViewUtils.nullToEmpty(bean.log_id))
                    )
                }
                if (content != null) {
                    it.setProperty("substanceid", content.contentID)
                    it.setProperty("substancename", content.title)
                    it.setProperty("contentType", content.contentType)
                    // A SubContent carries no action or program type here, so these keys are
                    // written as empty strings.
                    it.setProperty("actiontype", "")
                    it.setProperty("firstLevelProgramType", "")
                    it.setProperty("secondLevelProgramType", "")
                }
                // currentPageType and ClickType are fixed values here, whatever the arguments are.
                it.setProperty("currentPageType", "详情页")
                it.setProperty("original_substanceid", c.contentID)
                it.setProperty("original_substancename", c.title)
                it.setProperty("original_contentType", c.contentType)
                it.setProperty("original_firstLevelProgramType", c.videoType)
                it.setProperty("original_secondLevelProgramType", c.videoClass)
                it.setProperty("ClickType", "内容")
                it.trackEvent("contentClick")
            }
        }
    }


}

/*
 * Loads a content item by id, then the alternate list for it, then once the category it belongs
 * to, and publishes each result through LiveData for the screen. Alternate lists are cached per
 * content id in a map that updateAlternateListMap fills for the whole category, so a later visit
 * can skip the network call. The navigation methods change alternateIndex on the category object
 * or playIndex on the current alternate list in place, then reload through getAlternateContent or
 * getPlayContent. loadJob and playJob hold the last launched request of each kind, and a new call
 * cancels the previous one so an earlier result cannot overwrite a later one.
 */
package com.renrofen.sinology.ui.alternate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.cache.AppLibs
import app.cache.leadingTwoChars
import app.cache.trailingTwoChars
import app.net.auth.NetworkClient

import com.renrofen.sinology.code.bean.AlternateList
import com.renrofen.sinology.code.bean.CategoryContents
import com.renrofen.sinology.code.bean.Content
import com.renrofen.sinology.code.bean.SubContent
import com.renrofen.tvlog.Log

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class AlternateViewModel : ViewModel() {

    /**
     * [getAlternateContent] 获取到的内容
     */
    private val contentSource = MutableLiveData<Content?>()
    /**
     * Observers are notified only when the new value is not equal to the last one, so objects
     * changed in place and set again may not be emitted.
     */
    val content: LiveData<Content?> = Transformations.distinctUntilChanged(contentSource)

    /**
     * [playContent] 是指[getPlayContent]获取到的播放内容
     */
    private val playContentSource = MutableLiveData<Content?>()
    /**
     * Unlike the other outputs, every assignment reaches observers, even when it repeats the last
     * value.
     */
    val playContent: LiveData<Content?> = playContentSource

    private val alternateListSource = MutableLiveData<AlternateList?>()
    val alternateList: LiveData<AlternateList?> = Transformations.distinctUntilChanged(alternateListSource)

    /**
     * [categoryContentsSource] 只在分类下面内容不为空时更新
     */
    private val categoryContentsSource = MutableLiveData<CategoryContents?>()
    val categoryContents: LiveData<CategoryContents?> = Transformations.distinctUntilChanged(categoryContentsSource)

    /**
     * Keyed by content id. getAlternateContent reads and adds to it; updateAlternateListMap
     * replaces it with a copy that holds the whole category's lists.
     */
    private val alternateListMapSource = MutableLiveData<MutableMap<String, AlternateList?>?>()
    val alternateListMap: LiveData<MutableMap<String, AlternateList?>?> = Transformations.distinctUntilChanged(alternateListMapSource)

    /**
     * Set by getPlayContent and cancelled at the start of the next call, so only the latest play
     * request can set playContentSource.
     */
    private var playJob: Job? = null

    /**
     * Cancelled and replaced by each getAlternateContent call with a non-empty id.
     */
    private var loadJob: Job? = null

    /**
     * 根据[contentId]获取content
     * 根据content去网网络请求角标列表
     */
    fun getAlternateContent(contentId: String) {
        // An empty id clears content without making any request.
        if (contentId.isEmpty()) {
            Log.i("AlternateViewModel", "contentId为空..避免请求接口数据..直接返回null")
            contentSource.value = null
            return
        }
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            var content: Content? = null
            // The full id is sent along with its leading and trailing two characters. collect
            // keeps the last emitted data; if the flow fails, catch clears contentSource and
            // content stays null, so the check below returns as well.
            NetworkClient.cmsApi.getContent(
                AppLibs.instance2.appKey,
                AppLibs.instance2.channelCode,
                contentId.leadingTwoChars(),
                contentId.trailingTwoChars(),
                contentId,
                AppLibs.instance2.versionName
            ).catch {
                contentSource.value = null
                it.printStackTrace()
            }.collect {
                content = it.data
            }
            if (content == null) {
                contentSource.value = null
                return@launch
            }
            contentSource.value = content

            var alternateList: AlternateList? = null
            // A cached list is reused without a request. Its playIndex is reset to -1 and
            // currentStartPos to 0 on the same object that the map holds.
            val alternateMap = alternateListMap.value?.get(contentId)
            if (alternateMap != null) {
                alternateMap.playIndex = -1
                alternateMap.currentStartPos = 0
                alternateList = alternateMap
                // An equal list is not emitted again (distinctUntilChanged), so its play starts here.
                val unchanged = alternateListSource.value == alternateMap
                alternateListSource.value = alternateMap
                if (unchanged) playCurrentAlternate()
            } else {
                NetworkClient.cmsApi.getAlternateList(
                    AppLibs.instance2.appKey,
                    AppLibs.instance2.channelCode,
                    contentId,
                    AppLibs.instance2.versionName
                ).catch {
                    it.printStackTrace()
                }.collect {
                    // -1 means no entry is chosen, so playCurrentAlternate plays nothing until
                    // nextEpisode moves it to 0.
                    it.playIndex = -1
                    it.alternateContentId = contentId
                    alternateList = it
                }

                // A missing or empty list clears alternateList and returns, so the category step
                // below is skipped for this content.
                if (alternateList == null || alternateList?.alternates.isNullOrEmpty()) {
                    alternateListSource.value = null
                    return@launch
                }
                alternateListSource.value = alternateList
                // An existing map is changed in place without being set again, so alternateListMap
                // observers are not told about the new entry. Only the first list creates a new
                // map and emits it.
                if (alternateListMapSource.value != null) {
                    alternateList!!.playIndex = -1
                    alternateListMapSource.value?.put(contentId, alternateList!!)
                } else {
                    alternateListMapSource.value = hashMapOf(contentId to alternateList!!)
                }
            }

            // Categories are fetched only while none are loaded. Later loads started by the
            // navigation methods keep the first category list.
            if (content?.categoryIDs != null) {
                if (categoryContentsSource.value == null) {
                    // Only the first id in the "|"-separated list is used, e.g. "12|34" gives
                    // "12".
                    val categoryId = content?.categoryIDs?.split("|")!![0]
                    NetworkClient.cmsApi.getCategoryContents(
                        AppLibs.instance2.appKey,
                        AppLibs.instance2.channelCode,
                        categoryId.leadingTwoChars(),
                        categoryId.trailingTwoChars(),
                        categoryId,
                        AppLibs.instance2.versionName
                    ).catch {
                        it.printStackTrace()
                    }.collect {
                        Log.i("AlternateViewModel", "getAlternateContent: size ${it.categoryContents.size}")
                        // An empty category is never published. If no entry matches contentId,
                        // alternateIndex keeps its parsed value; if several match, the last one
                        // wins.
                        if (it.categoryContents.isNotEmpty()) {
                            //遍历分类下的角标
                            for (index in it.categoryContents.indices) {
                                if (it.categoryContents[index]?.contentId.equals(contentId)) {
                                    it.alternateIndex = index
                                }
                            }
                            categoryContentsSource.value = it
                        }
                        Log.i("AlternateViewModel", "getAlternateContent: alternateIndex ${it.alternateIndex}")
                        Log.i("AlternateViewModel", "getAlternateContent: size ${it.categoryContents.size}")
                    }
                }
            }
        }
    }

    /**
     * Only content of type "CP" produces something to play. It is wrapped as a one-item SubContent
     * list under the id and title of the current contentSource value, with type "LB". Any other
     * type leaves content null, and playContent is cleared.
     */
    fun getPlayContent(contentId: String) {
        playJob?.cancel()
        playJob = viewModelScope.launch {
            var content: Content? = null
            NetworkClient.cmsApi.getContent(
                AppLibs.instance2.appKey,
                AppLibs.instance2.channelCode,
                contentId.leadingTwoChars(),
                contentId.trailingTwoChars(),
                contentId,
                AppLibs.instance2.versionName
            ).catch {
                // On failure, content stays null, so the check below sets null again and returns.
                playContentSource.value = null
                it.printStackTrace()
            }.collect {
                if (it.data?.contentType.equals("CP")) {
                    val subContent = SubContent()
                    subContent.title = it.data?.title
                    subContent.contentID = it.data?.contentID
                    subContent.contentUUID = it.data?.contentUUID
                    subContent.periods = it.data?.periods
                    subContent.vipFlag = it.data?.vipFlag
                    val contentList = arrayListOf(subContent)
                    val playContent = Content()
                    playContent.data = contentList
                    playContent.contentID = contentSource.value?.contentID
                    playContent.title = contentSource.value?.title
                    playContent.L_contentType = "LB"
                    content = playContent
                }
            }
            if (content == null) {
                playContentSource.value = null
                return@launch
            }
            playContentSource.value = content
        }
    }

    /**
     * 获取当前角标对应的播放内容
     */
    fun playCurrentAlternate() {
        val list = alternateListSource.value
        // Plays nothing once playIndex reaches the end of alternates, so nextEpisode stops after
        // the last entry, nor while nothing is on air (-1: every item has ended).
        if (list != null
            && list.alternates.isNotEmpty()
            && list.playIndex in list.alternates.indices) {
            getPlayContent(list.alternates[list.playIndex].contentId)
        }
    }

    /**
     * 选中分类，设置[CategoryContents]的[alternateIndex]并获取对应内容
     */
    fun selectAlternate(index: Int) {
        // index is used without a range check, so it must lie within categoryContents. The change
        // is made in place and is not emitted.
        val categoryContents = categoryContentsSource.value
        if (categoryContents == null || categoryContents.categoryContents.isEmpty()) return
        categoryContents.alternateIndex = index
        getAlternateContent(categoryContents.categoryContents[categoryContents.alternateIndex].contentId)
    }

    fun nextAlternate() {
        val categoryContents = categoryContentsSource.value
        if (categoryContents == null || categoryContents.categoryContents.isEmpty()) return
        // Wraps around: with 3 entries, index 2 goes to 0.
        if (categoryContents.alternateIndex + 1 < categoryContents.categoryContents.size) {
            categoryContents.alternateIndex += 1
        } else {
            categoryContents.alternateIndex = 0
        }
        getAlternateContent(categoryContents.categoryContents[categoryContents.alternateIndex].contentId)
    }

    fun nextEpisode() {
        val list = alternateListSource.value
        if (list != null) {
            // From the -1 set at load, the first call moves to 0 and plays the first alternate.
            // Each call resets the start position to 0.
            list.playIndex += 1
            list.currentStartPos = 0
        }
        // Called even when there is no list; it then does nothing.
        playCurrentAlternate()
    }

    fun previousAlternate() {
        val categoryContents = categoryContentsSource.value
        if (categoryContents == null || categoryContents.categoryContents.isEmpty()) return
        if (categoryContents.alternateIndex - 1 >= 0) {
            categoryContents.alternateIndex -= 1
        } else {
            categoryContents.alternateIndex = categoryContents.categoryContents.size - 1
        }
        getAlternateContent(categoryContents.categoryContents[categoryContents.alternateIndex].contentId)
    }

    /**
     * 更新 Map
     */
    fun updateAlternateListMap() {
        // Builds a new map from the cached entries and the newly fetched lists, and sets it once
        // at the end. If nothing new was added, the copy equals the old map, and
        // distinctUntilChanged does not emit it.
        viewModelScope.launch {
            val temp: MutableMap<String, AlternateList?>? = alternateListMapSource.value
            val map: MutableMap<String, AlternateList?> = hashMapOf()
            if (temp != null) {
                map.putAll(temp)
            }
            val categoryContents = categoryContentsSource.value
            if (categoryContents == null) {
                alternateListMapSource.value = map
                return@launch
            }
            val categoryList = categoryContents.categoryContents
            if (categoryList == null) {
                alternateListMapSource.value = map
                return@launch
            }
            for (index in categoryList.indices) {
                //如果存在，继续..避免重复请求
                if (temp != null && temp[categoryList[index]?.contentId] != null) {
                    continue
                }
                NetworkClient.cmsApi.getAlternateList(
                    AppLibs.instance2.appKey,
                    AppLibs.instance2.channelCode,
                    categoryList[index].contentId,
                    AppLibs.instance2.versionName
                ).catch {
                    it.printStackTrace()
                }.collect {
                    it.playIndex = -1
                    it.alternateContentId = categoryList[index].contentId
                    // Lists with no alternates are not stored, so they are requested again on the
                    // next update.
                    if (it.alternates.isNotEmpty()) {
                        map[it.alternateContentId] = it
                    }
                }
            }
            // The map is set only after every request has finished or failed. A failed request
            // just leaves that id out of the map.
            alternateListMapSource.value = map
        }

    }

}

/*
 * Fetches search labels, suggestions, a first page of results and later pages from
 * SearchRepository. It parses each response body with Gson and publishes it to its own LiveData
 * through postValue. searchLabel and searchSuggestion stamp each request with a fresh UUID and
 * drop any response whose id is no longer the latest. loadContentList copies the caller's taskId
 * onto its result for observers to compare. It narrows the query with the matching label's stats
 * field from labelLiveData, so labels are loaded first for that filter to apply.
 */
package com.renrofen.sinology.ui.search.base

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.renrofen.sinology.code.bean.ModelResult
import com.renrofen.sinology.ui.search.bean.LabelType
import com.renrofen.sinology.ui.search.bean.SearchLabelBean
import com.renrofen.sinology.ui.search.bean.SearchLabelInfo
import com.renrofen.sinology.ui.search.bean.SearchLabelResponse
import com.renrofen.sinology.ui.search.bean.SearchNewResultInfo
import com.renrofen.sinology.ui.search.bean.SuggestionBean
import com.renrofen.tvlog.Log
import search.remote.SearchRepository
import io.reactivex.disposables.Disposable
import java.util.UUID

@SuppressLint("CheckResult")
@NBSInstrumented
class SearchViewModel : ViewModel() {
    private val tag = "SearchViewModel"
    /**
     * Holds only loadContentList's subscription, replaced each time that method subscribes.
     */
    private var disposable: Disposable? = null


    val labelLiveData = MutableLiveData<SearchLabelResponse>()
    val suggestionLiveData = MutableLiveData<List<SuggestionBean>>()
    val searchResultLiveData = MutableLiveData<SearchNewResultInfo>()
    val nextPageLiveData = MutableLiveData<SearchNewResultInfo>()

    /**
     * The id of the latest label request; a response carrying an older id is discarded.
     */
    var labelTaskId = ""
    var suggestionTaskId = ""

    /**
     * A null handle is ignored, and dispose runs only when isDisposed is false.
     */
    private fun disposeSubscription(it: Disposable?) {
        if (it != null && !it.isDisposed) {
            it.dispose()
        }
    }


    fun loadContentList(labelTitle: String, keyword: String, taskId: String) {
        try {
            val parm = LinkedHashMap<String, String>()
            parm["size"] = "60"
            parm["page"] = "1"
            parm["keyword"] = keyword
            parm["isLight"] = "1"
            parm["searchType"] = "1"
            // Any title other than 全部 adds the matching label's statsField=statsValue pair; if no
            // label matches, the query is sent unfiltered.
            if (labelTitle != "全部") {
                labelLiveData.value?.list?.firstOrNull {
                    it.title == labelTitle
                }?.let {
                    parm[it.statsField] = it.statsValue
                }
            }
            SearchRepository.getSearchKey(parm).subscribe({ t ->
                val searchResult =
                    NBSGsonInstrumentation.fromJson(Gson(), t.string(), SearchNewResultInfo::class.java)
                searchResult.taskId = taskId
                searchResultLiveData.postValue(searchResult)
            }, {
                // On failure an empty result still carries the taskId, so observers waiting on
                // this request get an answer.
                searchResultLiveData.postValue(SearchNewResultInfo().also {
                    it.taskId = taskId
                })
                disposeSubscription(disposable)
                Log.i(tag, "getContent:$it")
            }, {
                disposeSubscription(disposable)
            }, {
                // Runs at subscribe time: the previous content search is disposed before the new
                // one is stored, so only the newest search can complete.
                disposeSubscription(disposable)
                disposable = it
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("getContentList", e.toString())
        }
    }


    fun searchLabel(keyword: String) {
        val taskId = UUID.randomUUID().toString()
        labelTaskId = taskId
        // Posting an empty list first clears the old query's labels right away; the real list
        // follows when the response arrives.
        labelLiveData.postValue(SearchLabelResponse(keyword, listOf()))
        try {
            SearchRepository.getSearchLabel(keyword).subscribe({
                val searchResult = NBSGsonInstrumentation.fromJson(Gson(), it.string(), SearchLabelInfo::class.java)
                val result = ArrayList<SearchLabelBean>()
                // A null statsField or statsValue becomes an empty string in the label.
                searchResult.data.forEach {
                    result.add(
                        SearchLabelBean(
                            it.name, LabelType.TYPE_SEARCH, it.statsField ?: "",
                            it.statsValue ?: ""
                        )
                    )
                }
                // The taskId check runs after parsing, so a stale response is parsed and then
                // dropped.
                if (labelTaskId != taskId) {
                    Log.e(tag, "getSearchLabel taskId is exp new:$labelTaskId current:$taskId")
                    return@subscribe
                }
                labelLiveData.postValue(SearchLabelResponse(keyword, result))
            }, {
                // The failure path posts without the taskId check.
                labelLiveData.postValue(SearchLabelResponse(keyword, listOf()))
                Log.i(tag, "getLabel:$it")
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the same query as loadContentList with the requested page. No taskId or disposable
     * tracks it, so every page that succeeds is posted. A failure is only logged, and no value is
     * posted.
     */
    fun loadNextPage(labelTitle: String, page: Int, keyword: String) {
        try {
            val parm = LinkedHashMap<String, String>()
            parm["size"] = "60"
            parm["page"] = "$page"
            parm["keyword"] = keyword
            parm["isLight"] = "1"
            parm["searchType"] = "1"
            if (labelTitle != "全部") {
                labelLiveData.value?.list?.firstOrNull {
                    it.title == labelTitle
                }?.let {
                    parm[it.statsField] = it.statsValue
                }
            }
            SearchRepository.getSearchKey(parm).subscribe({
                val searchResult =
                    NBSGsonInstrumentation.fromJson(Gson(), it.string(), SearchNewResultInfo::class.java)
                nextPageLiveData.postValue(searchResult)
            }, {
                Log.i(tag, "getNextPage:$it")
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun searchSuggestion(keyword: String) {
        val taskId = UUID.randomUUID().toString()
        suggestionTaskId = taskId
        SearchRepository.getSuggestion(keyword).subscribe({
            val result: ModelResult<List<SuggestionBean>> =
                NBSGsonInstrumentation.fromJson(
                    Gson(),
                    it.string(),
                    object : TypeToken<ModelResult<List<SuggestionBean>>>() {}.type
                )
            if (taskId != suggestionTaskId) {
                Log.e(tag, "suggestion search taskId is exp new:$suggestionTaskId current:$taskId")
                return@subscribe
            }
            // A null data field is posted as an empty list.
            suggestionLiveData.postValue(result.data ?: listOf())
        }, {
            // Any failure posts an empty list, without the taskId check.
            suggestionLiveData.postValue(listOf())
        })
    }

}

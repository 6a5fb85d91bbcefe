/*
 * Keeps the user's collection records in LiveData, reading them from the local Room database and
 * deleting them both locally and, for a logged-in user, on the server. getCollectionData replaces
 * any running query and publishes the DAO's list. deleteCollectionRecord removes rows on IO, then
 * either calls the server and trims the in-memory list in its success callback, or trims the list
 * directly. An empty content id stands for all records at every step.
 */
package com.renrofen.sinology.ui.user.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.UserParameterUtil
import app.cache.collectCatching
import app.cache.collectResult
import app.net.auth.NetworkClient as HttpClient
import com.renrofen.sinology.code.db.DBProvider
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean
import com.renrofen.tvlog.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject

private const val TAG = "CollectionViewModel"

class CollectionViewModel : ViewModel() {

    val collectionLiveData = MutableLiveData<List<CollectionBodyBean>>()
    /**
     * Only the latest query is kept, so cancelling it stops an older read from overwriting newer
     * data.
     */
    private var collectionJob: Job? = null
    /**
     * Holds the most recently launched delete, which the next delete joins before starting.
     */
    private var deleteJob: Job? = null

    fun deleteCollectionRecord(contentId: String) {
        // Each delete waits for the one before it, so every delete runs to completion.
        val previousDelete = deleteJob
        deleteJob = viewModelScope.launch(DeleteExceptionHandler) {
            previousDelete?.join()
            flow { emit(contentId) }
                .map {
                    Log.d(TAG, "deleteCollectionRecord contentId: $it")
                    // An empty id clears the whole table, and removeLocalCollection then posts an
                    // empty list to match.
                    if (it.isEmpty()) {
                        DBProvider.dataBase.getCollectionDao()?.deleteAllCollections()
                    } else {
                        DBProvider.dataBase.getCollectionDao()?.deleteCollectionByContent(it)
                    }
                }
                // Room refuses the main thread, where this scope runs.
                .flowOn(Dispatchers.IO)
                .collectResult({
                    Log.d(TAG, "deleteCollectionRecord success: $it")
                })

            // The database rows are already gone here. With a login, the in-memory list changes
            // only in the first callback; the second callback only prints the trace, so the list
            // keeps the record.
            if (UserParameterUtil.instance.isLoggedIn()) {
                HttpClient.userApi
                        .delCollection(contentId).collectCatching({
                            // The error fields are only logged: the local list is trimmed whatever
                            // error_code says.
                            val jo = JSONObject(it.string())
                            val msg = jo.optString("error_description")
                            val errCode = jo.optString("error_code")
                            Log.i(
                                    TAG,
                                    "delCollection: net del code: $errCode msg:$msg"
                            )
                            removeLocalCollection(contentId)
                        }, {
                            it.printStackTrace()
                        })
            } else {
                removeLocalCollection(contentId)
            }
        }
    }

    fun getCollectionData() {
        Log.i(TAG, "getCollectionData")
        collectionJob?.cancel()
        collectionJob = viewModelScope.launch(QueryExceptionHandler) {
            flow {
                val data = DBProvider.dataBase.getCollectionDao()?.getCollections()
                emit(data)
            }.flowOn(Dispatchers.IO).collectCatching({
                // viewModelScope collects on the main thread, so setting value directly is allowed
                // here.
                collectionLiveData.value = it
            }, {
                // A failed read shows an empty list rather than keeping the previous one.
                collectionLiveData.value = ArrayList()
            })
        }
    }

    private fun removeLocalCollection(contentId: String) {
        if (contentId.isNotEmpty()) {
            // Works on a copy, so the list LiveData already holds is not changed in place and
            // observers get a new instance.
            val value = (this@CollectionViewModel.collectionLiveData.value as List<CollectionBodyBean>).toMutableList()
            var bean: CollectionBodyBean? = null
            var flag = false
            // For content "a" with one matching entry, that entry is removed; with two, the second
            // match clears bean and nothing is removed.
            for (n in value) {
                if (contentId == n.content) {
                    if (flag) {
                        // 存在重复数据时不删除
                        bean = null
                        break
                    } else {
                        flag = true
                        bean = n
                    }
                }
            }
            if (bean != null) {
                value.remove(bean)
            }
            // postValue is used because this can run from a network callback off the main thread.
            collectionLiveData.postValue(value)
        } else {
            collectionLiveData.postValue(ArrayList())
        }
    }

    /**
     * Cancelling deleteJob stops only the last delete; earlier ones it was joining keep running.
     */
    fun cancelJobs() {
        collectionJob?.cancel()
        collectionJob = null

        deleteJob?.cancel()
        deleteJob = null
    }

    /**
     * Logs exceptions that escape the delete coroutine instead of passing them to the default
     * handler.
     */
    private object DeleteExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(TAG, "deleteCollectionRecord Exception: ${exception.message}")
        }
    }

    private object QueryExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(TAG, "queryCollectionJob Exception: ${exception.message}")
        }
    }
}

/*
 * Wraps the SearchApi calls, filling in appKey and channelCode from AppLibs.instance. It composes
 * ThreadTransformer so requests run on an IO thread while results arrive on the main thread.
 */
package search.remote

import app.cache.AppLibs
import app.net.auth.NetworkClient
import io.reactivex.Observable
import okhttp3.ResponseBody
import ui.effect.ThreadTransformer

object SearchRepository {

    /**
     * Each entry in map becomes an extra query parameter of the search request.
     */
    fun getSearchKey(map: Map<String, String>): Observable<ResponseBody> {
        return NetworkClient.searchApi.getSearchKey(
            AppLibs.instance.appKey,
            AppLibs.instance.channelCode, map
        ).compose(ThreadTransformer())
    }


    fun getSearchLabel(key: String): Observable<ResponseBody> {
        // Statistics are always requested over the videoType field.
        return NetworkClient.searchApi.getSearchLabel(
            AppLibs.instance.appKey,
            AppLibs.instance.channelCode, "videoType", key
        ).compose(ThreadTransformer())
    }

    fun getSuggestion(keyWord: String): Observable<ResponseBody> {
        // Suggestions are capped at 20 per request.
        return NetworkClient.searchApi.getSuggestion(
            AppLibs.instance.appKey,
            AppLibs.instance.channelCode, keyWord, 20
        ).compose(ThreadTransformer())
    }
}

/*
 * Keeps per-content like and step-on flags as booleans in two separate named MMKV stores, keyed by
 * the content key.
 */
package app.citycode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object LikeStore {
    private val scope: CoroutineScope by lazy { MainScope() }

    private const val spNameLiked = "like_content_id"
    private const val spNameStepped = "step on_content_id"

    fun isLiked(key: String?): Boolean {
        // A null or empty key reads as false and the setters skip it, so this class never stores
        // anything under an empty key.
        if (key.isNullOrEmpty()) return false
        return MmkvStore.get(key, false, spNameLiked)
    }

    fun isStepped(key: String?): Boolean {
        if (key.isNullOrEmpty()) return false
        return MmkvStore.get(key, false, spNameStepped)
    }

    fun setLiked(key: String?, liked: Boolean) {
        if (key.isNullOrEmpty()) return
        MmkvStore.put(key, liked, spNameLiked)
    }

    fun setStepped(key: String?, stepped: Boolean) {
        if (key.isNullOrEmpty()) return
        MmkvStore.put(key, stepped, spNameStepped)
    }
}

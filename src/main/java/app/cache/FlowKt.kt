/*
 * Three collect wrappers over one core: collectResult and collectSafely only fix the error
 * handler, and logError writes the stack trace under the tag "collect".
 */
package app.cache

import com.renrofen.tvlog.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow

/**
 * Collects the flow, handing each value to [onSuccess]; an exception of the flow or of [onSuccess] goes to
 * [onError] instead of the caller (cancellation still propagates).
 */
suspend fun <T> Flow<T>.collectCatching(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
    try {
        collect { onSuccess(it) }
    } catch (e: CancellationException) {
        // Caught ahead of Throwable, which would otherwise swallow it and hand it to onError.
        throw e
    } catch (e: Throwable) {
        // Collection stops at the first exception, so values after it are never delivered.
        onError(e)
    }
}

/** [collectCatching] that logs the exception unless [onError] is given. */
suspend fun <T> Flow<T>.collectResult(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = { logError(it) }) =
    collectCatching(onSuccess, onError)

/** [collectCatching] that logs the exception. */
suspend fun <T> Flow<T>.collectSafely(onSuccess: (T) -> Unit) = collectCatching(onSuccess) { logError(it) }

private fun logError(e: Throwable) {
    Log.e("collect", Log.getStackTraceString(e))
}

/*
 * Coroutine exception handler that logs the message of any uncaught exception from the history
 * sync under the shared tag.
 */
package app.history.collect.coroutines

import com.renrofen.tvlog.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

private const val TAG = "NetHistoryCollectUtil"

/**
 * Keyed by CoroutineExceptionHandler, so adding it to a context replaces any other exception
 * handler there.
 */
class SyncHistoryExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(TAG, "syncHistoryData Exception: ${exception.message}")
    }
  }

/*
 * A coroutine exception handler that only logs an uncaught exception's message; it is installed
 * under the key passed in, which the parameter type limits to CoroutineExceptionHandler.Key.
 */
package app.history.collect.coroutines

import com.renrofen.tvlog.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class InsertCollectExceptionHandler(exception: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(exception), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("NetHistoryCollectUtil", "insertCollect Exception: ${exception.message}")
    }
}

/*
 * Helpers used by the tracking code. They unwrap a context to its base, run an action on a
 * repeating coroutine timer, and strip spaces from a string.
 */
package app.report

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

internal fun unwrapContext(context: Context?): Context? {
    if (context == null) return null
    // Only one level is unwrapped, and an Activity is returned as it is even though it is itself a
    // ContextWrapper.
    if (context !is Activity && context is ContextWrapper) {
        return context.baseContext
    }
    return context
}

internal fun CoroutineScope.launchIntervalAsync(
    initialDelaySeconds: Long,
    intervalSeconds: Long,
    action: () -> Unit
): Deferred<Unit> {
    return async {
        // Seconds become milliseconds. With initialDelaySeconds 2 and intervalSeconds 5, action
        // runs at 2 s, 7 s, 12 s and so on until the Deferred is cancelled; an interval of zero or
        // less runs it once.
        if (initialDelaySeconds > 0) {
            delay(initialDelaySeconds * 1000)
        }
        action()
        if (intervalSeconds <= 0) return@async
        val interval = intervalSeconds * 1000
        while (true) {
            delay(interval)
            action()
        }
    }
}

internal fun String.removeSpaces(): String = this.replace(" ", "")

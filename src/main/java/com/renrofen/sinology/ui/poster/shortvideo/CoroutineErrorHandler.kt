/*
 * Coroutine exception handler that logs every exception reaching it from a coroutine it is
 * installed in, under the ShortVideoBlockV2 tag, with the exception attached.
 */
package com.renrofen.sinology.ui.poster.shortvideo

import com.renrofen.tvlog.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("ShortVideoBlockV2", "CoroutineExceptionHandler: request error=${exception.stackTrace}",  exception)
    }

}

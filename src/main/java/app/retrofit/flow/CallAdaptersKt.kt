/*
 * Turns a Retrofit Call into at most one element on a coroutine ProducerScope. A clone of the call
 * runs either through Retrofit's enqueue callback or blocking in place, and both paths end in
 * emitResponse. A successful response with a non-null body is sent and then the channel is closed.
 * A null body, an HTTP error, a transport failure or a failed send instead cancels the scope with
 * a CancellationException that carries the cause.
 */
package app.retrofit.flow

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun <R> ProducerScope<R>.collectAsync(call: Call<R>) {
    // Cloning lets one Call be adapted repeatedly, because a Retrofit Call may be executed only
    // once.
    call.clone().enqueue(object:Callback<R>{
        override fun onFailure(call: Call<R>, throwable: Throwable) {
            cancel(CancellationException(throwable.localizedMessage, throwable))
        }
        override fun onResponse(call: Call<R>, response: Response<R>) {
            emitResponse(this@collectAsync, response)
        }

    })
}

fun <R> ProducerScope<R>.collectSync(call: Call<R>) {
    try {
        val response: Response<R> = call.clone().execute()
        emitResponse(this@collectSync, response)
    }catch (e: Throwable) {
        // Exceptions thrown by execute and by emitResponse both land here.
        cancel(CancellationException(e.localizedMessage, e))
    }

}

fun <R> emitResponse(producerScope:ProducerScope<R>, response:Response<R>) {
    with(producerScope) {
        if (response.isSuccessful) {
            val body = response.body()
            if (body == null) {
                cancel(CancellationException("response body is null"))
            }else {
                val emitResult = trySendBlocking(body)
                if (emitResult.isFailure) {
                    val cause = emitResult.exceptionOrNull()
                    cancel(CancellationException(cause?.localizedMessage, cause))
                }
                if (emitResult.isClosed) {
                    val cause = emitResult.exceptionOrNull()
                    cancel(CancellationException(cause?.localizedMessage, cause))
                }
                if(emitResult.isSuccess) {
                    close()
                }
            }
        } else {
            val message = response.errorBody()?.string() ?: response.message() ?: "unknown error"
            cancel(CancellationException(message))
        }
    }
}

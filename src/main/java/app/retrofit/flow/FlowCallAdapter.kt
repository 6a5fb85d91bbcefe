/*
 * Adapts a Retrofit Call into a cold Flow of its body, and each collection builds a fresh
 * callbackFlow that runs the call through collectAsync or collectSync. When the flow closes or is
 * cancelled, awaitClose cancels the Call. Retrying on error applies only when mapBody is set.
 */
package app.retrofit.flow

import java.lang.reflect.Type

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

import retrofit2.Call
import retrofit2.CallAdapter

class FlowCallAdapter<R>(
        private val responseType: Type
        , private val isAsync: Boolean
        , private val mapBody: Boolean
        , private val dispatcher: CoroutineDispatcher?)
    : CallAdapter<R, Flow<R>> {

    override fun responseType(): Type {
        return responseType
    }

    override fun adapt(call: Call<R>): Flow<R> {
        var flow = callbackFlow<R> {
            if (isAsync) {
                collectAsync(call)
            } else {
                collectSync(call)
            }

            awaitClose {
                call.cancel()
            }
        }

        // Only the blocking path is moved onto the dispatcher; enqueue already runs the request
        // off the collecting thread.
        if (!isAsync && dispatcher != null) flow = flow.flowOn(dispatcher)
        // 开启时出错后最多重试两次
        return if(mapBody) flow.retryWhen { _, attempt -> attempt < 2 } else flow
    }
}

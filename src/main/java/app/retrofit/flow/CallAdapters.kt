/*
 * Builds a Retrofit CallAdapter.Factory that claims service methods returning Flow and wraps each
 * in a FlowCallAdapter carrying the caller's dispatcher and isAsync flag.
 */
package app.retrofit.flow

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Call adapter factories for Retrofit service methods.
 */
object CallAdapters {

    /**
     * The same object as CoroutineFactory, under a property name.
     */
    val coroutineFactory = CoroutineFactory

    /**
     * Adapts methods returning Flow<T> with FlowCallAdapter: each collection runs the call and
     * emits the converted body T once. Other return types are left to the next factory.
     */
    object CoroutineFactory {
        fun create(dispatcher: CoroutineDispatcher?, isAsync: Boolean): CallAdapter.Factory =
            object : CallAdapter.Factory() {
                override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
                    if (getRawType(returnType) != Flow::class.java) return null
                    // A raw Flow without a type argument fails here with IllegalStateException
                    // when Retrofit builds the method.
                    check(returnType is ParameterizedType) { "Flow return type must be parameterized as Flow<T>" }
                    // The body type is the upper bound of Flow's one argument, so Flow<out Foo>
                    // and Flow<Foo> both adapt to Foo.
                    return FlowCallAdapter<Any>(getParameterUpperBound(0, returnType), isAsync, true, dispatcher)
                }
            }
    }
}

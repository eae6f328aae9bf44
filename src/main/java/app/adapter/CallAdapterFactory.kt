/*
 * A call adapter factory that declines every return type: get always returns null, so Retrofit
 * falls through to its other registered factories.
 */
package app.adapter

import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** The app's services return plain Call<T>, which Retrofit's built-in adapter serves; this adapts nothing else. */
class CallAdapterFactory private constructor() : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null

    companion object {
        fun create(): CallAdapter.Factory = CallAdapterFactory()
    }
}

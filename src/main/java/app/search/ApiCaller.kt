package app.search

import android.content.Context
import app.api.RetrofitProvider
import app.callback.ApiCallback
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call

/**
 * Call withListener and withObservable before execute(); otherwise reading a lateinit property
 * throws UninitializedPropertyAccessException.
 */
class ApiCaller<Response>(
    private var context: Context,
    private var coroutineScope: CoroutineScope
) {
    private lateinit var observable: Call<Response>
    lateinit var listener: ApiCallback<Response>

    fun withListener(requestAble: ApiCallback<Response>): ApiCaller<Response> {
        listener = requestAble
        return this
    }

    /** Takes the call with any nullability of its type arguments; at run time they are one type. */
    @Suppress("UNCHECKED_CAST")
    fun withObservable(observable: Call<*>): ApiCaller<Response> {
        this.observable = observable as Call<Response>
        return this
    }

    fun request(observable: Call<*>) = withObservable(observable)
    fun call(observable: Call<*>) = withObservable(observable)
    fun setCall(observable: Call<*>) = withObservable(observable)
    fun setCallback(requestAble: ApiCallback<Response>) = withListener(requestAble)

    fun execute() {
        // onStart fires before the request is handed to RetrofitProvider.
        listener.onStart()
        RetrofitProvider.getInstance().fetchRequest(context, observable, listener, coroutineScope)
    }
}

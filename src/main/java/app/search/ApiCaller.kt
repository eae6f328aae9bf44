package app.search

import android.content.Context
import app.api.RetrofitProvider as RetrofitClient
import app.callback.ApiCallback
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call as c_2

/**
 * Call withListener and withObservable before execute(); otherwise reading a lateinit property
 * throws UninitializedPropertyAccessException.
 */
class ApiCaller<Response>(
    private var context: Context,
    private var coroutineScope: CoroutineScope
) {
    private lateinit var observable: c_2<Response>
    lateinit var listener: ApiCallback<Response>

    fun withListener(requestAble: ApiCallback<Response>): ApiCaller<Response> {
        listener = requestAble
        return this
    }

    /** Takes the call with any nullability of its type arguments; at run time they are one type. */
    @Suppress("UNCHECKED_CAST")
    fun withObservable(observable: c_2<*>): ApiCaller<Response> {
        this.observable = observable as c_2<Response>
        return this
    }

    fun request(observable: c_2<*>) = withObservable(observable)
    fun call(observable: c_2<*>) = withObservable(observable)
    fun setCall(observable: c_2<*>) = withObservable(observable)
    fun setCallback(requestAble: ApiCallback<Response>) = withListener(requestAble)

    fun execute() {
        // onStart fires before the request is handed to RetrofitClient.
        listener.onStart()
        RetrofitClient.getInstance().fetchRequest(context, observable, listener, coroutineScope)
    }
}

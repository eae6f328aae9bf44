package app.search

import android.content.Context
import app.api.RetrofitClient
import app.callback.ApiCallback
import kotlinx.coroutines.CoroutineScope
import retrofit2.c_2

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

    fun withObservable(observable: c_2<Response>): ApiCaller<Response> {
        this.observable = observable
        return this
    }

    fun execute() {
        // onRequestStart fires before the request is handed to RetrofitClient.
        listener.onRequestStart()
        RetrofitClient.getInstance().fetchRequest(context, observable, listener, coroutineScope)
    }
}

/*
 * Turns a Retrofit Call into a cold Flow: each collection sends the call once and emits
 * RequestState.Loading followed by exactly one Success, Completed or Error.
 */
package app.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.HttpException

sealed class RequestState<out T> {
    object Loading : RequestState<Nothing>()
    class Success<T>(val data: T) : RequestState<T>()
    /** The call succeeded without a body. */
    class Completed<T>(val data: T?) : RequestState<T>()
    class Error(val error: Throwable) : RequestState<Nothing>()
}

object RequestFlow {
    /**
     * Runs the call (blocking, on the collector's dispatcher): Loading, then one outcome. A call
     * that already ran (a retry) runs as a fresh copy.
     */
    fun <T> fromCall(call: Call<T>): Flow<RequestState<T>> = flow {
        emit(RequestState.Loading)
        val outcome = try {
            val response = (if (call.isExecuted) call.clone() else call).execute()
            val body = response.body()
            when {
                // A non-2xx reply becomes an error even when it has a body; the HttpException
                // keeps the response so its code can be read later.
                !response.isSuccessful -> RequestState.Error(HttpException(response))
                body != null -> RequestState.Success(body)
                else -> RequestState.Completed(null)
            }
        } catch (e: Exception) {
            // Network and conversion failures thrown by execute land here, e.g. a refused
            // connection.
            RequestState.Error(e)
        }
        emit(outcome)
    }
}

package app.listener;

/**
 * What RetrofitProvider reports about a request. Declared in Java so that Kotlin callers may take the
 * response and the error as nullable or not.
 */
public interface ResponseListener<T> {
    /** The server answered with status OK. */
    void onSuccess(T response);

    /** The server answered with another status; the response carries its message. */
    void onFailure(T response);

    /** The request did not get an answer the app can use. */
    void onError(Throwable throwable);
}

/*
 * Adds onStart to ResponseListener, so implementations must supply it alongside the inherited
 * methods.
 */
package app.callback;

import app.listener.ResponseListener;

/** A ResponseListener that also hears when the request starts (ApiCaller.execute). */
public interface ApiCallback<T> extends ResponseListener<T> {
    void onStart();
}

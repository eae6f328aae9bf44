/*
 * Builder that creates the sign-in client for APIs using EmptyApiOptions. It passes the caller's
 * context, looper, settings and both connection listeners straight through to SignInClientImpl.
 */
package app.auth.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class FallbackClientBuilder extends Api.AbstractClientBuilder {
  /**
   * Builds the client from the connection settings; the options must be {@link EmptyApiOptions}.
   */
  @Override
  public final Api.Client buildClient(Context baseContext, Looper looper, ClientSettings settings,
                                                   Object vO, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
    // A null options object passes this cast, while any type other than EmptyApiOptions throws
    // ClassCastException.
    EmptyApiOptions apiOptions = (EmptyApiOptions) vO;
    // The client's extra bundle is built from the same ClientSettings passed in, so the settings
    // alone shape its configuration.
    return new SignInClientImpl(baseContext, looper, true, settings, SignInClientImpl.createBundleFromClientSettings(settings), connectionCallbacks, failedListener);
  }
}

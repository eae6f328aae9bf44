/*
 * Builder for a sign-in API whose options object must be a StubApiOptions; buildClient casts the
 * options before it does anything else.
 */
package app.auth.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class ClientBuilder extends Api.AbstractClientBuilder {
  /**
   * Expects {@link StubApiOptions}; no client is built.
   */
  @Override
  public final Api.Client buildClient(Context baseContext, Looper looper, ClientSettings settings, Object device, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    // A null options object passes this cast, while any other type throws ClassCastException.
    StubApiOptions apiOptions = (StubApiOptions) device;
    throw null;
  }
}

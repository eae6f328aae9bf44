/*
 * Options type that ClientBuilder requires when it is asked to build a client.
 */
package app.auth.client;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;

public final class StubApiOptions implements Api.ApiOptions {

  @Override
  public final boolean equals(@Nullable Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}

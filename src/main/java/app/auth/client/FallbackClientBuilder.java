package app.auth.client;

import android.content.Context;
import android.os.Looper;

final class FallbackClientBuilder extends g1.a_2.a_3 {
  /**
   * Builds the client from the connection settings; the options must be {@link EmptyApiOptions}.
   */
  @Override
  public final g1.a_2.f_2 a(Context baseContext, Looper looper, i1.e_2 settings,
                                                   Object vO, g1.g_2.a_2 connectionCallbacks, g1.g_2.b_2 failedListener) {
    // The cast throws ClassCastException for any non-null options object other than
    // EmptyApiOptions, before any client is constructed.
    EmptyApiOptions apiOptions = (EmptyApiOptions) vO;
    return new e2.a_2(baseContext, looper, true, settings, e2.a_2.k0(settings), connectionCallbacks, failedListener);
  }
}

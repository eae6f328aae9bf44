package app.auth.client;

import android.content.Context;
import android.os.Looper;

final class ClientBuilder extends g1.a_2.a_3 {
  /**
   * Expects {@link StubApiOptions}; no client is built.
   */
  @Override
  public final g1.a_2.f_2 a(Context baseContext, Looper looper, i1.e_2 settings, Object device, g1.g_2.a_2 connectionCallbacks, g1.g_2.b_2 connectionFailedListener) {
    // A non-null options object of any other type fails this cast with ClassCastException.
    StubApiOptions apiOptions = (StubApiOptions) device;
    int ignored = e2.a_2.R;
    throw null;
  }
}

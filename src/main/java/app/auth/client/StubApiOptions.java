package app.auth.client;

import androidx.annotation.Nullable;

/**
 * equals and hashCode always throw NullPointerException, so instances must never be compared or
 * hashed.
 */
public final class StubApiOptions implements g1.a_2.d {

  @Override
  public final boolean equals(@Nullable Object obj) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}

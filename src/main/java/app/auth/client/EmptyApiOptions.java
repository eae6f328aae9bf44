/*
 * Immutable sign-in options value that carries no settings, since every field holds false or null.
 * NO_OPTIONS is a shared ready-made instance. equals and hashCode make every instance
 * interchangeable with it, both in comparisons and in hash-based collections.
 */
package app.auth.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.signin.zaf;

public final class EmptyApiOptions implements Api.ApiOptions {

  /**
   * The nine fields below are assigned only in the constructor, each to false or null, so their
   * values never differ between instances.
   */
  @Nullable
  private final String firstName;
  private final boolean enabledFirst;
  private final boolean enabledThird;
  @Nullable
  private final String thirdName;
  @Nullable
  private final Long secondTimestamp;
  @Nullable
  private final String secondName;
  private final boolean enabledFourth;
  @Nullable
  private final Long firstTimestamp;
  private final boolean enabledSecond;

  /**
   * Default instance with every option unset.
   */
  @NonNull
  public static final EmptyApiOptions NO_OPTIONS = new EmptyApiOptions(false, false, null, false, null, null, false, null, null, null);

  // The arguments are ignored; every option is fixed to its unset value.
  EmptyApiOptions(boolean first, boolean second, String name, boolean third, String otherName,
                  String anotherName, boolean fourth, Long timestamp, Long otherTimestamp, zaf marker) {
    enabledFirst = false;
    enabledSecond = false;
    firstName = null;
    enabledThird = false;
    enabledFourth = false;
    secondName = null;
    thirdName = null;
    firstTimestamp = null;
    secondTimestamp = null;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if(obj == this) {
      return true;
    } else if(!(obj instanceof EmptyApiOptions)) {
      return false;
    } else {
      // Each Objects.equal(null, null) call returns true, so any two EmptyApiOptions compare
      // equal, even one built with non-default arguments.
      return Objects.equal(null, null) && Objects.equal(null, null) &&
              Objects.equal(null, null) && Objects.equal(null, null)
              && Objects.equal(null, null);
    }
  }

  @Override
  public final int hashCode() {
    // All nine fields go in at fixed positions. Because they never vary, every instance passes an
    // identical array to Objects.hashCode.
    return Objects.hashCode(enabledFirst, enabledSecond, firstName, enabledThird, enabledFourth,
            secondName, thirdName, firstTimestamp, secondTimestamp);
  }
}
